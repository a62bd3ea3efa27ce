/*
 * Coroutine body that reads a shared status and, when it is SectionType.STOPPED, combines two item
 * lists and passes their ids to a callback. create copies the four captured references and adds a
 * new continuation. invoke runs invokeSuspend on that fresh copy and returns K6.z_2.a regardless
 * of the result, so each run starts from the same captured references.
 */
package app.content;

import app.ui.picker.ScreenComponentsKt;

import b0.X_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o7.D_2;

import O6.c_2;
import Q6.i_2;
import P6.a_2;

import app.category.Subcategory;

import l0.p_2;

import X6.e_2;

import K6.z_2;

import app.state.SectionType;

public final class StoppedItemsCollector extends i_2 implements e_2 {
    public final p_2 primaryItems;
    public final X6.c_2 onItems;
    public final p_2 secondaryItems;
    public final X_2 status;

    public StoppedItemsCollector(p_2 primaryItems, p_2 secondaryItems, X6.c_2 onItems, X_2 mutableState, c_2 continuation) {
        super(2, continuation);
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.onItems = onItems;
        this.status = mutableState;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        return new StoppedItemsCollector(this.primaryItems, this.secondaryItems, this.onItems, this.status, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to D_2 but not kept by create.
        StoppedItemsCollector stoppedItemsCollector = (StoppedItemsCollector) create((D_2) obj, (c_2) obj2);
        z_2 unit = z_2.a;
        stoppedItemsCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ScreenComponentsKt.throwOnFailure(obj);
        // Reports the ids of both lists only once the status is stopped.
        if (this.status.getValue() == SectionType.STOPPED) {
            List<Subcategory> items = L6.m_2.f1(this.primaryItems, this.secondaryItems);
            List arrayList = new ArrayList(L6.o_2.C0(items, 10));
            Iterator it = items.iterator();
            while (it.hasNext()) {
                // Ids are boxed in the order the combined list yields them, and this loop does not
                // remove duplicates that appear in both lists.
                arrayList.add(new Integer(((Subcategory) it.next()).id));
            }
            this.onItems.invoke(arrayList);
        }
        return z_2.a;
    }
}
