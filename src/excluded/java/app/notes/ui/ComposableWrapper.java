/*
 * Holds a full set of dialog arguments and, when invoked, replays them into
 * EncoderBase.DismissableDialog, passing the first argument cast to o_2 and returning z_2.a. The
 * fields are final, so every invoke repeats the same call with the same values.
 */
package app.notes.ui;

import K6.z_2;

import X6.a_2;

import X6.e_2;

import n0.q_2;

import C.u0_2;

import b0.o_2;

import b0.d_2;

import app.dispatch.EncoderBase;

public final class ComposableWrapper implements e_2 {
    public final a_2 onConfirm;
    public final q_2 colors;
    public final u0_2 shapes;
    public final e_2 icon;
    public final e_2 title;
    public final e_2 text;
    public final e_2 subtitle;
    public final j0.a_2 composable;
    public final int changedBits;
    public final int defaultBits;

    public ComposableWrapper(a_2 onConfirm, q_2 colors, u0_2 shapes, e_2 icon, e_2 title, e_2 text, e_2 subtitle, j0.a_2 composable, int changedBits, int defaultBits) {
        this.onConfirm = onConfirm;
        this.colors = colors;
        this.shapes = shapes;
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.subtitle = subtitle;
        this.composable = composable;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        o_2 composer2 = (o_2) composer;
        ((Integer) num).getClass();
        // The getClass call above throws if the second argument is null or not an Integer; its
        // value is otherwise unused. changedBits gets bit 0 forced on before d_2.a0, e.g. 4
        // becomes 5 and 5 stays 5, while defaultBits passes through unchanged.
        int updatedChangedFlags = d_2.a0(this.changedBits | 1);
        j0.a_2 composableLambda = this.composable;
        int defaultBits = this.defaultBits;
        EncoderBase.DismissableDialog(this.onConfirm, this.colors, this.shapes, this.icon, this.title, this.text, this.subtitle, composableLambda, composer2, updatedChangedFlags, defaultBits);
        return z_2.a;
    }
}
