package app.statesync

/** Why TransactionBuilder rejects the entered values. */
sealed class TransactionValidationException : Exception()

/** The amount has more than two decimal places. */
object InvalidAmountScaleException : TransactionValidationException()

/** The source and destination amounts have different signs. */
object AmountSignMismatchException : TransactionValidationException()

/** The category's type is not the transaction's type. */
object CategoryTypeMismatchException : TransactionValidationException()

/** The subcategory belongs to another category. */
object SubcategoryMismatchException : TransactionValidationException()
