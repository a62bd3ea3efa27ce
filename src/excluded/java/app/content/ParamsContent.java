/*
 * Two-argument callback that shows one of three dialogs, chosen by classId. Each dialog receives
 * the same modifier, label and two actions, and the second argument to invoke is never read.
 */
package app.content;

import b0.d_2;
import b0.o_2;

import n0.q_2;

import X6.a_2;
import X6.e_2;

import app.export.ExportComposables;
import app.ui.compose.ComposeHelpers;
import app.ui.helpers.ComposeUtils;

public final class ParamsContent implements e_2 {
    public final int classId;
    public final String label;
    public final q_2 modifier;
    public final a_2 primaryAction;
    public final int changedFlags;
    public final a_2 secondaryAction;

    /**
     * The argument order differs from the field order: i is changedFlags and i2 is classId.
     * Swapping them selects a different dialog.
     */
    public ParamsContent(int i, int i2, a_2 function0, a_2 function02, String str, q_2 modifier) {
        this.classId = i2;
        this.modifier = modifier;
        this.label = str;
        this.primaryAction = function0;
        this.secondaryAction = function02;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue;
        // 0 shows ExportDialog, 1 shows SubcategoryDeleteDialog, and any other value shows
        // PremiumUpsellDialog.
        switch (this.classId) {
            case 0:
                // The low bit is forced on before the call to d_2.a0. For example, changedFlags 6
                // becomes 7, and 7 stays 7.
                intValue = d_2.a0(this.changedFlags | 1);
                ExportComposables.ExportDialog(this.modifier, this.label, this.primaryAction, this.secondaryAction, (o_2) obj, intValue);
                return K6.z_2.a;
            case 1:
                intValue = d_2.a0(this.changedFlags | 1);
                ComposeUtils.SubcategoryDeleteDialog(this.modifier, this.label, this.primaryAction, this.secondaryAction, (o_2) obj, intValue);
                return K6.z_2.a;
            default:
                intValue = d_2.a0(this.changedFlags | 1);
                ComposeHelpers.PremiumUpsellDialog(this.modifier, this.label, this.primaryAction, this.secondaryAction, (o_2) obj, intValue);
                return K6.z_2.a;
        }
    }
}
