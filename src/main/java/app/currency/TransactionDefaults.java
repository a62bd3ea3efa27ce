/*
 * Fixed lookup data for transactions: three income sources, and eight expense categories each
 * paired with its subcategories, all built once when the class loads. The category order in
 * categories is the order written in the static block, from food and drinks first to other last.
 */
package app.currency;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class TransactionDefaults {
    
    /**
     * Three entries in this order: salary, gifts, other. IncomeCategory.GIFTS is a different
     * constant from the ExpenseSubcategory.GIFTS used under shopping.
     */
    public static final List incomeSources = CollectionsKt.listOf(new IncomeCategory[]{IncomeCategory.SALARY, IncomeCategory.GIFTS, IncomeCategory.OTHER});
    // Each expense category paired with its list of subcategories
    public static final List categories;
    
    static {
        // Subcategory counts: food and drinks 3, shopping 5, housing 4, bills 5, transportation 3,
        // vehicle 4, leisure 4, other 0, which makes 28 in all.
        ExpenseCategory foodAndDrinks = ExpenseCategory.FOOD_AND_DRINKS;
        List foodAndDrinksItems = CollectionsKt.listOf(new ExpenseSubcategory[]{ExpenseSubcategory.GROCERIES, ExpenseSubcategory.RESTAURANT, ExpenseSubcategory.DELIVERY});
        ExpenseCategory shopping = ExpenseCategory.SHOPPING;
        List shoppingItems = CollectionsKt.listOf(new ExpenseSubcategory[]{ExpenseSubcategory.CLOTHING, ExpenseSubcategory.ELECTRONICS, ExpenseSubcategory.GIFTS, ExpenseSubcategory.KIDS, ExpenseSubcategory.PETS});
        ExpenseCategory housing = ExpenseCategory.HOUSING;
        List housingItems = CollectionsKt.listOf(new ExpenseSubcategory[]{ExpenseSubcategory.UTILITIES, ExpenseSubcategory.MORTGAGE, ExpenseSubcategory.RENT, ExpenseSubcategory.HOME_MAINTENANCE});
        ExpenseCategory bills = ExpenseCategory.BILLS;
        List billsItems = CollectionsKt.listOf(new ExpenseSubcategory[]{ExpenseSubcategory.PHONE, ExpenseSubcategory.INTERNET, ExpenseSubcategory.SUBSCRIPTIONS, ExpenseSubcategory.HEALTHCARE, ExpenseSubcategory.TAXES});
        ExpenseCategory transportation = ExpenseCategory.TRANSPORTATION;
        List transportationItems = CollectionsKt.listOf(new ExpenseSubcategory[]{ExpenseSubcategory.PUBLIC, ExpenseSubcategory.TAXI, ExpenseSubcategory.LONG_DISTANCE});
        ExpenseCategory vehicle = ExpenseCategory.VEHICLE;
        List vehicleItems = CollectionsKt.listOf(new ExpenseSubcategory[]{ExpenseSubcategory.FUEL, ExpenseSubcategory.PARKING, ExpenseSubcategory.CAR_MAINTENANCE, ExpenseSubcategory.CAR_INSURANCE});
        ExpenseCategory leisure = ExpenseCategory.LEISURE;
        List leisureItems = CollectionsKt.listOf(new ExpenseSubcategory[]{ExpenseSubcategory.ENTERTAINMENT, ExpenseSubcategory.SPORTS, ExpenseSubcategory.HOBBIES, ExpenseSubcategory.VACATION});
        // OTHER is the only category with no subcategory array of its own. It gets an empty list below.
        ExpenseCategory other = ExpenseCategory.OTHER;
        List emptyList = CollectionsKt.emptyList();
        // Each Pair holds the category as first and its list as second, so code that reads this
        // list gets an empty list, never null, for OTHER.
        categories = CollectionsKt.listOf(new Pair[]{new Pair(foodAndDrinks, foodAndDrinksItems), new Pair(shopping, shoppingItems), new Pair(housing, housingItems), new Pair(bills, billsItems), new Pair(transportation, transportationItems), new Pair(vehicle, vehicleItems), new Pair(leisure, leisureItems), new Pair(other, emptyList)});
    }
    
}
