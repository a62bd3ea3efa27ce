/*
 * Stores the arguments of one TransactionItemRow call and replays that call with whichever
 * composer invoke receives. Besides the captured values, it keeps two ints that become the two
 * flag arguments. The changed argument is only cast and checked; its value is never used.
 */
package app.di;

import android.content.Context;

import app.accounts.form.ComposeScreensKt;

import app.model.IconStyle;

import app.transaction2.TransactionType;

import java.time.LocalTime;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that re-runs the transaction row composable with the captured arguments.
public final class PageContentLambda implements Function2 {

    public final Context context;

    public final Locale locale;

    public final TransactionType state;

    public final String label;

    public final IconStyle model;

    public final String subtitle;

    public final IconStyle extra;

    public final String hint;

    public final IconStyle option;

    public final String tag;

    public final String key;

    public final LocalTime time;

    public final String text;

    public final n0.q_2 config;

    public final boolean enabled;

    public final int count;

    public final int limit;

    /**
     * enabled comes before config here, and invoke passes them in that same order, even though the
     * fields are assigned the other way round.
     */
    public PageContentLambda(Context context, Locale locale, TransactionType state, String label, IconStyle model, String subtitle, IconStyle extra, String hint, IconStyle option, String tag, String key, LocalTime time, String text, boolean enabled, n0.q_2 config, int count, int limit) {
        this.context = context;
        this.locale = locale;
        this.state = state;
        this.label = label;
        this.model = model;
        this.subtitle = subtitle;
        this.extra = extra;
        this.hint = hint;
        this.option = option;
        this.tag = tag;
        this.key = key;
        this.time = time;
        this.text = text;
        this.config = config;
        this.enabled = enabled;
        this.count = count;
        this.limit = limit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        b0.o_2 currentComposer = (b0.o_2) composer;
        ((Integer) changed).getClass();
        // Only count gets bit 0 set, so 8 becomes 9, before going through b0.d_2.a0.
        int changedFlags = b0.d_2.a0(this.count | 1);
        // limit goes through b0.d_2.a0 without the OR, so its bit 0 is left as stored.
        int defaultFlags = b0.d_2.a0(this.limit);
        ComposeScreensKt.TransactionItemRow(this.context, this.locale, this.state, this.label, this.model, this.subtitle, this.extra, this.hint, this.option, this.tag, this.key, this.time, this.text, this.enabled, this.config, currentComposer, changedFlags, defaultFlags);
        return Unit.INSTANCE;
    }
}
