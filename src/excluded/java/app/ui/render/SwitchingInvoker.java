/*
 * Holds the arguments for one of two deferred composable calls, chosen by which constructor runs.
 * invoke casts the composer, checks that the change value is an Integer, then forwards state,
 * payload, enabled, duration and adjusted flags to CardComposables.cardRow or
 * AccountComposables.AccountStatus, returning a fixed shared result.
 */
package app.ui.render;

import K6.z_2;

import K8.i_2;

import b0.o_2;

import app.account2.AccountComposables;

import cards.CardComposables;

import X6.a_2;
import X6.e_2;

import n0.q_2;

public final class SwitchingInvoker implements e_2 {
   public final int kind;
   public final q_2 state;
   public final long durationMillis;
   public final boolean enabled;
   public final Object payload;
   public final int changedFlags;

   /**
    * Built with an a_2 payload, this sets kind 0, so invoke routes to cardRow.
    */
   public SwitchingInvoker(q_2 state, long durationMillis, boolean enabled, a_2 payload, int changedFlags) {
      this.kind = 0;
      this.state = state;
      this.durationMillis = durationMillis;
      this.enabled = enabled;
      this.payload = payload;
      this.changedFlags = changedFlags;
   }

   /**
    * Built with an i_2 payload, this sets kind 1, so invoke routes to AccountStatus. Because
    * payload is stored as Object, invoke casts it back by kind.
    */
   public SwitchingInvoker(q_2 state, i_2 payload, boolean enabled, long durationMillis, int changedFlags) {
      this.kind = 1;
      this.state = state;
      this.payload = payload;
      this.enabled = enabled;
      this.durationMillis = durationMillis;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // kind is final, so each instance always takes the same branch. Any value other than 0 falls
      // to the AccountStatus branch.
      switch (this.kind) {
         case 0: {
            o_2 currentComposer = (o_2) composer;
            ((Integer) changed).getClass();
            // The lowest flag bit is set before a0, so 2 becomes 3.
            int updatedFlags = b0.d_2.a0(this.changedFlags | 1);
            CardComposables.cardRow(this.state, this.durationMillis, this.enabled, (a_2) this.payload, currentComposer, updatedFlags);
            return z_2.a;
         }
         default: {
            o_2 currentComposer = (o_2) composer;
            ((Integer) changed).getClass();
            int updatedFlags = b0.d_2.a0(this.changedFlags | 1);
            AccountComposables.AccountStatus(this.state, (i_2) this.payload, this.enabled, this.durationMillis, currentComposer, updatedFlags);
            return z_2.a;
         }
      }
   }
}
