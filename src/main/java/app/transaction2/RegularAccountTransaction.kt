/*
 * Wraps an Account as an AccountBase whose equality, hash code and text form depend only on that
 * account, so two wrappers of equal accounts are interchangeable as map or set keys.
 */
package app.transaction2

import app.account.Account
import app.base.AccountBase

class RegularAccountTransaction(
    val account: Account
) : AccountBase() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegularAccountTransaction) return false

        if (account != other.account) return false

        return true
    }

    override fun hashCode(): Int {
        return account.hashCode()
    }

    override fun toString(): String {
        return "Regular(account=$account)"
    }
}
