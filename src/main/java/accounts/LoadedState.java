/*
 * Loaded state that compares, hashes and prints by its create flag and its accounts object.
 */
package accounts;

import java.util.List;

public final class LoadedState extends AccountsUiState {
    public final boolean canCreateAccount;
    public final Object accounts;

    public LoadedState(List accounts, boolean canCreateAccount) {
        this.canCreateAccount = canCreateAccount;
        this.accounts = accounts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The flag is compared first. Accounts must be non-null, since equals and hashCode call
        // methods on it.
        if (!(other instanceof LoadedState LoadedState)) return false;
        if (this.canCreateAccount != LoadedState.canCreateAccount) return false;
        return this.accounts.equals(LoadedState.accounts);
    }

    @Override
    public final int hashCode() {
        // Example: true with an empty list gives 1231 * 31 + 1 = 38162.
        int hc = Boolean.hashCode(this.canCreateAccount);
        int hashCode = this.accounts.hashCode();
        return (hc * 31) + hashCode;
    }

    @Override
    public final String toString() {
        return "Loaded(canCreateAccount=" + this.canCreateAccount + ", accounts=" + this.accounts + ")";
    }
}
