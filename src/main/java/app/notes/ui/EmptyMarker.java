/*
 * Declares no members, so implementing it adds no methods.
 */
package app.notes.ui;

public interface EmptyMarker {
}
