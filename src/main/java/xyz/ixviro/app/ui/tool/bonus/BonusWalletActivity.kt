/*
 * Shows the bonus wallet: three buttons get a NavClickListener with their own index, two vertical
 * lists are wired to a bill adapter and a distribution adapter, and then loadData sends a balance
 * request and a bills request through one view model. Each result is observed with this activity
 * as the lifecycle owner and handed to a ResultObserver.
 */
package xyz.ixviro.app.ui.tool.bonus

import androidx.recyclerview.widget.LinearLayoutManager
import ba.ObserverAdapter
import ia.BillAdapter
import ia.DistributionAdapter
import m9.BaseActivity
import ma.NavClickListener
import ma.ResultObserver
import na.FetchBillsBlock
import o9.SpacingDecoration
import r9.Prefs
import s9.BonusWalletBinding
import xyz.ixviro.app.R
import ya.FetchBalanceBlock
import ya.TelegramLinkViewModel

class BonusWalletActivity :
    BaseActivity<BonusWalletBinding>(R.string.bonus_wallet_title, R.layout.page_bonus_wallet) {

    /**
     * The view model is built on first use, and both requests in loadData go through this one
     * instance.
     */
    private val viewModel by lazy { TelegramLinkViewModel(this) }
    private val billAdapter by lazy { BillAdapter() }
    private val distributionAdapter by lazy { DistributionAdapter() }

    override fun initViews() {
        binding.billButton.setOnClickListener(NavClickListener(this, 0))
        binding.distributionButton.setOnClickListener(NavClickListener(this, 1))
        binding.rulesButton.setOnClickListener(NavClickListener(this, 2))

        binding.billList.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingDecoration())
            adapter = billAdapter
        }

        binding.distributionList.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingDecoration())
            adapter = distributionAdapter
        }

        // This runs last, so both adapters are attached before either request can deliver a
        // result.
        loadData()
    }

    override fun loadData() {
        // The indexes 0 and 1 given to the two ResultObserver instances keep the balance result
        // and the bill result apart.
        viewModel.request(true, FetchBalanceBlock(viewModel, null, 6))
            .observe(this, ObserverAdapter(ResultObserver(this, 0), 18))

        // This screen always requests page 1 of this month's bills.
        viewModel.request(true, FetchBillsBlock(1, Prefs.currentMonth(), viewModel, null))
            .observe(this, ObserverAdapter(ResultObserver(this, 1), 18))
    }
}
