/*
 * Holds a database handle, a DateConverter built at construction, and one insertion adapter that
 * receives both the database and this DAO.
 */
package app.transactions3

import converters.DateConverter
import database.AppDatabase2

public class LocalDao(
    database: AppDatabase2,
) {
    public val __db: AppDatabase2

    public val __db1: DateConverter

    public val __localMappingEntityEntityInsertionAdapterOfLocalMappingEntity: DaoInsertAdapter

    init {
        this.__db = database
        this.__db1 = DateConverter(15)
        this.__localMappingEntityEntityInsertionAdapterOfLocalMappingEntity = DaoInsertAdapter(database, this, 3)
    }
}
