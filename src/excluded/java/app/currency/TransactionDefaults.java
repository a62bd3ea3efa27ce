package app.currency;

import K6.j;

import L6.n_2;
import L6.u_2;

import java.util.List;

public abstract class TransactionDefaults {
    
    /**
     * Income choices in this fixed order: salary, gifts, then other.
     */
    public static final List incomeSources = n_2.w0(new IncomeCategory[]{IncomeCategory.SALARY, IncomeCategory.GIFTS, IncomeCategory.OTHER});
    // Each expense category paired with its list of subcategories
    public static final List categories;
    
    static {
        ExpenseCategory foodAndDrinks = ExpenseCategory.FOOD_AND_DRINKS;
        List foodAndDrinksItems = n_2.w0(new ExpenseSubcategory[]{ExpenseSubcategory.GROCERIES, ExpenseSubcategory.RESTAURANT, ExpenseSubcategory.DELIVERY});
        ExpenseCategory shopping = ExpenseCategory.SHOPPING;
        // ExpenseSubcategory.GIFTS is a separate constant from IncomeCategory.GIFTS. Renaming one
        // does not change the other.
        List shoppingItems = n_2.w0(new ExpenseSubcategory[]{ExpenseSubcategory.CLOTHING, ExpenseSubcategory.ELECTRONICS, ExpenseSubcategory.GIFTS, ExpenseSubcategory.KIDS, ExpenseSubcategory.PETS});
        ExpenseCategory housing = ExpenseCategory.HOUSING;
        List housingItems = n_2.w0(new ExpenseSubcategory[]{ExpenseSubcategory.UTILITIES, ExpenseSubcategory.MORTGAGE, ExpenseSubcategory.RENT, ExpenseSubcategory.HOME_MAINTENANCE});
        ExpenseCategory bills = ExpenseCategory.BILLS;
        List billsItems = n_2.w0(new ExpenseSubcategory[]{ExpenseSubcategory.PHONE, ExpenseSubcategory.INTERNET, ExpenseSubcategory.SUBSCRIPTIONS, ExpenseSubcategory.HEALTHCARE, ExpenseSubcategory.TAXES});
        ExpenseCategory transportation = ExpenseCategory.TRANSPORTATION;
        List transportationItems = n_2.w0(new ExpenseSubcategory[]{ExpenseSubcategory.PUBLIC, ExpenseSubcategory.TAXI, ExpenseSubcategory.LONG_DISTANCE});
        ExpenseCategory vehicle = ExpenseCategory.VEHICLE;
        List vehicleItems = n_2.w0(new ExpenseSubcategory[]{ExpenseSubcategory.FUEL, ExpenseSubcategory.PARKING, ExpenseSubcategory.CAR_MAINTENANCE, ExpenseSubcategory.CAR_INSURANCE});
        ExpenseCategory leisure = ExpenseCategory.LEISURE;
        List leisureItems = n_2.w0(new ExpenseSubcategory[]{ExpenseSubcategory.ENTERTAINMENT, ExpenseSubcategory.SPORTS, ExpenseSubcategory.HOBBIES, ExpenseSubcategory.VACATION});
        // OTHER is the only category with no subcategory array of its own. It gets u_2.a below.
        ExpenseCategory other = ExpenseCategory.OTHER;
        u_2 emptyList = u_2.a;
        // Pairs keep this order, food and drinks first and other last. Each ExpenseSubcategory
        // sits under one category only, so a subcategory maps back to a single category.
        categories = n_2.w0(new j[]{new j(foodAndDrinks, foodAndDrinksItems), new j(shopping, shoppingItems), new j(housing, housingItems), new j(bills, billsItems), new j(transportation, transportationItems), new j(vehicle, vehicleItems), new j(leisure, leisureItems), new j(other, emptyList)});
    }
    
}
