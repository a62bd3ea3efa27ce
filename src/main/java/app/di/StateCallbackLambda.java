/*
 * Forwards one value to a stored Function1 when invoked with no arguments, so a click handler can
 * carry the item it belongs to. An int selector decides how that value is obtained from the
 * captured item. Some cases read an id, date or name from it, some pass it through after a cast,
 * and one passes the negation of an expanded flag. Every case returns Unit.INSTANCE and ignores
 * the result of the forwarded call.
 */
package app.di;

import app.budget4.BudgetListItem;

import app.calendar2.DayData;

import app.callbacks.IncomeExpenseType;

import app.category.Category;
import app.category.Subcategory;

import app.filter.AccountFilter;
import app.filter.CategoryFilter;
import app.filter.TypeFilter;

import app.items.ItemRef;

import app.transaction.TemplateItem;

import app.ui.helpers2.SubtitledItem;

import app.ui.model.DateHeader;
import app.ui.model.ListItem;
import app.ui.model.TransactionItem;

import app.util2.CategoryDetails;

import home.BalanceCard;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Click callback that passes a value taken from the captured item to the given function.
public final class StateCallbackLambda implements Function0 {

    /**
     * Despite its name, this is the selector for invoke. Values 0 to 16 have cases, and any other
     * value passes config through unchanged.
     */
    public final int callback;

    /**
     * Receives the extracted value. In cases 10 and 11 it must also be an IncomeExpenseType, or
     * the cast fails.
     */
    public final Function1 value;

    /**
     * The item the value is taken from. Its runtime type must match the selector, otherwise invoke
     * throws ClassCastException before value is called.
     */
    public final Object config;

    public StateCallbackLambda(Function1 value, Object config, int callback) {
        this.callback = callback;
        this.value = value;
        this.config = config;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.callback) {
            case 0:
                {
                    LocalDate date = ((DateHeader) this.config).getDate();
                    this.value.invoke(date);
                    return unit;
                }
            case 1:
                {
                    // The cast goes through ListItem to TransactionItem, so a ListItem of any
                    // other subtype fails here, at click time, rather than at construction.
                    Integer id = ((TransactionItem) (ListItem) this.config).getId();
                    this.value.invoke(id);
                    return unit;
                }
            case 2:
                // Cases 2 to 4 and 6 only cast config before passing it on, so a mismatched item
                // fails before value runs.
                this.value.invoke((TypeFilter) this.config);
                return unit;
            case 3:
                this.value.invoke((AccountFilter) this.config);
                return unit;
            case 4:
                this.value.invoke((CategoryFilter) this.config);
                return unit;
            case 5:
                {
                    Integer templateId = ((TemplateItem) this.config).getTemplateId();
                    this.value.invoke(templateId);
                    return unit;
                }
            case 6:
                this.value.invoke((String) this.config);
                return unit;
            case 7:
                {
                    LocalDate date = ((DayData) this.config).getDate();
                    this.value.invoke(date);
                    return unit;
                }
            case 8:
                {
                    Integer budgetId = ((BudgetListItem) this.config).getBudgetId();
                    this.value.invoke(budgetId);
                    return unit;
                }
            case 9:
                {
                    // The id is read from the nested category, not from the CategoryDetails object
                    // itself.
                    Integer categoryId = ((CategoryDetails) this.config).getCategory().getId();
                    this.value.invoke(categoryId);
                    return unit;
                }
            case 10:
                {
                    // Cases 10 and 11 are identical: value is cast to IncomeExpenseType and its
                    // invoke receives the subcategory id.
                    Integer subcategoryId = ((Subcategory) this.config).getId();
                    ((IncomeExpenseType) this.value).invoke(subcategoryId);
                    return unit;
                }
            case 11:
                {
                    Integer subcategoryId = ((Subcategory) this.config).getId();
                    ((IncomeExpenseType) this.value).invoke(subcategoryId);
                    return unit;
                }
            case 12:
                {
                    Integer categoryId = ((Category) this.config).getId();
                    this.value.invoke(categoryId);
                    return unit;
                }
            case 13:
                {
                    // Passes the opposite of the card's current state, so an expanded card yields
                    // false and a collapsed one yields true.
                    Boolean expanded = !((BalanceCard) this.config).isExpanded();
                    this.value.invoke(expanded);
                    return unit;
                }
            case 14:
                {
                    // Uses home.BudgetListItem, a different type from the
                    // app.budget4.BudgetListItem read in case 8, so the two cases are not
                    // interchangeable.
                    Integer budgetId = ((home.BudgetListItem) this.config).getBudgetId();
                    this.value.invoke(budgetId);
                    return unit;
                }
            case 15:
                {
                    Integer id = ((SubtitledItem) this.config).getId();
                    this.value.invoke(id);
                    return unit;
                }
            case 16:
                {
                    String name = ((ItemRef) this.config).getName();
                    this.value.invoke(name);
                    return unit;
                }
            default:
                // Any selector outside 0 to 16 hands config over uncast, so no ClassCastException
                // can come from this line.
                this.value.invoke(this.config);
                return unit;
        }
    }
}
