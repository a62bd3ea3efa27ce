/*
 * Removes one category from a list of category filters. Invoking it builds a new list of every
 * CategoryFilter whose category id differs from the stored category's id and passes that list to
 * onChange; the stored list itself is left as it was.
 */
package app.account2;

import app.category.Category;
import app.transactions.filter.CategoryFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class FilterItemsAction implements Function0 {
    public final int kind;
    public final Function1 onChange;
    public final List items;
    public final Category item;

    public FilterItemsAction(Function1 function1, List list, Category category, int i) {
        this.kind = i;
        this.onChange = function1;
        this.items = list;
        this.item = category;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
            default:
                Iterable iterable = items;
                ArrayList arrayList = new ArrayList();
                for (Object obj : iterable) {
                    // For example, filters with ids 3, 5 and 3 and a category with id 3 leave only
                    // the filter with id 5, because every match is dropped, not just the first.
                    if (((CategoryFilter) obj).getCategoryId() != item.getId()) {
                        arrayList.add(obj);
                    }
                }
                onChange.invoke(arrayList);
                return Unit.INSTANCE;
        }
    }
}
