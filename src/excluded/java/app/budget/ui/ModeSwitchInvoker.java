/*
 * Composes one of two sections with onResult: mode 0 draws ExpandableSwitch, and every other mode
 * draws VersionInfoSection.
 */
package app.budget.ui;

import app.budget.ui2.BudgetComposablesKt;
import app.ui.export.ExportScreens;

public final class ModeSwitchInvoker implements X6.e_2 {
    public final X6.a_2 onResult;
    public final int requestCode;
    public final int mode;

    public ModeSwitchInvoker(int requestCode, int mode,
                             X6.a_2 onResult) {
        this.mode = mode;
        this.onResult = onResult;
        this.requestCode = requestCode;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changed) {
        int currentMode = mode;
        b0.o_2 composer = (b0.o_2) composerArg;
        ((java.lang.Integer) changed).intValue();
        switch (currentMode) {
            case 0: {
                // requestCode | 1 forces the lowest bit on before the value goes through
                // b0.d_2.a0, so 4 becomes 5 and 5 stays 5.
                BudgetComposablesKt.ExpandableSwitch(onResult, composer, b0.d_2.a0(requestCode | 1));
                break;
            }
            default: {
                ExportScreens.VersionInfoSection(onResult, composer, b0.d_2.a0(requestCode | 1));
                break;
            }
        }

        return K6.z_2.a;
    }
}
