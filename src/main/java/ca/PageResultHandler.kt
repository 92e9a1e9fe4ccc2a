/*
 * Applies the result of one bill-page fetch to the bill activity. On success it updates the paging
 * state and the list; on failure it shows the error message in a toast.
 */
package ca

import android.widget.Toast
import xyz.ixviro.app.api.model.WalletBonusBill
import xyz.ixviro.app.ui.tool.bonus.BonusWalletBillActivity

/** One page of bills: page 1 replaces the list, later pages are appended. */
class PageResultHandler(private val page: Int, private val id: Int, private val activity: BonusWalletBillActivity) :
    (Result<List<WalletBonusBill>>) -> Unit {
    override fun invoke(result: Result<List<WalletBonusBill>>) {
        result.onSuccess { bills ->
            activity.currentPage = page
            // An empty page ends paging: with hasMore false, the scroll listener stops asking for
            // page + 1.
            activity.hasMore = bills.isNotEmpty()
            if (page == 1) activity.getAdapter().setItems(bills) else activity.getAdapter().addItems(bills)
        }.onFailure { Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show() }
    }
}
