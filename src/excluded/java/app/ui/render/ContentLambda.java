/*
 * Captures every argument of a card content call so it can run later, once a composer and change
 * value are supplied. invoke casts the composer, checks that the change value is an Integer, and
 * forwards all captured fields to CardComposables.cardContent.
 */
package app.ui.render;

import C.u0_2;

import E.G_2;

import K6.z_2;

import b0.o_2;

import cards.CardComposables;

import X6.c_2;
import X6.e_2;

import java.util.List;

import n0.q_2;

public final class ContentLambda implements e_2 {
   public final q_2 appState;
   public final G_2 theme;
   public final List items;
   public final u0_2 colors;
   public final long timeoutMillis;
   public final c_2 onAction;
   public final int changedFlags;

   public ContentLambda(q_2 appState, G_2 theme, List items, u0_2 colors, long timeoutMillis, c_2 onAction, int changedFlags) {
      this.appState = appState;
      this.theme = theme;
      this.items = items;
      this.colors = colors;
      this.timeoutMillis = timeoutMillis;
      this.onAction = onAction;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      o_2 currentComposer = (o_2) composer;
      ((Integer) changed).getClass();
      // The lowest bit of the captured flags is set before a0 sees them; for example, captured 6
      // becomes 7 and captured 7 stays 7.
      int updatedFlags = b0.d_2.a0(this.changedFlags | 1);
      CardComposables.cardContent(this.appState, this.theme, this.items, this.colors, this.timeoutMillis, this.onAction, currentComposer, updatedFlags);
      return z_2.a;
   }
}
