package app.alarm;

import app.transaction.TransactionRunner;

import pw.mivorio.myincome.data.local.database.AppDatabase;

public final class AlarmFlowRepository implements TransactionRunner {
    public final AppDatabase database;

    public AlarmFlowRepository(AppDatabase appDatabase) {
        this.database = appDatabase;
    }

    /**
     * Wraps block in a TransactionBlockLambda, with null as its second argument, and passes it
     * with database to a.a_2.C.
     */
    public final Object collectFlowQuery(X6.c_2 block, Q6.c_2 continuation) {
        TransactionBlockLambda transactionBlock = new TransactionBlockLambda(block, null);
        return a.a_2.C(this.database, transactionBlock, continuation);
    }
}
