/*
 * No-argument action that writes one fixed change into a Compose MutableState, chosen by classId.
 * Cases 0, 1, 3 and 4 store SectionType.STOPPED. Cases 2, 5 and 15 flip a Boolean, and the
 * remaining cases store a constant Boolean. Every call returns Unit.INSTANCE.
 */
package app.content;

import androidx.compose.runtime.MutableState;

import app.state.SectionType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    /**
     * Values 0 to 28 each have their own case. Any other value falls to the default, which stores
     * FALSE.
     */
    public final int classId;
    /**
     * Holds a SectionType for cases 0, 1, 3 and 4 and a Boolean for all other cases. The toggle
     * cases cast the current value, so a value of another type throws ClassCastException and a
     * null value throws NullPointerException when unboxed.
     */
    public final MutableState state;

    public StateSetter(MutableState mutableState, int i) {
        this.classId = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (this.classId) {
            case 0:
                mutableState.setValue(SectionType.STOPPED);
                return unit;
            case 1:
                mutableState.setValue(SectionType.STOPPED);
                return unit;
            case 2:
                // Reads and then writes in two separate steps. A state holding false becomes true,
                // and a second call sets it back to false.
                Object value = mutableState.getValue();
                mutableState.setValue(Boolean.valueOf(!((Boolean) value).booleanValue()));
                return unit;
            case 3:
                mutableState.setValue(SectionType.STOPPED);
                return unit;
            case 4:
                mutableState.setValue(SectionType.STOPPED);
                return unit;
            case 5:
                Object value2 = mutableState.getValue();
                mutableState.setValue(Boolean.valueOf(!((Boolean) value2).booleanValue()));
                return unit;
            case 6:
                // TRUE is stored by cases 7, 10, 13, 14, 16, 18, 25 and 28. Every other constant
                // case, and the default, stores FALSE.
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                Object value3 = mutableState.getValue();
                mutableState.setValue(Boolean.valueOf(!((Boolean) value3).booleanValue()));
                return unit;
            case 16:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
