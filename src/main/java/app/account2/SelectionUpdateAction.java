/*
 * Toggles one subcategory of a category inside a category filter and reports the new filter
 * through onChange. The outcome depends on the current filter. When all subcategories are chosen,
 * the target is removed from the full list. When specific ones are chosen, the target is added or
 * removed; the filter collapses back to all when every other subcategory and the no-subcategory
 * option are already chosen, and onDeselectLast runs instead of emptying the list. With no filter,
 * a list holding just the target is started.
 */
package app.account2;

import app.category.Category;
import app.category.Subcategory;
import app.transactions.filter.CategoryFilter;
import app.transactions.filter.AllCategoriesFilter;
import app.transactions.filter.SpecificCategoryFilter;
import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class SelectionUpdateAction implements Function0 {
    /**
     * Holds the current filter; null means none is set yet, and any other type than the two
     * handled makes invoke throw NoWhenBranchMatchedException.
     */
    public final CategoryFilter filter;
    public final Function1 onChange;
    public final Category category;
    public final List subcategories;
    public final Subcategory subcategory;
    /**
     * Tells whether the target subcategory is selected now, so invoke removes it when true and
     * adds it when false.
     */
    public final boolean isSelected;
    /**
     * Called in place of onChange when removing the target would leave neither a subcategory nor
     * the no-subcategory option selected.
     */
    public final Function0 onDeselectLast;

    public SelectionUpdateAction(CategoryFilter categoryFilter, Function1 function1,
                                 Category category, List list, Subcategory subcategory,
                                 boolean z, Function0 function0) {
        this.filter = categoryFilter;
        this.onChange = function1;
        this.category = category;
        this.subcategories = list;
        this.subcategory = subcategory;
        this.isSelected = z;
        this.onDeselectLast = function0;
    }

    @Override
    public final Object invoke() {
        CategoryFilter o = filter;
        boolean z = o instanceof AllCategoriesFilter;
        Category chip = category;
        Function1 function1 = onChange;
        List list = subcategories;
        int i = chip.getId();
        Subcategory target = subcategory;
        if (z) {
            Iterable iterable = (Iterable) list;
            // collectionSizeOrDefault presizes the list from the collection's size, or uses 10
            // when the iterable is not a Collection.
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Subcategory item : (Iterable<Subcategory>) iterable) {
                arrayList.add(Integer.valueOf(item.getId()));
            }
            // For example, subcategories 1, 2 and 3 with target 2 give a specific filter of [1, 3]
            // with the no-subcategory flag set to true.
            List<Integer> itemList = CollectionsKt.minus((List) arrayList, target.getId());
            function1.invoke(new SpecificCategoryFilter(i, itemList, true));
        } else if (o instanceof SpecificCategoryFilter) {
            boolean isSelected = this.isSelected;
            SpecificCategoryFilter specificCategoryFilter = (SpecificCategoryFilter) o;
            // The collapse check runs only when the target is being added, since only an addition
            // can complete the set.
            if (!isSelected) {
                List selectedIds = specificCategoryFilter.getSubcategoryIds();
                Iterable iterable = (Iterable) list;
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Subcategory item : (Iterable<Subcategory>) iterable) {
                    arrayList.add(Integer.valueOf(item.getId()));
                }
                // For example, with subcategories 1, 2 and 3, target 3, selection [1, 2] and the
                // no-subcategory flag on, [1, 2] holds all of [1, 2], so an AllCategoriesFilter is
                // sent instead of an extended list.
                if (selectedIds.containsAll(CollectionsKt.minus((List) arrayList, target.getId())) && specificCategoryFilter.getIncludeNoSubcategory()) {
                    function1.invoke(new AllCategoriesFilter(i));
                    return Unit.INSTANCE;
                }
            }
            // For example, removing the only selected id while the flag is off would empty the
            // filter, so onDeselectLast runs and onChange is not called.
            if (isSelected &&
                    ((SpecificCategoryFilter) o).getSubcategoryIds().size() == 1 &&
                    !specificCategoryFilter.getIncludeNoSubcategory()) {
                onDeselectLast.invoke();
            } else {
                SpecificCategoryFilter currentFilter = (SpecificCategoryFilter) o;
                List itemList;
                if (isSelected) {
                    // minus with an Integer drops that id's first occurrence, while plus below
                    // appends without checking for duplicates.
                    itemList = CollectionsKt.minus((List) currentFilter.getSubcategoryIds(),
                            Integer.valueOf(target.getId()));
                } else {
                    itemList = CollectionsKt.plus((Collection) currentFilter.getSubcategoryIds(), target.getId());
                }
                function1.invoke(currentFilter.withSubcategoryIds(itemList));
            }
        } else {
            if (o != null) {
                throw new NoWhenBranchMatchedException();
            }
            // With no filter yet, a selection starts a specific filter holding only the target,
            // with the no-subcategory flag false.
            function1.invoke(new SpecificCategoryFilter(i, CollectionsKt.listOf(target.getId()), false));
        }
        return Unit.INSTANCE;
    }
}
