/*
 * Implements TransactionRunner by handing each block to Room's withTransaction on one AppDatabase.
 * The block's result, or its exception, reaches the caller through the given continuation.
 */
package app.alarm;

import androidx.room.RoomDatabaseKt;
import app.runner.TransactionRunner;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import pw.mivorio.myincome.data.local.database.AppDatabase;

public final class DatabaseTransactionRunner implements TransactionRunner {
    public final AppDatabase database;

    public DatabaseTransactionRunner(AppDatabase appDatabase) {
        this.database = appDatabase;
    }

    /**
     * Runs block in one transaction of database (Room's withTransaction).
     */
    @Override
    public final <R> Object withTransaction(Function1<? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation) {
        // Room commits when block completes normally and rolls back all of block's writes if it
        // throws, so a partly failed block leaves no changes behind.
        return RoomDatabaseKt.withTransaction(this.database, block, continuation);
    }
}
