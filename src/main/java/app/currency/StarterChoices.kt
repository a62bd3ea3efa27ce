package app.currency

// The choices PaymentMethods and TransactionDefaults list, in the order they list them.

enum class PaymentMethod { CASH, BANK_ACCOUNT }

enum class IncomeCategory { SALARY, GIFTS, OTHER }

enum class ExpenseCategory { FOOD_AND_DRINKS, SHOPPING, HOUSING, BILLS, TRANSPORTATION, VEHICLE, LEISURE, OTHER }

/** Each one belongs to a single [ExpenseCategory] (TransactionDefaults.categories pairs them). */
enum class ExpenseSubcategory {
    GROCERIES, RESTAURANT, DELIVERY,
    CLOTHING, ELECTRONICS, GIFTS, KIDS, PETS,
    UTILITIES, MORTGAGE, RENT, HOME_MAINTENANCE,
    PHONE, INTERNET, SUBSCRIPTIONS, HEALTHCARE, TAXES,
    PUBLIC, TAXI, LONG_DISTANCE,
    FUEL, PARKING, CAR_MAINTENANCE, CAR_INSURANCE,
    ENTERTAINMENT, SPORTS, HOBBIES, VACATION,
}
