/*
 * Replays one of six composables that all take the same five arguments: a flags int, an X6.a_2
 * click action, the composer, a modifier and a boolean. The target is chosen by kind. The
 * five-argument constructor takes kind from its caller and is the only route to kinds 0 to 4. The
 * four-argument one fixes kind at 5, which invoke handles in its default branch.
 */
package app.ui2;

import app.ui.export.ExportScreens;
import app.ui.screens.ScreenComposables;

public final class ContentLambda implements X6.e_2 {
    public final int kind;
    public final int changed;
    public final X6.a_2 onClick;
    public final n0.q_2 modifier;
    public final boolean checked;

    /**
     * changed comes before kind here and both are int, so swapping them still compiles but selects
     * a different composable and passes wrong flags.
     */
    public ContentLambda(int changed, int kind, X6.a_2 function0, n0.q_2 modifier, boolean checked) {
        this.kind = kind;
        this.modifier = modifier;
        this.checked = checked;
        this.onClick = function0;
        this.changed = changed;
    }

    public ContentLambda(boolean checked, X6.a_2 function0, n0.q_2 modifier, int changed) {
        this.kind = 5;
        this.checked = checked;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = changed;
    }

    // Re-invokes the composable this lambda was created for, selected by kind.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        boolean zWantBlue = this.checked;
        switch (i) {
            case 0:
                b0.o_2 composer = (b0.o_2)obj;
                ((Number)obj2).intValue();
                // Each branch ORs 1 into the stored changed value and passes it through b0.d_2.a0
                // as the first argument; checked is handed on unchanged as the last.
                int changedFlags = b0.d_2.a0(this.changed | 1);
                ScreenComposables.ToggleRow(changedFlags, (X6.a_2)this.onClick, composer, this.modifier, zWantBlue);
                return K6.z_2.a;
            case 1:
                b0.o_2 composer2 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changedFlags2 = b0.d_2.a0(this.changed | 1);
                L6.B_2.b(changedFlags2, (X6.a_2)this.onClick, composer2, this.modifier, zWantBlue);
                return K6.z_2.a;
            case 2:
                b0.o_2 composer3 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changedFlags3 = b0.d_2.a0(this.changed | 1);
                ScreenComposables.IconActionButton(changedFlags3, (X6.a_2)this.onClick, composer3, this.modifier, zWantBlue);
                return K6.z_2.a;
            case 3:
                b0.o_2 composer4 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changedFlags4 = b0.d_2.a0(this.changed | 1);
                ScreenComposables.SwitchRow(changedFlags4, (X6.a_2)this.onClick, composer4, this.modifier, zWantBlue);
                return K6.z_2.a;
            case 4:
                b0.o_2 composer5 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                int changedFlags5 = b0.d_2.a0(this.changed | 1);
                ExportScreens.ActionButton(changedFlags5, (X6.a_2)this.onClick, composer5, this.modifier, zWantBlue);
                return K6.z_2.a;
            // Handles kind 5 and any kind outside 0 to 4, sending the call to DangerZone.
            default:
                b0.o_2 composer6 = (b0.o_2)obj;
                ((Number)obj2).intValue();
                ScreenComposables.DangerZone(b0.d_2.a0(this.changed | 1), (X6.a_2)this.onClick, composer6, this.modifier, zWantBlue);
                return K6.z_2.a;
        }
    }
}
