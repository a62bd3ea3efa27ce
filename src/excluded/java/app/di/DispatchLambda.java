/*
 * Replays one of five calls that each take a text and a modifier, using the captured string,
 * modifier and flags. The two constructors take the same values in different orders and store them
 * the same way, so invoke behaves identically whichever one is used. Variants 0 to 3 select fixed
 * targets, and any other value, negative ones included, goes to ShowTitle.
 */
package app.di;

import app.accounts.form.ComposeScreensKt;

import app.report.ReportLayouts;

import app.ui.screens2.ScreenHelpersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Restart lambda for composables taking a text and a modifier; variant selects the target.
public final class DispatchLambda implements Function2 {
    public final int variant;
    public final String text;
    public final n0.q_2 modifier;
    /**
     * Bit 0 is set on these flags before they are passed through b0.d_2.a0; for example 2 becomes
     * 3.
     */
    public final int changedFlags;

    public DispatchLambda(String text, n0.q_2 modifier, int changedFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    public DispatchLambda(n0.q_2 modifier, String text, int changedFlags, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        // Both casts run before the switch, so a changed argument that is not an Integer throws
        // before any target is called.
        b0.o_2 currentComposer = (b0.o_2) composer;
        ((Integer) changed).getClass();
        switch (variant) {
            case 0:
                // Every target takes the flags and composer first, then the text and modifier.
                // This order differs from both constructors.
                ComposeScreensKt.CaptionText(b0.d_2.a0(changedFlags | 1), currentComposer, this.text, this.modifier);
                return Unit.INSTANCE;
            case 1:
                {
                    int flags = b0.d_2.a0(changedFlags | 1);
                    n0.q_2 modifier = this.modifier;
                    ScreenHelpersKt.renderPlaceholder(flags, currentComposer, this.text, modifier);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int flags = b0.d_2.a0(changedFlags | 1);
                    n0.q_2 modifier = this.modifier;
                    ComposeScreensKt.SectionLabel(flags, currentComposer, this.text, modifier);
                    return Unit.INSTANCE;
                }
            case 3:
                ReportLayouts.ShowLabeledValue(b0.d_2.a0(changedFlags | 1), currentComposer, this.text, this.modifier);
                return Unit.INSTANCE;
            default:
                // Reached for any variant outside 0 to 3.
                ReportLayouts.ShowTitle(b0.d_2.a0(changedFlags | 1), currentComposer, this.text, this.modifier);
                return Unit.INSTANCE;
        }
    }
}
