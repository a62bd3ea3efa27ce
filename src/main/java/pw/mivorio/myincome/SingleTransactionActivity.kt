package pw.mivorio.myincome

import android.os.Bundle
import pw.mivorio.myincome.transactions.transaction.TransactionDialogFragment

class SingleTransactionActivity : BaseLayoutActivity(R.layout.activity_single_transaction) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the intent has no id, and that value is passed to the dialog
        // unchanged.
        val transactionId = intent.getIntExtra("transactionId", -1)
        TransactionDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("transactionId", transactionId)
            }
        }.show(supportFragmentManager, "singleTransactionWindowState")
    }
}
