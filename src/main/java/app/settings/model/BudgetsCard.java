/*
 * Value object for the budgets card's position and visibility. It matches AccountsCard field for
 * field but is a distinct type, so instances of the two never compare equal.
 */
package app.settings.model;

public final class BudgetsCard {
    public final int orderIndex;
    public final boolean visible;

    public BudgetsCard(int orderIndex, boolean visible) {
        this.orderIndex = orderIndex;
        this.visible = visible;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BudgetsCard BudgetsCard)) return false;
        if (this.orderIndex != BudgetsCard.orderIndex) return false;
        return this.visible == BudgetsCard.visible;
    }

    @Override
    public final int hashCode() {
        // Example: orderIndex 0 and visible false give 0 * 31 + 1237 = 1237.
        int hc = Integer.hashCode(this.orderIndex);
        int hcKt = Boolean.hashCode(this.visible);
        return (hc * 31) + hcKt;
    }

    @Override
    public final String toString() {
        return new StringBuilder("BudgetsCard(orderIndex=").append(this.orderIndex).append(", visible=").append(this.visible).append(')').toString();
    }
}
