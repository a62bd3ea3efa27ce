/*
 * Renders W2_2.j with an a_2 built from header and footer plus a content block wrapping
 * TitleContent for title and delay; the a_2 is cached in the o_2 and rebuilt only on change.
 */
package app.notes.ui;

import X6.a_2;

import X6.e_2;

import K6.z_2;

import Y.W2_2;

import app.callbacks.PairedCallback;

import j0.b_2;

import b0.o_2;

import b0.k;

public final class ContentLambda implements e_2 {
    public final a_2 header;
    public final a_2 footer;
    public final String title;
    public final long delay;

    public ContentLambda(a_2 header, a_2 footer, String title, long delay) {
        this.header = header;
        this.footer = footer;
        this.title = title;
        this.delay = delay;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        o_2 composer2 = (o_2) composer;
        // Skips all work when the two lowest bits of the second argument equal 2 (e.g. 6 & 3 = 2)
        // and x() is true, calling K() instead.
        if ((((Number) num).intValue() & 3) == 2 && composer2.x()) {
            composer2.K();
        } else {
            composer2.Q(-1847497104);
            // The non-short-circuit | makes f() run on both header and footer every time; a
            // rebuild also happens when the cached slot holds k.a.
            boolean changed = composer2.f(this.header) | composer2.f(this.footer);
            Object cached = composer2.G();
            if (changed || cached == k.a) {
                cached = new PairedCallback(this.header, this.footer, 9);
                composer2.a0(cached);
            }
            composer2.p(false);
            W2_2.j((a_2) cached, null, false, null, null, null, null, null, null, b_2.c(891243599, new TitleContent(this.title, this.delay), composer2), composer2, 805306368, 510);
        }
        return z_2.a;
    }
}
