/*
 * A per-tool bonus wallet row with name, icon, type, rebate rate and amounts, each exposed as a
 * display string via Amount.format.
 */
package xyz.ixviro.app.api.model

import r9.Amount

class WalletBonusWallet(
    val rebateAmount: Double = 0.0,
    val rebateRate: Double = 0.0,
    val toolName: String = "",
    val toolIcon: String = "",
    val toolType: Int = 0,
    val withdrawalAmount: Double = 0.0,
) {

    fun getRateStr(): String {
        // A percent sign is appended to whatever Amount.format returns for rebateRate.
        return Amount.format(rebateRate) + "%"
    }

    fun getRewardStr(): String {
        return Amount.format(rebateAmount)
    }

    /**
     * The text comes from withdrawalAmount; no other field feeds it.
     */
    fun getTodayStr(): String {
        return Amount.format(withdrawalAmount)
    }

}
