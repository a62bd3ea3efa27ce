/*
 * Draws icons inside shaped surfaces: three corner shapes, two vector icons that are built once
 * and cached, and functions that each take a composer and change flags. The three icon buttons
 * resolve a painter and content color from an IconStyle and pass them with a fixed shape to
 * PainterSurface. DefaultSurfaceIcon and StarIcon pass a vector to ImageVectorSurface instead.
 * Both surface functions pack a change state per argument into an int, fill in defaulted
 * arguments, wrap the icon in a content value from j0.b_2.c and pass everything to m5_2.a. Each
 * function ends by setting composer.r()?.d from its own arguments and the caller's changed value.
 */
package app.ui.icons

import Y.m5_2
import app.colors.AppColors
import styles.IconStyle

/**
 * The same J.c_2(35f) value fills all four corner arguments.
 */
val fullyRoundedShape = J.c_2(35f).let { J.d_2(it, it, it, it) }
/**
 * The third argument is 18f and the others are 40f; TonalIconButton draws with this shape.
 */
val tonalShape = J.d_2(
    J.c_2(40f), J.c_2(40f), J.c_2(18f), J.c_2(40f)
)
/**
 * Alternates 18f and 40f across the four arguments; StarIcon draws its surface with it.
 */
val defaultShape = J.d_2(
    J.c_2(18f), J.c_2(40f), J.c_2(18f), J.c_2(40f)
)

// Built once; the cached instance is shared through E0.c_2.c
val outputIcon: A0.g_2 = run {
    var _outputIcon = E0.c_2.c
    if (_outputIcon == null) {
        // The builder receives the arrow path and then the frame path, each with its own fill made
        // from the same black value.
        val builder = A0.f_2("Rounded.Output", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
        val black = u0.u_2.b
        val arrowFill = app.colorspace.T(black)
        val arrowPath = A0.h_2()
        arrowPath.j(17.71f, 16.29f)
        arrowPath.i(3.59f, -3.59f)
        arrowPath.e(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
        arrowPath.i(-3.59f, -3.59f)
        arrowPath.e(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
        arrowPath.n(0f)
        arrowPath.e(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
        arrowPath.h(18.17f, 11f)
        arrowPath.f(10f)
        arrowPath.e(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
        arrowPath.n(0f)
        arrowPath.e(0f, 0.55f, 0.45f, 1f, 1f, 1f)
        arrowPath.g(8.17f)
        arrowPath.i(-1.88f, 1.88f)
        arrowPath.e(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f)
        arrowPath.i(0f, 0f)
        arrowPath.d(16.68f, 16.68f, 17.32f, 16.68f, 17.71f, 16.29f)
        arrowPath.c()
        // The arrow is added to builder before framePath is created, so the two outlines stay
        // separate paths with separate fills.
        A0.f_2.a(builder, arrowPath.a, arrowFill)

        val frameFill = app.colorspace.T(black)
        val framePath = A0.h_2()
        framePath.j(19f, 19f)
        framePath.f(5f)
        framePath.m(5f)
        framePath.g(14f)
        framePath.n(1f)
        framePath.e(0f, 0.55f, 0.45f, 1f, 1f, 1f)
        framePath.g(0f)
        framePath.e(0.55f, 0f, 1f, -0.45f, 1f, -1f)
        framePath.m(5f)
        framePath.e(0f, -1.1f, -0.9f, -2f, -2f, -2f)
        framePath.f(5f)
        framePath.d(3.9f, 3f, 3f, 3.9f, 3f, 5f)
        framePath.n(14f)
        framePath.e(0f, 1.1f, 0.9f, 2f, 2f, 2f)
        framePath.g(14f)
        framePath.e(1.11f, 0f, 2f, -0.9f, 2f, -2f)
        framePath.n(-1f)
        framePath.e(0f, -0.55f, -0.45f, -1f, -1f, -1f)
        framePath.g(0f)
        framePath.e(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
        framePath.m(19f)
        framePath.c()
        A0.f_2.a(builder, framePath.a, frameFill)
        // The icon is built and written to the cache only after both paths are added, so a partly
        // built icon is never cached.
        _outputIcon = builder.b()
        E0.c_2.c = _outputIcon
    }
    _outputIcon
}

/**
 * Color and alpha are passed as 0L and 0f with defaults 12 (bits 4 and 8), so PainterSurface
 * replaces the color with u0.u_2.d.
 */
fun CircleIconButton(
    modifier: n0.q_2?,
    iconStyle: IconStyle,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(-1472953873)
    // Bits 1-2 hold the modifier's state: if the caller left mask 6 empty, 4 or 2 from
    // composer.f(modifier) is ORed into changed; otherwise the caller's flags are kept.
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        // The iconStyle slot sits three bits higher, so its values are 32 or 16 under mask 0x30.
        dirty = dirty or (if (composer.f(iconStyle)) 32 else 16)
    }
    // Mask 0x13 takes bit 0 and the lower flag of both slots; only 18 (16 + 2, bit 0 clear) leads
    // to the composer.x() check and the K() branch.
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        val painter = a.a_2.w(a.a_2.iconResource(iconStyle), 0, composer)
        val contentColor = app.colorspace.K_2.c(a.a_2.iconColor(iconStyle))
        // The 0x6000 fills the shape slot (bits 13-14) of PainterSurface's flags, so
        // PainterSurface does not compare surfaceShape itself.
        PainterSurface(
            modifier, painter, 0L, 0f, fullyRoundedShape, contentColor,
            composer, (dirty and 0xe) or 0x6000, 12
        )
    }
    // The original changed is recorded, not dirty; the last argument is 2 here, 0 in
    // TonalIconButton and 1 in DefaultIconButton.
    composer.r()?.d = r_2(modifier, iconStyle, changed, 2)
}

/**
 * Same flow as CircleIconButton, but drawn on tonalShape.
 */
fun TonalIconButton(
    modifier: n0.q_2?,
    iconStyle: IconStyle,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(-448665949)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(iconStyle)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        val painter = a.a_2.w(a.a_2.iconResource(iconStyle), 0, composer)
        val contentColor = app.colorspace.K_2.c(a.a_2.iconColor(iconStyle))
        PainterSurface(
            modifier, painter, 0L, 0f, tonalShape, contentColor,
            composer, (dirty and 0xe) or 0x6000, 12
        )
    }
    composer.r()?.d = r_2(modifier, iconStyle, changed, 0)
}

/**
 * Uses J.e_2.a as the shape and does not OR in 0x6000, so PainterSurface checks that shape itself.
 */
fun DefaultIconButton(
    modifier: n0.q_2?,
    iconStyle: IconStyle,
    composer: b0.o_2,
    changed: Int
) {
    composer.S(59928348)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(iconStyle)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.x()) {
        composer.K()
    } else {
        PainterSurface(
            modifier,
            a.a_2.w(a.a_2.iconResource(iconStyle), 0, composer),
            0L,
            0f,
            J.e_2.a,
            app.colorspace.K_2.c(a.a_2.iconColor(iconStyle)),
            composer,
            dirty and 0xe,
            12
        )
    }
    composer.r()?.d = r_2(modifier, iconStyle, changed, 1)
}

/**
 * Defaults bit 4 replaces color with u0.u_2.d and bit 8 replaces alpha with 0.6f; the vector,
 * alpha and color are wrapped into the content passed to m5_2.a.
 */
fun ImageVectorSurface(
    modifier: n0.q_2?,
    imageVector: A0.g_2?,
    color: Long,
    alpha: Float,
    surfaceShape: J.d_2,
    contentColor: Long,
    composer: b0.o_2,
    changed: Int,
    defaults: Int
) {
    var iconColor = color
    var iconAlpha = alpha
    composer.S(1537581048)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(imageVector)) 32 else 16)
    }
    // With bit 4 set, the color slot is forced to 0x180 and composer.e is skipped for a value that
    // will be replaced.
    val colorDefault = defaults and 4
    if (colorDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.e(iconColor)) 256 else 128)
    }
    // Alpha follows the same rule, with bit 8 and slot 0xc00.
    val alphaDefault = defaults and 8
    if (alphaDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.c(iconAlpha)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(surfaceShape)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.e(contentColor)) 131072 else 65536)
    }
    // 0x12493 takes bit 0 plus each slot's lower flag (2, 16, 128, 1024, 8192, 65536, summing to
    // 74898); a forced 0x180 still has 0x80 set, so it passes.
    if ((dirty and 0x12493) == 74898 && composer.x()) {
        composer.K()
    } else {
        if (colorDefault != 0) {
            iconColor = u0.u_2.d
        }
        if (alphaDefault != 0) {
            iconAlpha = 0.6f
        }
        val content = j0.b_2.c(-1746375533, u_2(iconAlpha, imageVector, iconColor, 1), composer)
        // Shifting right by 9 moves the shape slot (bits 13-14) into mask 0x70 and contentColor
        // (bits 16-17) into 0x380, the second and third slots of m5_2.a; 0xc00000 fills bits
        // 22-23, the content slot.
        val shifted = dirty shr 9
        m5_2.a(
            modifier, surfaceShape, contentColor, 0L, 0f, 0f, null, content, composer,
            (dirty and 0xe) or 0xc00000 or (shifted and 0x70) or (shifted and 0x380), 120
        )
    }
    // Records the iconColor and iconAlpha after defaults were applied, together with the original
    // changed and defaults.
    composer.r()?.d = s_2(modifier, imageVector, iconColor, iconAlpha, surfaceShape, contentColor, changed, defaults, 1)
}

/**
 * Follows ImageVectorSurface, but icon is compared with composer.h and the alpha slot is always
 * forced.
 */
fun PainterSurface(
    modifier: n0.q_2?,
    icon: z0.b_2,
    color: Long,
    alpha: Float,
    surfaceShape: J.d_2,
    contentColor: Long,
    composer: b0.o_2,
    changed: Int,
    defaults: Int
) {
    var iconColor = color
    var iconAlpha = alpha
    composer.S(943149771)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(icon)) 32 else 16)
    }
    val colorDefault = defaults and 4
    if (colorDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.e(iconColor)) 256 else 128)
    }
    // The alpha argument is not read; the content always uses 0.6f
    dirty = dirty or 0xc00
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(surfaceShape)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.e(contentColor)) 131072 else 65536)
    }
    if ((dirty and 0x12493) == 74898 && composer.x()) {
        composer.K()
    } else {
        if (colorDefault != 0) {
            iconColor = u0.u_2.d
        }
        val content = j0.b_2.c(1727440102, u_2(0.6f, icon, iconColor, 0), composer)
        val shifted = dirty shr 9
        m5_2.a(
            modifier, surfaceShape, contentColor, 0L, 0f, 0f, null, content, composer,
            (dirty and 0xe) or 0xc00000 or (shifted and 0x70) or (shifted and 0x380), 120
        )
        // iconAlpha becomes 0.6f only in the drawing branch; when skipped, the passed alpha is
        // recorded.
        iconAlpha = 0.6f
    }
    composer.r()?.d = s_2(modifier, icon, iconColor, iconAlpha, surfaceShape, contentColor, changed, defaults, 0)
}

/**
 * Color and surface color come from fields s and h of composer.k(Y.H0_2.a), and the shape from
 * composer.k(Y.G4_2.a).c; defaults 8 keeps the tint but swaps the 0f alpha for 0.6f.
 */
fun DefaultSurfaceIcon(modifier: n0.q_2?, composer: b0.o_2, changed: Int) {
    composer.S(1503278841)
    val dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    // With one slot, mask 3 checks bit 0 and the modifier's lower flag, so 2 is the only value
    // that leads to the composer.x() check.
    if ((dirty and 3) == 2 && composer.x()) {
        composer.K()
    } else {
        val imageVector = Ha.c_2.u()
        val colorSchemeLocal = Y.H0_2.a
        val tint = composer.k(colorSchemeLocal).s
        val surfaceColor = composer.k(colorSchemeLocal).h
        ImageVectorSurface(
            modifier, imageVector, tint, 0f, composer.k(Y.G4_2.a).c, surfaceColor,
            composer, dirty and 0xe, 8
        )
    }
    composer.r()?.d = A9.e_2(modifier, changed, 10)
}

fun StarIcon(modifier: n0.q_2?, composer: b0.o_2, changed: Int) {
    composer.S(-651657275)
    val dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((dirty and 3) == 2 && composer.x()) {
        composer.K()
    } else {
        // Cached in V7.c_2.c the same way outputIcon is, so the star path is built only on the
        // first call.
        var starIcon = V7.c_2.c
        if (starIcon == null) {
            val builder = A0.f_2("Rounded.Star", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
            val fill = app.colorspace.T(u0.u_2.b)
            val path = A0.h_2()
            path.j(12f, 17.27f)
            path.i(4.15f, 2.51f)
            path.e(0.76f, 0.46f, 1.69f, -0.22f, 1.49f, -1.08f)
            path.i(-1.1f, -4.72f)
            path.i(3.67f, -3.18f)
            path.e(0.67f, -0.58f, 0.31f, -1.68f, -0.57f, -1.75f)
            path.i(-4.83f, -0.41f)
            path.i(-1.89f, -4.46f)
            path.e(-0.34f, -0.81f, -1.5f, -0.81f, -1.84f, 0f)
            path.h(9.19f, 8.63f)
            path.h(4.36f, 9.04f)
            path.e(-0.88f, 0.07f, -1.24f, 1.17f, -0.57f, 1.75f)
            path.i(3.67f, 3.18f)
            path.i(-1.1f, 4.72f)
            path.e(-0.2f, 0.86f, 0.73f, 1.54f, 1.49f, 1.08f)
            path.h(12f, 17.27f)
            path.c()
            A0.f_2.a(builder, path.a, fill)
            starIcon = builder.b()
            V7.c_2.c = starIcon
        }
        val containerColor = AppColors.current(composer).containerColor
        // 0x6000 marks defaultShape's slot, and defaults 8 swaps the 0f alpha for 0.6f while
        // iconColor is kept.
        ImageVectorSurface(
            modifier, starIcon, AppColors.current(composer).iconColor, 0f, defaultShape, containerColor,
            composer, (dirty and 0xe) or 0x6000, 8
        )
    }
    // A9.e_2 receives 11 here and 10 in DefaultSurfaceIcon.
    composer.r()?.d = A9.e_2(modifier, changed, 11)
}
