/*
 * Adapts two large composables to one two-argument callback. The constructor used fixes kind: 0
 * calls ComposeScreensKt.settingsScreenContent and 1 calls ComposeScreensKt.entryForm. Both
 * constructors store their arguments into the same set of fields, and those fields change meaning
 * by kind, so invoke casts each field back to the type its constructor stored.
 */
package app.settings;

import K6.z_2;

import app.accounts.form.ComposeScreensKt;
import app.budget.BudgetState;
import app.icons.IconStyle;

public final class ScreenContent implements X6.e_2 {
    public final X6.c_2 contentAlt;
    public final X6.c_2 content;
    public final int changed;
    public final X6.a_2 removeItem;
    /**
     * The Object fields are shared slots. For example, textStyle holds a LoadedSettings when kind
     * is 0 and an n0.q_2 when kind is 1, and day holds an X6.c_2 label in one case and a String in
     * the other.
     */
    public final Object textStyle;
    public final Object selectedText;
    public final Object selectedIconLabel;
    public final Object day;
    public final Object isDefault;
    public final Object color;
    public final Object selectedIcon;
    public final int kind;

    public ScreenContent(LoadedSettings state, X6.a_2 toggleTheme, X6.c_2 onExportClick, X6.c_2 exportLauncher,
                         X6.c_2 exportLabel, X6.c_2 importLabel, X6.c_2 lightLabel, X6.c_2 darkLabel,
                         X6.c_2 systemLabel, X6.c_2 viewTypeLabel, int changed) {
        // For kind 0, the five Object slots from selectedText through selectedIcon receive the
        // export, import, light, dark, system and view-type labels, in the order invoke reads them
        // back.
        this.kind = 0;
        this.textStyle = state;
        this.removeItem = toggleTheme;
        this.content = onExportClick;
        this.contentAlt = exportLauncher;
        this.selectedText = exportLabel;
        this.selectedIconLabel = importLabel;
        this.day = lightLabel;
        this.isDefault = darkLabel;
        this.color = systemLabel;
        this.selectedIcon = viewTypeLabel;
        this.changed = changed;
    }

    public ScreenContent(n0.q_2 style, b1.A_2 month, b1.A_2 day, String selectedText, IconStyle isDefault, BudgetState color, s0.g_2 selectedIcon, X6.c_2 trackBg, X6.c_2 textStyle, X6.a_2 removeItem, int changed) {
        // For kind 1, the constructor parameter textStyle goes into contentAlt, and the field
        // textStyle receives style. Invoke relies on this exact slot mapping.
        this.kind = 1;
        this.textStyle = style;
        this.selectedText = month;
        this.selectedIconLabel = day;
        this.day = selectedText;
        this.isDefault = isDefault;
        this.color = color;
        this.selectedIcon = selectedIcon;
        this.content = trackBg;
        this.contentAlt = textStyle;
        this.removeItem = removeItem;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                b0.o_2 p02 = (b0.o_2) p0;
                ((Number) p1).intValue();
                // Each cast must match what the kind-0 constructor stored. A changed value of 4 is
                // passed on as 5 once bit 0 is set.
                ComposeScreensKt.settingsScreenContent((LoadedSettings) this.textStyle, this.removeItem, this.content, this.contentAlt, (X6.c_2) this.selectedText, (X6.c_2) this.selectedIconLabel, (X6.c_2) this.day, (X6.c_2) this.isDefault, (X6.c_2) this.color, (X6.c_2) this.selectedIcon, p02, b0.d_2.a0(this.changed | 1));
                return z_2.a;
            // Every kind other than 0 reaches entryForm, so the slots must hold the kind-1 types
            // or a cast throws ClassCastException.
            default:
                b0.o_2 p03 = (b0.o_2) p0;
                ((Number) p1).intValue();
                ComposeScreensKt.entryForm((n0.q_2) this.textStyle, (b1.A_2) this.selectedText, (b1.A_2) this.selectedIconLabel, (String) this.day, (IconStyle) this.isDefault, (BudgetState) this.color, (s0.g_2) this.selectedIcon, this.content, this.contentAlt, this.removeItem, p03, b0.d_2.a0(this.changed | 1));
                return z_2.a;
        }
    }
}
