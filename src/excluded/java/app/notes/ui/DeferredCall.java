/*
 * Captures an owner together with the dismiss callback, dialog state, properties and two dismiss
 * flags, and when invoked passes them all to owner.update in one call, returning z_2.a. Since
 * every field is final, repeated invocations apply the same snapshot taken at construction.
 */
package app.notes.ui;

import K6.z_2;

import X6.a_2;

import l1.o_2;

import h1.k;

public final class DeferredCall implements a_2 {
    public final FormError owner;
    public final a_2 onDismiss;
    public final o_2 dialogState;
    public final k properties;
    public final boolean dismissOnBack;
    public final boolean dismissOnClickOutside;

    public DeferredCall(FormError owner, a_2 onDismiss, o_2 dialogState, k properties, boolean dismissOnBack, boolean dismissOnClickOutside) {
        this.owner = owner;
        this.onDismiss = onDismiss;
        this.dialogState = dialogState;
        this.properties = properties;
        this.dismissOnBack = dismissOnBack;
        this.dismissOnClickOutside = dismissOnClickOutside;
    }

    @Override
    public final Object invoke() {
        this.owner.update(this.onDismiss, this.dialogState, this.properties, this.dismissOnBack, this.dismissOnClickOutside);
        return z_2.a;
    }
}
