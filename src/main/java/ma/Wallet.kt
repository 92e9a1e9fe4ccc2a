/*
 * Button handling and server results for the bonus wallet page. Each class picks its behaviour
 * from an int code given at construction. The rules link travels through the rules button's tag:
 * ResultObserver stores it when the summary loads, and NavClickListener reads it back on click.
 * Both lists need their adapters set by the page, since the results cast them.
 */
package ma

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import ia.BillAdapter
import ia.DistributionAdapter
import xyz.ixviro.app.api.model.WalletBonus
import xyz.ixviro.app.api.model.WalletBonusBill
import xyz.ixviro.app.ui.tool.bonus.BonusWalletActivity
import xyz.ixviro.app.ui.tool.bonus.BonusWalletBillActivity

/** The wallet page's buttons: 0 bills, 1 show or hide the distribution list, 2 rules. */
class NavClickListener(private val activity: BonusWalletActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val binding = activity.binding
        // Codes outside 0 to 2 do nothing.
        when (action) {
            0 -> activity.startActivity(Intent(activity, BonusWalletBillActivity::class.java))
            1 -> binding.distributionList.visibility =
                if (binding.distributionList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // If there is no tag yet, a tag that is not a String, or an empty string, the click
            // does nothing, for example before the summary has loaded.
            2 -> (binding.rulesButton.tag as? String)?.takeIf { it.isNotEmpty() }?.let {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }
    }
}

/** The wallet page's answers: 0 the bonus summary, 1 the bills. */
class ResultObserver(private val activity: BonusWalletActivity, private val kind: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        val binding = activity.binding
        result.onSuccess {
            if (kind == 0) {
                // Kind 0 must deliver a WalletBonus. Any other type throws ClassCastException
                // inside onSuccess, and nothing here catches it.
                val bonus = it as WalletBonus
                binding.totalText.text = bonus.getTotalAmountStr()
                binding.waitText.text = bonus.getWaitAmountStr()
                // A missing rewardsTime shows an empty period; otherwise the text reads start ~
                // end.
                binding.periodText.text = bonus.rewardsTime?.let { time -> "${time.startTime} ~ ${time.endTime}" } ?: ""
                (binding.billList.adapter as BillAdapter).setItems(bonus.tools.orEmpty())
                // The link is kept on the view so that button 2 can open it later.
                binding.rulesButton.tag = bonus.getRuleUrl()
            } else {
                @Suppress("UNCHECKED_CAST")
                (binding.distributionList.adapter as DistributionAdapter).setItems(it as List<WalletBonusBill>)
            }
        }.onFailure { Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show() }
    }
}
