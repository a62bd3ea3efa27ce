/*
 * Runs one of two no-argument actions chosen by kind. Kind 0 builds an AdvanceDateContinuation and
 * hands it to o7.F_2.A. Every other kind steps a category filter to its next state and reports it
 * through callback, or invokes fourth. The single constructor stores four untyped slots whose
 * types are fixed only by the casts in invoke, so callers must pass matching objects; ScreenLambda
 * builds the kind 0 form with a t7.c_2 in first, a FetchRatesUseCase in second and X_2 values in
 * third and fourth.
 */
package app.ui2;

import L6.o_2;

import app.category.Category;
import app.category.Subcategory;
import app.filter.CategoryFilter;
import app.transactions.filter.SpecificCategoryFilter;
import app.filter.WholeCategoryFilter;

import b0.X_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class ActionLambda implements X6.a_2 {
    public final int kind;
    public final K6.e_2 callback;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ActionLambda(int kind, K6.e_2 function, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = kind;
        this.first = obj;
        this.callback = function;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke() {
        AdvanceDateContinuation advanceDateContinuation;
        X6.c_2 function1;
        int categoryId;
        List subcategoryIds;
        switch (this.kind) {
            case 0:
                // The continuation gets callback, the FetchRatesUseCase and both X_2 slots, with
                // null last; first is then passed to o7.F_2.A along with it and the int 3.
                advanceDateContinuation = new AdvanceDateContinuation((X6.f_2)this.callback, (FetchRatesUseCase)this.second, (X_2)this.third, (X_2)this.fourth, null);
                o7.F_2.A((t7.c_2)this.first, null, null, advanceDateContinuation, 3);
                return K6.z_2.a;
            default:
                // Cycles the category filter: whole category -> explicit subcategories -> toggled "no subcategory" flag.
                CategoryFilter filter = (CategoryFilter)this.first;
                if (filter instanceof WholeCategoryFilter) {
                    function1 = (X6.c_2)this.callback;
                    categoryId = ((Category)this.second).id;
                    Iterable iterable = (Iterable)this.third;
                    // Collects the id of every subcategory in third, in iteration order; with
                    // subcategories 4, 7 and 9 the new filter is SpecificCategoryFilter(id, [4, 7,
                    // 9], false).
                    subcategoryIds = new ArrayList(o_2.C0(iterable, 10));
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        subcategoryIds.add(Integer.valueOf(((Subcategory)it.next()).id));
                    }
                    function1.invoke(new SpecificCategoryFilter(categoryId, subcategoryIds, false));
                } else if (filter instanceof SpecificCategoryFilter) {
                    SpecificCategoryFilter specificCategoryFilter = (SpecificCategoryFilter)filter;
                    // Compares counts, not ids: any selection with as many ids as third has, and
                    // the flag off, turns back into the whole-category filter, so [4, 7, 9] with
                    // false does.
                    if (specificCategoryFilter.subcategoryIds.size() == ((List)this.third).size() && !specificCategoryFilter.includeNoSubcategory) {
                        ((X6.c_2)this.callback).invoke(new WholeCategoryFilter(((Category)this.second).id));
                    } else if (!specificCategoryFilter.subcategoryIds.isEmpty() || !specificCategoryFilter.includeNoSubcategory) {
                        function1 = (X6.c_2)this.callback;
                        categoryId = ((Category)this.second).id;
                        subcategoryIds = specificCategoryFilter.subcategoryIds;
                        function1.invoke(new SpecificCategoryFilter(categoryId, subcategoryIds, !specificCategoryFilter.includeNoSubcategory));
                    } else {
                        ((X6.a_2)this.fourth).invoke();
                    }
                } else {
                    // A null filter becomes a SpecificCategoryFilter with L6.u_2.a as its ids and
                    // the flag on; any other CategoryFilter subtype throws
                    // NoWhenBranchMatchedException.
                    if (filter != null) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ((X6.c_2)this.callback).invoke(new SpecificCategoryFilter(((Category)this.second).id, L6.u_2.a, true));
                }
                return K6.z_2.a;
        }
    }
}
