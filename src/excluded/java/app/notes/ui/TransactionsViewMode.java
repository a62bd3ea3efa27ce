/*
 * Stores enabled, modifier, checked and two bit sets, and on each invoke forwards them to
 * ToggleComposables.ToggleItem with the o_2 from the first argument, returning z_2.a.
 */
package app.notes.ui;

import X6.e_2;

import b0.o_2;

import b0.d_2;

import V0.f_2;

import K6.z_2;

import app.toggles.ToggleComposables;

public final class TransactionsViewMode implements e_2 {
    public final boolean enabled;
    public final f_2 modifier;
    public final boolean checked;
    public final int changedBits;
    public final int defaultBits;

    public TransactionsViewMode(boolean enabled, f_2 modifier, boolean checked, int changedBits, int defaultBits) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.checked = checked;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        o_2 composer2 = (o_2) composer;
        ((Integer) num).getClass();
        // changedBits gets bit 0 set before d_2.a0 (0 becomes 1), defaultBits is passed unchanged,
        // and the getClass above throws on a null or non-Integer second argument.
        int updatedChangedFlags = d_2.a0(this.changedBits | 1);
        boolean checked = this.checked;
        int defaultBits = this.defaultBits;
        ToggleComposables.ToggleItem(this.enabled, this.modifier, checked, composer2, updatedChangedFlags, defaultBits);
        return z_2.a;
    }
}
