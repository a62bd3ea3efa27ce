/*
 * Value object for the accounts card's position and visibility, compared and hashed by both
 * fields.
 */
package app.settings.model;

public final class AccountsCard {
    public final int orderIndex;
    public final boolean visible;

    public AccountsCard(int orderIndex, boolean visible) {
        this.orderIndex = orderIndex;
        this.visible = visible;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountsCard AccountsCard)) return false;
        // Both fields must match; a different orderIndex ends the comparison before visible is
        // read.
        if (this.orderIndex != AccountsCard.orderIndex) return false;
        return this.visible == AccountsCard.visible;
    }

    @Override
    public final int hashCode() {
        // Example: orderIndex 2 and visible true give 2 * 31 + 1231 = 1293.
        int hc = Integer.hashCode(this.orderIndex);
        int hcKt = Boolean.hashCode(this.visible);
        return (hc * 31) + hcKt;
    }

    @Override
    public final String toString() {
        return new StringBuilder("AccountsCard(orderIndex=").append(this.orderIndex).append(", visible=").append(this.visible).append(')').toString();
    }
}
