/*
 * Holds one AppDatabase2 reference and has no behavior of its own.
 */
package app.transactions3

import roomdb.AppDatabase2

class AccountDbHolder(
    val database: AppDatabase2
) {
}
