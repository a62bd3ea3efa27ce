/*
 * Composable content that draws either an export format button or a toggle indicator, chosen by
 * which constructor built it. Mode 0 passes the stored ExportFormat, enabled and visible to
 * ExportScreens.ExportFormatButton. Mode 1 builds a modifier from the stored click callback and
 * enabled, then passes it with visible to ScreenComposables.ToggleIndicator.
 */
package app.export;

import app.statement.ExportFormat;
import app.ui.export.ExportScreens;
import app.ui.screens.ScreenComposables;

public final class ToggleContent implements functions.Function2 {
    public final int mode;
    /**
     * Holds an ExportFormat for mode 0 and a Function0 for mode 1. invoke casts it by mode, and
     * mode is fixed by the constructor.
     */
    public final Object content;
    public final boolean enabled;
    public final boolean visible;

    public ToggleContent(ExportFormat exportFormat, boolean enabled, boolean visible) {
        this.mode = 0;
        this.content = exportFormat;
        this.enabled = enabled;
        this.visible = visible;
    }

    public ToggleContent(boolean enabled, functions.Function0 function0, boolean visible) {
        this.mode = 1;
        this.enabled = enabled;
        this.content = function0;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                runtime.Composer2 c = (runtime.Composer2) composer;
                // The body is skipped only when changed & 3 equals 2 and the composer reports
                // skipping; any other changed value draws.
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    boolean b = visible;
                    ExportScreens.ExportFormatButton((ExportFormat) content, enabled, b, c, 0);
                }
                return base.Unit.INSTANCE;
            }
            default: {
                runtime.Composer2 c = (runtime.Composer2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                } else {
                    // The stored Function0 and enabled are handed to a_2.d, which wraps the
                    // modifier returned by a_2.m; visible is passed last.
                    ScreenComposables.ToggleIndicator(0, c,
                            androidx.compose.foundation.a_2.d(androidx.compose.foundation.layout.a_2.m(modifier.ModifierCompanion.INSTANCE, 10,
                            0.0F, 2), enabled, null, null, (functions.Function0) content, 6), this.visible);
                }
                return base.Unit.INSTANCE;
            }
        }
    }
}
