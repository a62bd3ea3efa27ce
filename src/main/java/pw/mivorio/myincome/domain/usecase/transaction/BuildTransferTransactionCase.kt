package pw.mivorio.myincome.domain.usecase.transaction

/** Why BuildTransferTransactionUseCase rejects a transfer; the form shows each as its own error. */
object BuildTransferTransactionCase {
    sealed class BuildTransferTransactionException : Exception() {
        /** Source and destination are the same account (or both are outside the app). */
        data object AccountsMatch : BuildTransferTransactionException()

        /** The source amount is missing, not positive or has more than two decimal places. */
        data object InvalidSourceAccountAmount : BuildTransferTransactionException()

        /** The destination amount is missing, not positive or has more than two decimal places. */
        data object InvalidDestinationAccountAmount : BuildTransferTransactionException()
    }
}
