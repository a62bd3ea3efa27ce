/*
 * Declares an abstract class with no members. Being abstract, it cannot be instantiated directly.
 */
package app.settings;

public abstract class ComposeUtils {}
