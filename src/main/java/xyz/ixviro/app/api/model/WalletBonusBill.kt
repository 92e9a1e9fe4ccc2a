/*
 * One bill record for a tool, with its rebate and withdrawal amounts formatted through
 * Amount.format.
 */
package xyz.ixviro.app.api.model

import r9.Amount

class WalletBonusBill(
    val rebateAmount: Double = 0.0,
    val state: Int = 0,
    val toolName: String = "",
    val toolType: Int = 0,
    val withdrawalAmount: Double = 0.0,
    val withdrawalDate: String = "",
) {
    fun getRewardAmountStr(): String {
        // The rebate is always shown with a leading plus sign.
        return "+" + Amount.format(rebateAmount)
    }

    fun getWithdrawAmountStr(): String {
        return Amount.format(withdrawalAmount)
    }
}
