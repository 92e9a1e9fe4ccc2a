/*
 * Stores a picked month on the bill activity and reloads from page 1, so the list starts over for
 * that month.
 */
package m3

import xyz.ixviro.app.ui.tool.bonus.BonusWalletBillActivity

/** A month picked on the bill page: list that month from page 1. */
class FilterClickListener(private val activity: BonusWalletBillActivity, private val id: Int) : (String) -> Unit {
    override fun invoke(month: String) {
        activity.currentMonth = month
        activity.loadPage(1)
    }
}
