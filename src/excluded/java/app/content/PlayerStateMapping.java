/*
 * Holds a lookup array indexed by SectionType ordinal: entry 1 holds 1, entry 2 holds 2, and every
 * other entry stays 0.
 */
package app.content;

import app.state.SectionType;

public abstract class PlayerStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the number of enum constants, so the fixed writes at indexes 1 and
        // 2 need at least three constants.
        int[] iArr = new int[SectionType.values().length];
        try {
            SectionType sectionType = SectionType.STOPPED;
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SectionType sectionType = SectionType.STOPPED;
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
