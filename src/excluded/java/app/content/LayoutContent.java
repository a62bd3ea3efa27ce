/*
 * Two-argument callback that draws one of two UI pieces, chosen by classId, which each constructor
 * sets. The first constructor builds a SwitchRow from a Subcategory, and the second builds a text
 * field whose inner content is a FormFieldContent. The Object-typed fields hold different types
 * depending on which constructor ran, and invoke casts them back according to classId.
 */
package app.content;

import app.ui.picker.ScreenComponentsKt;

import b0.o_2;

import Y.G4_2;
import Y.L1_2;
import Y.c1_2;
import Y.e1_2;
import Y.m5_2;

import app.colorspace.Q_2;

import app.notes.ui.Spacing;

import app.ui.form.FormFieldContent;

import app.category.Subcategory;

import n0.q_2;

import s0.g_2;

import X6.a_2;

import androidx.compose.foundation.layout.c_2;

public final class LayoutContent implements X6.e_2 {
    /**
     * Set to 0 by the Subcategory constructor and to 1 by the text-field constructor. Every cast
     * in invoke relies on this value matching how the fields were filled.
     */
    public final int classId;
    public final boolean enabled;
    public final a_2 onClick;
    public final Object source;
    public final Object extra;
    public final Object details;
    public final K6.e_2 onSelect;

    /**
     * Sets classId 0, stores the Subcategory in source, and puts the last two callbacks in details
     * and onSelect.
     */
    public LayoutContent(boolean z, Subcategory subcategory, g_2 extraValue, a_2 function0, a_2 function02, a_2 function03) {
        this.classId = 0;
        this.enabled = z;
        this.source = subcategory;
        this.extra = extraValue;
        this.onClick = function0;
        this.details = function02;
        this.onSelect = function03;
    }

    /**
     * Sets classId 1, stores the text string in details, and puts the X6.c_2 callback in onSelect.
     */
    public LayoutContent(c1_2 textFieldColors, L1_2 textFieldState, String str, a_2 function0, X6.c_2 function1, boolean z) {
        this.classId = 1;
        this.source = textFieldColors;
        this.extra = textFieldState;
        this.details = str;
        this.onClick = function0;
        this.onSelect = function1;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n0.n_2 companion2 = n0.n_2.a;
        Object obj3 = this.details;
        Object obj4 = this.onSelect;
        Object obj5 = this.extra;
        Object obj6 = this.source;
        K6.z_2 unit = K6.z_2.a;
        switch (this.classId) {
            case 0:
                o_2 composer2 = (o_2) obj;
                // Draws unless the low two bits of the second argument equal 2 and x() returns
                // true. For example, 6 gives 6 & 3 = 2, so x() decides; 5 gives 1, so the row is
                // always drawn.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    Subcategory subcategory = (Subcategory) obj6;
                    // isArchived is read from the stored Subcategory on every call, so the row
                    // reflects the field's value at that moment.
                    ScreenComponentsKt.SwitchRow(null, this.enabled, subcategory.isArchived, (g_2) obj5, this.onClick, (a_2) obj3, (a_2) obj4, composer2, 0);
                } else {
                    composer2.K();
                }
                return unit;
            default:
                o_2 composer22 = (o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer22.x()) {
                    q_2 modifier = c_2.h(c_2.m(companion2, Spacing.contentWidth), 0.0f, Spacing.verticalPadding, 1);
                    e1_2 textFieldDefaults = e1_2.a;
                    Q_2 textStyle = G4_2.b(a0.e_2.m, composer22);
                    // The stored String and the two callbacks reach the field only through the
                    // FormFieldContent. source contributes only its a field here.
                    m5_2.a(modifier, textStyle, ((c1_2) obj6).a, 0L, e1_2.b, 0.0f, null, j0.b_2.c(-668343216, new FormFieldContent((L1_2) obj5, (String) obj3, this.onClick, (X6.c_2) obj4, this.enabled), composer22), composer22, 12582918, 104);
                } else {
                    composer22.K();
                }
                return unit;
        }
    }
}
