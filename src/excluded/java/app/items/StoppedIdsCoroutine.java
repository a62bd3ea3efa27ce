/*
 * Runs as a coroutine body: if a collection state is STOPPED, it passes the recurringTransactionId
 * of each item in a list to a callback. invoke builds a fresh copy through create with the given
 * continuation and runs invokeSuspend on it with Unit. Each launch therefore works on its own
 * instance holding the same captured list, callback and state.
 */
package app.items;

import K2.K_2;

import K6.Unit;

import O6.Continuation;

import P6.CoroutineSingletons;

import Q6.SuspendLambda;

import X6.Function1;
import X6.Function2;

import app.collection.CollectionState;
import app.queue.ui.RecurringTransactionListItem;

import java.util.ArrayList;

import o7.CoroutineScope;

public final class StoppedIdsCoroutine extends SuspendLambda implements Function2 {
    public final l0.p_2 $listState;
    public final Function1 $onStopped;
    public final b0.X_2 $stateFlow;

    public StoppedIdsCoroutine(l0.p_2 listState, Function1 onStopped, b0.X_2 stateFlow, Continuation continuation) {
        super(2, continuation);
        this.$listState = listState;
        this.$onStopped = onStopped;
        this.$stateFlow = stateFlow;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StoppedIdsCoroutine(this.$listState, this.$onStopped, this.$stateFlow, continuation);
    }

    @Override // X6.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StoppedIdsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The body has no suspension point, so it finishes in one call and returns Unit whenever
        // it completes.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        K_2.U(obj);
        // Once collection has stopped, report the ids of all listed items
        if (((CollectionState) this.$stateFlow.getValue()) == CollectionState.STOPPED) {
            l0.p_2 itemList = this.$listState;
            // Each id is boxed into an Integer. An empty list still reaches onStopped as an empty
            // list, and any item that is not a RecurringTransactionListItem throws
            // ClassCastException.
            ArrayList arrayList = new ArrayList(L6.o_2.C0(itemList, 10));
            M0.q_2 itemIterator = (M0.q_2) itemList.listIterator();
            while (itemIterator.hasNext()) {
                arrayList.add(new Integer(((RecurringTransactionListItem) itemIterator.next()).recurringTransactionId));
            }
            // The state is read once, at the check above, so a change made while the loop runs
            // does not stop the call.
            this.$onStopped.invoke(arrayList);
        }
        // Any state other than STOPPED leaves onStopped uncalled.
        return Unit.INSTANCE;
    }
}
