/*
 * Converts color space descriptions between the app's model types and the platform's
 * android.graphics.ColorSpace, in both directions. Named model constants map one-to-one onto
 * ColorSpace.Named entries. Custom RGB descriptions are rebuilt field by field, either from
 * parametric transfer coefficients or from per-value transfer lambdas. A space that is neither
 * named nor RGB becomes sRGB on either side, so both functions return a value for any input.
 */
package app.colorspace

import app.colormodel.ColorSpaceSpec
import app.colormodel.NamedColorSpaces
import app.colormodel.RgbColorSpaceSpec
import app.colormodel.TransferParameters
import app.colormodel.WhitePoint

/**
 * Named constants are tested by equality before the RGB type check. A spec equal to one of them
 * therefore returns the instance ColorSpace.get gives, rather than a freshly built Rgb.
 */
fun toPlatformColorSpace(spec: ColorSpaceSpec): android.graphics.ColorSpace {
    return when (spec) {
        NamedColorSpaces.Srgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
        NamedColorSpaces.Aces -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACES)
        NamedColorSpaces.Acescg -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACESCG)
        NamedColorSpaces.AdobeRgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
        NamedColorSpaces.Bt2020 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT2020)
        NamedColorSpaces.Bt709 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT709)
        NamedColorSpaces.CieLab -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_LAB)
        NamedColorSpaces.CieXyz -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_XYZ)
        NamedColorSpaces.DciP3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DCI_P3)
        NamedColorSpaces.DisplayP3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3)
        NamedColorSpaces.ExtendedSrgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.EXTENDED_SRGB)
        NamedColorSpaces.LinearExtendedSrgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB)
        NamedColorSpaces.LinearSrgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_SRGB)
        NamedColorSpaces.Ntsc1953 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.NTSC_1953)
        NamedColorSpaces.ProPhotoRgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.PRO_PHOTO_RGB)
        NamedColorSpaces.SmpteC -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SMPTE_C)
        is RgbColorSpaceSpec -> {
            // The model's gamma field feeds the platform's g coefficient, and the other six
            // coefficients keep their letters; a spec without parameters yields null here.
            val transferParameters = spec.transferParameters?.let { parameters ->
                android.graphics.ColorSpace.Rgb.TransferParameters(
                    /* a = */ parameters.a,
                    /* b = */ parameters.b,
                    /* c = */ parameters.c,
                    /* d = */ parameters.d,
                    /* e = */ parameters.e,
                    /* f = */ parameters.f,
                    /* g = */ parameters.gamma
                )
            }
            // When coefficients are present, the parametric constructor is used and spec.min and
            // spec.max are not passed. They reach the platform only in the lambda branch below.
            if (transferParameters != null) {
                android.graphics.ColorSpace.Rgb(
                    /* name = */ spec.name,
                    spec.primaries,
                    spec.whitePoint.toXyz(),
                    transferParameters
                )
            } else {
                // Without coefficients, the platform calls these lambdas for each conversion, and
                // every value is forwarded to the spec's own oetf and eotf functions.
                android.graphics.ColorSpace.Rgb(
                    /* name = */ spec.name,
                    spec.primaries,
                    spec.whitePoint.toXyz(),
                    /* oetf = */ { spec.oetf(it) },
                    /* eotf = */ { spec.eotf(it) },
                    /* min = */ spec.min,
                    /* max = */ spec.max
                )
            }
        }
        else -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
    }
}

/**
 * Recognizes named platform spaces by comparing space.id with each Named entry's ordinal. Any
 * other Rgb space is copied into an RgbColorSpaceSpec that keeps its id.
 */
fun fromPlatformColorSpace(space: android.graphics.ColorSpace): ColorSpaceSpec {
    return when (space.id) {
        android.graphics.ColorSpace.Named.SRGB.ordinal -> NamedColorSpaces.Srgb
        android.graphics.ColorSpace.Named.ACES.ordinal -> NamedColorSpaces.Aces
        android.graphics.ColorSpace.Named.ACESCG.ordinal -> NamedColorSpaces.Acescg
        android.graphics.ColorSpace.Named.ADOBE_RGB.ordinal -> NamedColorSpaces.AdobeRgb
        android.graphics.ColorSpace.Named.BT2020.ordinal -> NamedColorSpaces.Bt2020
        android.graphics.ColorSpace.Named.BT709.ordinal -> NamedColorSpaces.Bt709
        android.graphics.ColorSpace.Named.CIE_LAB.ordinal -> NamedColorSpaces.CieLab
        android.graphics.ColorSpace.Named.CIE_XYZ.ordinal -> NamedColorSpaces.CieXyz
        android.graphics.ColorSpace.Named.DCI_P3.ordinal -> NamedColorSpaces.DciP3
        android.graphics.ColorSpace.Named.DISPLAY_P3.ordinal -> NamedColorSpaces.DisplayP3
        android.graphics.ColorSpace.Named.EXTENDED_SRGB.ordinal -> NamedColorSpaces.ExtendedSrgb
        android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> NamedColorSpaces.LinearExtendedSrgb
        android.graphics.ColorSpace.Named.LINEAR_SRGB.ordinal -> NamedColorSpaces.LinearSrgb
        android.graphics.ColorSpace.Named.NTSC_1953.ordinal -> NamedColorSpaces.Ntsc1953
        android.graphics.ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> NamedColorSpaces.ProPhotoRgb
        android.graphics.ColorSpace.Named.SMPTE_C.ordinal -> NamedColorSpaces.SmpteC
        else -> if (space is android.graphics.ColorSpace.Rgb) {
            val spaceTransferParameters = space.transferParameters
            val spaceWhitePoint = space.whitePoint

            // A three-component white point is given in XYZ and is reduced to xy chromaticity
            val spaceWhitePointCoordinates = if (spaceWhitePoint.size == 3) {
                // Example: XYZ (0.9505, 1.0, 1.089) sums to 3.0395, giving x ≈ 0.3127 and y ≈
                // 0.3290. A two-element array is taken as xy already.
                val sum = spaceWhitePoint[0] + spaceWhitePoint[1] + spaceWhitePoint[2]
                WhitePoint(spaceWhitePoint[0] / sum, spaceWhitePoint[1] / sum)
            } else {
                WhitePoint(spaceWhitePoint[0], spaceWhitePoint[1])
            }
            // The model constructor receives g first and then a through f, so the exponent's
            // position differs from the platform constructor used in toPlatformColorSpace.
            val spaceTransferParametersCoordinates = spaceTransferParameters?.let { parameters ->
                TransferParameters(parameters.g, parameters.a, parameters.b, parameters.c, parameters.d, parameters.e, parameters.f)
            }

            // Only component 0's minimum and maximum are read, and they serve as the range for the
            // whole spec. The transfer functions are lambdas that call the platform's
            // DoubleUnaryOperators on each use.
            RgbColorSpaceSpec(
                space.name,
                space.primaries,
                spaceWhitePointCoordinates,
                space.transform,
                { space.oetf.applyAsDouble(it) },
                { space.eotf.applyAsDouble(it) },
                space.getMinValue(0),
                space.getMaxValue(0),
                spaceTransferParametersCoordinates,
                space.id
            )
        } else {
            // Non-RGB spaces whose id matches no Named entry map to sRGB, and their own
            // description is dropped.
            NamedColorSpaces.Srgb
        }
    }
}
