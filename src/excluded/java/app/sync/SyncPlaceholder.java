/*
 * Declares a final ExportBase subclass that adds no fields, methods or constructors of its own, so
 * it inherits everything from ExportBase.
 */
package app.sync;

import app.export.ExportBase;

public final class SyncPlaceholder extends ExportBase {}
