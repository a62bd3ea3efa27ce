/*
 * A single one-argument function class whose kind selects a branch: child placement, scroll-offset
 * placement, derived-state dependency tracking, navigation-argument binding, or focus search. The
 * four constructors fill the same five fields in different orders, and two of them fix kind at 5
 * or 3. invoke casts source, owner, extra and the scope to the types its branch needs, so the
 * constructor used must suit the kind. Placement branches write positions into the scope and
 * return Unit, while the focus branches return null or a Boolean.
 */
package app.ui.layout

import java.io.Serializable
import kotlin.jvm.internal.Lambda

class PlacementLambda : Lambda<Any?>, (Any?) -> Any? {
    val kind: Int
    val source: Any?
    val offset: Int
    val owner: Any?
    val extra: Any?

    constructor(serializer: C7.a_2, offset: Int, typeMap: Map<*, *>, path: String) : super(1) {
        // Fixed at kind 5: the serializer, property index, type map and path feed the
        // navigation-argument branch.
        this.kind = 5
        this.source = serializer
        this.offset = offset
        this.owner = typeMap
        this.extra = path
    }

    /**
     * The two general constructors differ only in where offset and extra appear. This one narrows
     * extra to Serializable.
     */
    constructor(source: Any?, owner: Any?, offset: Int, extra: Serializable?, kind: Int) : super(1) {
        this.kind = kind
        this.source = source
        this.owner = owner
        this.offset = offset
        this.extra = extra
    }

    constructor(source: Any?, owner: Any?, extra: Any?, offset: Int, kind: Int) : super(1) {
        this.kind = kind
        this.source = source
        this.owner = owner
        this.extra = extra
        this.offset = offset
    }

    /**
     * Fixed at kind 3. It takes rows of placeables, the measure scope, the arrange length, and one
     * vertical position per row.
     */
    constructor(rows: ArrayList<*>, measureScope: K0.H_2, offset: Int, rowOffsets: ArrayList<*>) : super(1) {
        this.kind = 3
        // loads the spacing constants holder
        Y.i_2.a
        this.source = rows
        this.owner = measureScope
        this.offset = offset
        this.extra = rowOffsets
    }

    override fun invoke(scope: Any?): Any? {
        when (this.kind) {
            0 -> {
                // ColumnMeasurePolicy placement
                val placeables = this.source as Array<K0.S?>
                val policy = this.owner as ColumnMeasurePolicy
                val xOffsets = this.extra as IntArray
                var idx = 0
                for (element in placeables) {
                    val currentIdx = idx + 1
                    val placeable = element!!
                    // If a child's parent data is not RowColumnParentData or has no alignment, the
                    // child falls back to the policy arrangement. Both paths get the space left
                    // after subtracting the child's b from offset; for example, 100 minus 40 gives
                    // 60.
                    val parentData = placeable.g() as? RowColumnParentData
                    val alignment = parentData?.crossAxisAlignment
                    val offsetPair = if (alignment != null) {
                        alignment.align(this.offset - placeable.b, h1.k.Ltr)
                    } else {
                        policy.arrangement.a(0, this.offset - placeable.b)
                    }
                    // xOffsets is indexed by loop position, so it needs at least as many entries
                    // as there are placeables. A null entry throws at the !! above.
                    K0.Q_2.e(scope as K0.Q_2, placeable, xOffsets[idx], offsetPair)
                    idx = currentIdx
                }
                return Unit
            }
            1 -> {
                // horizontal scroll placement
                val data = this.owner as K.o0_2
                val textStyle = data.b
                val layoutProvider = data.d.invoke() as K.c1_2?
                val layoutResult = layoutProvider?.a
                // Only the horizontal branch checks layout direction; the vertical branch passes
                // false.
                val isRtl = (this.source as K0.H_2).layoutDirection == h1.k.Rtl
                val width = (this.extra as K0.S).a_3
                val bounds = K.s0_2.k(
                    this.source as K0.H_2,
                    textStyle,
                    data.c,
                    layoutResult,
                    isRtl,
                    width
                )
                val decayHelper = data.a
                decayHelper.a(z.e0_2.Horizontal, bounds, this.offset, (this.extra as K0.S).a_3)
                // The helper value is negated and rounded. A value of 12.6 places the child at
                // -13, and 12.4 places it at -12.
                val snappedPos = Math.round(-decayHelper.a_3.i())
                K0.Q_2.g(scope as K0.Q_2, this.extra as K0.S, snappedPos, 0)
                return Unit
            }
            2 -> {
                // vertical scroll placement
                val data = this.owner as K.m1_2
                val textStyle = data.b
                val layoutProvider = data.d.invoke() as K.c1_2?
                val layoutResult = layoutProvider?.a
                val width = (this.extra as K0.S).a_3
                val bounds = K.s0_2.k(
                    this.source as K0.H_2,
                    textStyle,
                    data.c,
                    layoutResult,
                    false,
                    width
                )
                val decayHelper = data.a
                // Same flow as kind 1, except the helper receives the child's b instead of a_3,
                // and the result goes on the second coordinate.
                decayHelper.a(z.e0_2.Vertical, bounds, this.offset, (this.extra as K0.S).b)
                val snappedPos = Math.round(-decayHelper.a_3.i())
                K0.Q_2.g(scope as K0.Q_2, this.extra as K0.S, 0, snappedPos)
                return Unit
            }
            3 -> {
                // row-by-row placement
                val rows = this.source as ArrayList<*>
                var idx = 0
                for (rowRef in rows) {
                    val rowPlaceables = rowRef as List<*>
                    val count = rowPlaceables.size
                    
                    val placeablesSizes = IntArray(count)
                    var iIdx = 0
                    while (iIdx < count) {
                        val hasNext = iIdx < rowPlaceables.lastIndex
                        val scopeRef = this.owner as K0.H_2
                        placeablesSizes[iIdx] = (rowPlaceables[iIdx] as K0.S).a_3 +
                                (if (hasNext) scopeRef.a0(Y.i_2.c) else 0)
                        iIdx++
                    }
                    
                    val arrangement = Arrangement.Bidirectional
                    val coordinates = IntArray(count) { 0 }
                    val scopeRef = this.owner as K0.H_2
                    arrangement.arrange(scopeRef, this.offset, placeablesSizes, scopeRef.layoutDirection, coordinates)
                    
                    var locIdx = 0
                    val placeableRows = rowRef as List<K0.S>
                    val positions = this.extra as ArrayList<*>
                    for (placeable in placeableRows) {
                        // The row's vertical position comes from extra at the row index, so extra
                        // needs one number per row.
                        K0.Q_2.e(scope as K0.Q_2, placeable, coordinates[locIdx], (positions[idx] as Number).toInt())
                        locIdx++
                    }
                    idx++
                }
                return Unit
            }
            4 -> {
                // derived state dependency tracking
                if (scope === this.source) {
                    // Reading the state object inside its own calculation would recurse, so that
                    // read is rejected here.
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                val obj = scope as? l0.t_2
                if (obj != null) {
                    val diff = (this.owner as j0.c_2).a - this.offset
                    val IntMap = this.extra as r.w_2<Any>
                    val idx = IntMap.c(obj)
                    val currentMinVal = if (idx >= 0) IntMap.c[idx] else Int.MAX_VALUE
                    // Keeps the smallest difference for each dependency. With a stored 3 and a new
                    // difference of 5, the 3 stays. A missing entry counts as Int.MAX_VALUE, so
                    // the first difference is always stored.
                    IntMap.g(Math.min(diff, currentMinVal), obj)
                }
                return Unit
            }
            5 -> {
                // navigation argument binding
                val argBuilder = scope as o2.i_2
                val source = this.source as C7.a_2
                val propDescriptor = source.d().i(this.offset)
                val isNullable = propDescriptor.g()
                val types = this.owner as Map<*, *>
                val navType = q2.d_2.a(propDescriptor, types)
                if (navType != null) {
                    val builder = argBuilder.a
                    builder.c = navType
                    builder.a = isNullable
                    // b is set only when j reports true for this index; it is never reset to false
                    // here.
                    if (source.d().j(this.offset)) {
                        builder.b = true
                    }
                    return Unit
                } else {
                    val propType = propDescriptor.b()
                    val sourceName = source.d().b()
                    val mapStr = types.toString()
                    val errMsg = q2.d_2.f(this.extra as String, propType, sourceName, mapStr)
                    // A type that cannot be resolved aborts binding with a message built from the
                    // path, the property type, the serializer's name and the type map.
                    throw IllegalArgumentException(errMsg)
                }
            }
            6 -> {
                // focus search
                val boundsMap = scope as K0.d_2
                val youngestChild = this.owner as s0.r_2
                val stableOrder = this.extra as HitTestResult
                val res = s0.d_2.J(this.source as s0.r_2, youngestChild, this.offset, stableOrder)
                // A false result becomes null when boundsMap.a() is true; otherwise the Boolean is
                // returned. Callers therefore see three possible outcomes.
                return if (!res && boundsMap.a()) null else java.lang.Boolean.valueOf(res)
            }
            else -> {
                // focus search
                val boundsMap = scope as K0.d_2
                val bounds = this.owner as t0.c_2
                val stableOrder = this.extra as HitTestResult
                val res = s0.d_2.I(this.offset, stableOrder, this.source as s0.r_2, bounds)
                return if (!res && boundsMap.a()) null else java.lang.Boolean.valueOf(res)
            }
        }
    }
}
