/*
 * Stores the arguments of one AmountTimeLabel call and replays that call with whichever composer
 * invoke receives. The changed argument is only cast; the stored index supplies the flags.
 */
package app.di;

import android.content.Context;

import app.accounts.form.ComposeScreensKt;

import java.time.LocalTime;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda that re-runs the amount/time label composable with the captured arguments.
public final class LocaleLambda implements Function2 {

    public final Context context;

    public final Locale timestamp;

    public final long label;

    public final String name;

    public final String time;

    public final LocalTime description;

    public final n0.q_2 config;

    public final int index;

    /**
     * The arguments are stored in the same order that invoke later passes them to AmountTimeLabel.
     */
    public LocaleLambda(Context context, Locale timestamp, long label, String name, String time, LocalTime description, n0.q_2 config, int index) {
        this.context = context;
        this.timestamp = timestamp;
        this.label = label;
        this.name = name;
        this.time = time;
        this.description = description;
        this.config = config;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        b0.o_2 currentComposer = (b0.o_2) composer;
        ((Integer) changed).getClass();
        // Bit 0 of index is set first, so 2 becomes 3 and 3 stays 3, and the result goes through
        // b0.d_2.a0.
        int changedFlags = b0.d_2.a0(this.index | 1);
        ComposeScreensKt.AmountTimeLabel(this.context, this.timestamp, this.label, this.name, this.time, this.description, this.config, currentComposer, changedFlags);
        return Unit.INSTANCE;
    }
}
