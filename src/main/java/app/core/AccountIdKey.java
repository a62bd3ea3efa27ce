/*
 * Provides a navigation-argument key for "accountId". Every AccountIdKey counts as equal, shares
 * one hash code and prints as "AccountId", so any instance can stand in for ACCOUNT_ID.
 */
package app.core;

public final class AccountIdKey extends NavArgumentKey {
    public static final AccountIdKey ACCOUNT_ID = new AccountIdKey("accountId");

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Once the type matches, the result is true regardless of the key string each instance was
        // built with.
        if (!(other instanceof AccountIdKey)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash code agrees with equals, because all instances are equal to each other.
        return -1607775494;
    }

    @Override
    public final String toString() {
        return "AccountId";
    }

    public AccountIdKey(String key) {
        super(key);
    }
}
