/*
 * Provides a navigation-argument key for "budgetId". Every BudgetIdKey counts as equal, shares one
 * hash code and prints as "BudgetId", so any instance can stand in for BUDGET_ID.
 */
package app.core;

public final class BudgetIdKey extends NavArgumentKey {
    public static final BudgetIdKey BUDGET_ID = new BudgetIdKey("budgetId");

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Once the type matches, the result is true regardless of the key string each instance was
        // built with.
        if (!(other instanceof BudgetIdKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash code agrees with equals, because all instances are equal to each other.
        return -740013522;
    }

    @Override
    public final String toString() {
        return "BudgetId";
    }

    public BudgetIdKey(String key) {
        super(key);
    }
}
