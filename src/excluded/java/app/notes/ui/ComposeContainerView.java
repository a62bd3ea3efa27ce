/*
 * A view subclass of N0.a_2 whose content is chosen once in the constructor. Variant 1 stores
 * ContentLambdaHolder.lambda and any other value stores DefaultLambdaHolder.lambda, each wrapped
 * by d_2.O with Q_2.f into contentState. The a override later reads contentState and invokes it.
 */
package app.notes.ui;

import android.content.Context;

import android.view.Window;

import app.content.ContentLambdaHolder;

import b0.Q_2;

import b0.d_2;

import b0.o_2;

import b0.e0_2;

import N0.a_2;

import X6.e_2;

public final class ComposeContainerView extends a_2 {
    public final int variant;
    public final e0_2 contentState;
    public boolean shouldCreateComposition;

    public ComposeContainerView(Context context, Window window, int variant) {
        super(context);
        this.variant = variant;
        switch (variant) {
            case 1:
                this.contentState = d_2.O(ContentLambdaHolder.lambda, Q_2.f);
                break;
            default:
                this.contentState = d_2.O(DefaultLambdaHolder.lambda, Q_2.f);
                break;
        }
    }

    @Override // N0.a_2
    public final void a(int i, o_2 composer2) {
        // Both branches run the same steps: Q with a branch-specific integer, the stored e_2
        // invoked with the o_2 and 0, then p(false). Only variant 0 takes the first integer, so
        // variant 1 and every other value share the second.
        switch (this.variant) {
            case 0:
                composer2.Q(-431346339);
                ((e_2) this.contentState.getValue()).invoke(composer2, 0);
                composer2.p(false);
                return;
            default:
                composer2.Q(-1554132979);
                ((e_2) this.contentState.getValue()).invoke(composer2, 0);
                composer2.p(false);
                return;
        }
    }

    @Override // N0.a_2
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        // Both branches return the same field, which starts false and is not written anywhere in
        // this class.
        switch (this.variant) {
            case 0:
                return this.shouldCreateComposition;
            default:
                return this.shouldCreateComposition;
        }
    }
}
