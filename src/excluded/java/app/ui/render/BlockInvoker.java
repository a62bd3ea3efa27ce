/*
 * Defers a call: invoke wraps the stored timeout in a new value, hands it to the stored block,
 * then returns a fixed shared result.
 */
package app.ui.render;

import K6.z_2;

import app.colorspace.u_2;

import X6.a_2;
import X6.c_2;

public final class BlockInvoker implements a_2 {
   public final c_2 block;
   public final long timeoutMillis;

   public BlockInvoker(c_2 block, long timeoutMillis) {
      this.block = block;
      this.timeoutMillis = timeoutMillis;
   }

   @Override
   public final Object invoke() {
      u_2 value = new u_2(this.timeoutMillis);
      this.block.invoke(value);
      return z_2.a;
   }
}
