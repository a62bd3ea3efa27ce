package app.backup

/**
 * The cloud drive access that the automatic backup worker holds; its work runs in the worker's
 * native doWork, so no member is called from the sources.
 */
class DriveHelper
