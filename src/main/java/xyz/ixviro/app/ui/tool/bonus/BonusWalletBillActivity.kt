/*
 * Lists bills page by page for one month on top of PagedListActivity paging. Each loadPage sends a
 * FetchBillsBlock for that page and currentMonth, and a PageResultHandler that knows the page
 * number receives the result. initViews runs the base setup first and then wires the month picker
 * and the top-bar filter button.
 */
package xyz.ixviro.app.ui.tool.bonus

import ba.FilterAction
import ba.ObserverAdapter
import ba.MonthPicker
import ca.PageResultHandler
import ia.DistributionAdapter
import m3.FilterClickListener
import m9.PagedListActivity
import na.FetchBillsBlock
import r9.Prefs
import xyz.ixviro.app.R
import xyz.ixviro.app.api.model.AppPageParam
import ya.TelegramLinkViewModel

class BonusWalletBillActivity : PagedListActivity(R.string.bonus_wallet_distribution) {

    private val viewModel by lazy { TelegramLinkViewModel(this) }
    private val billAdapter = DistributionAdapter(true)
    /**
     * It is not private, so other classes can reach the picker.
     */
    val monthPicker by lazy { MonthPicker() }

    /**
     * It starts at Prefs.currentMonth(), and each loadPage reads it at call time, so a later page
     * uses whatever month it then holds.
     */
    var currentMonth = Prefs.currentMonth()

    override fun initViews() {
        super.initViews()
        monthPicker.onSelected = FilterClickListener(this, 5)
        topbar.setRightButton(R.drawable.ic_filter, FilterAction(this, 11))
    }

    override fun loadPage(page: Int) {
        val param = AppPageParam(page)
        param.data = mapOf("queryMonth" to currentMonth)
        viewModel.request(true, FetchBillsBlock(page, currentMonth, viewModel, null))
            .observe(this, ObserverAdapter(PageResultHandler(page, 5, this), 14))
    }

    override fun getAdapter() = billAdapter
}
