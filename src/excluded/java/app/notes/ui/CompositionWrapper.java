/*
 * Captures colors, icon, trailing, label, timestamp, tag and two a_2 callbacks, and on each invoke
 * forwards all of them unchanged to ScreenComposables.ConfirmDialog with the o_2 taken from the
 * first argument, always returning z_2.a.
 */
package app.notes.ui;

import X6.a_2;

import X6.e_2;

import n0.q_2;

import app.ui.screens.ScreenComposables;

import K6.z_2;

import b0.o_2;

import b0.d_2;

public final class CompositionWrapper implements e_2 {
    public final q_2 colors;
    public final e_2 icon;
    public final e_2 trailing;
    public final String label;
    public final long timestamp;
    public final String tag;
    public final a_2 onClick;
    public final a_2 onLongClick;
    public final int changedBits;
    public final int defaultBits;

    public CompositionWrapper(q_2 colors, e_2 icon, e_2 trailing, String label, long timestamp, String tag, a_2 onClick, a_2 onLongClick, int changedBits, int defaultBits) {
        this.colors = colors;
        this.icon = icon;
        this.trailing = trailing;
        this.label = label;
        this.timestamp = timestamp;
        this.tag = tag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        o_2 composer2 = (o_2) composer;
        ((Integer) num).getClass();
        // The second argument must be a non-null Integer or the getClass call above throws. Only
        // changedBits, with bit 0 set (2 becomes 3), goes through d_2.a0, while defaultBits is
        // passed as is.
        int updatedChangedFlags = d_2.a0(this.changedBits | 1);
        a_2 onLongClick = this.onLongClick;
        int defaultBits = this.defaultBits;
        ScreenComposables.ConfirmDialog(this.colors, this.icon, this.trailing, this.label, this.timestamp, this.tag, this.onClick, onLongClick, composer2, updatedChangedFlags, defaultBits);
        return z_2.a;
    }
}
