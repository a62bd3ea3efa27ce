/*
 * Shows every account from the view model as a row with its name and formatted balance, and opens
 * the account details dialog when a row is tapped. The view model's accountItems are observed
 * against the view's lifecycle and handed to a private adapter. The adapter keeps the latest list
 * and redraws all rows on each change. Each row's click passes the account id back to the
 * fragment, which puts it in the navigation arguments under "accountId".
 */
package pw.mivorio.myincome.dashboard.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.core.helpers.money.MoneyFormatter
import income.app.core.ui.accounts.AccountItem
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.prefs.PrefsHelper

/** The dashboard's accounts tab: one row per account; a tap opens the account's details. */
class AccountsTabFragment : BaseFragment(R.layout.fragment_accounts_tab) {

    private val viewModel: AccountsTabViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is built each time the view is created. It gets the view model's prefs
        // helper for the amount format and a callback that turns a tapped account id into
        // navigation.
        val adapter = AccountsAdapter(viewModel.prefsHelper) { accountId ->
            findNavController().navigate(
                R.id.action_dashboard_fragment_to_account_details_dialog,
                bundleOf("accountId" to accountId)
            )
        }
        view.findViewById<RecyclerView>(R.id.accounts_recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so a
        // detached adapter is never fed.
        viewModel.accountItems.observe(viewLifecycleOwner) { adapter.submit(it) }
    }

    private class AccountsAdapter(private val prefsHelper: PrefsHelper, private val onClick: (Int) -> Unit) : RecyclerView.Adapter<AccountsAdapter.Holder>() {
        private var items: List<AccountItem> = emptyList()

        /**
         * Replaces the whole list and redraws every row. No item diffing is done, so there are no
         * per-row animations.
         */
        fun submit(list: List<AccountItem>) {
            items = list
            notifyDataSetChanged()
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.account_item_name)
            val balance: TextView = view.findViewById(R.id.account_item_balance)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard_account, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val account = items[position].account
            holder.name.text = account.name
            // The amount format is read from prefs on every bind, so a changed setting shows the
            // next time a row is bound.
            holder.balance.text = MoneyFormatter.format(account.currency.symbol, account.balance, prefsHelper.amountFormat())
            // The listener captures this row's account id, so a recycled holder always reports the
            // account it currently shows.
            holder.itemView.setOnClickListener { onClick(account.id) }
        }
    }
}
