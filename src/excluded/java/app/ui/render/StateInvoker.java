/*
 * Holds the arguments for a deferred card footer call. invoke casts the composer, checks that the
 * change value is an Integer, and passes state, index, enabled, callback and adjusted flags to
 * CardComposables.cardFooter.
 */
package app.ui.render;

import K6.z_2;

import b0.o_2;

import cards.CardComposables;

import X6.a_2;
import X6.e_2;

import n0.q_2;

public final class StateInvoker implements e_2 {
   public final q_2 state;
   public final int index;
   public final boolean enabled;
   public final a_2 callback;
   public final int changedFlags;

   /**
    * Parameter order differs from field order: callers pass index and flags first and state last,
    * so positional mix-ups compile silently when types match.
    */
   public StateInvoker(int index, int changedFlags, a_2 callback, q_2 state, boolean enabled) {
      this.state = state;
      this.index = index;
      this.enabled = enabled;
      this.callback = callback;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      o_2 currentComposer = (o_2) composer;
      ((Integer) changed).getClass();
      // The lowest flag bit is set before a0, turning 4 into 5.
      int updatedFlags = b0.d_2.a0(this.changedFlags | 1);
      CardComposables.cardFooter(this.state, this.index, this.enabled, this.callback, currentComposer, updatedFlags);
      return z_2.a;
   }
}
