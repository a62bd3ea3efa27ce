/*
 * Value object holding the two auto-backup switches. It is compared and hashed by both fields and
 * printed under the label Backup.
 */
package app.settings.model;

public final class BackupCard {
    public final boolean autoBackupEnabled;
    public final boolean autoBackupWifiOnly;

    public BackupCard(boolean autoBackupEnabled, boolean autoBackupWifiOnly) {
        this.autoBackupEnabled = autoBackupEnabled;
        this.autoBackupWifiOnly = autoBackupWifiOnly;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackupCard BackupCard)) return false;
        // A difference in autoBackupEnabled returns false without reading the Wi-Fi flag.
        if (this.autoBackupEnabled != BackupCard.autoBackupEnabled) return false;
        return this.autoBackupWifiOnly == BackupCard.autoBackupWifiOnly;
    }

    @Override
    public final int hashCode() {
        // Example: both false gives 1237 * 31 + 1237 = 39584; both true gives 1231 * 31 + 1231 =
        // 39392.
        int hc = Boolean.hashCode(this.autoBackupEnabled);
        int hcKt = Boolean.hashCode(this.autoBackupWifiOnly);
        return (hc * 31) + hcKt;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Backup(autoBackupEnabled=").append(this.autoBackupEnabled).append(", autoBackupWifiOnly=").append(this.autoBackupWifiOnly).append(')').toString();
    }
}
