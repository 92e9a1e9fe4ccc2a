/*
 * Groups a reward period, bonus totals, per-tool wallets and bill records, and formats the totals
 * through Amount.format for display.
 */
package xyz.ixviro.app.api.model

import r9.Amount

class WalletBonus(
    val rewardsTime: WalletTime? = null,
    val total: WalletBonusReward? = null,
    val tools: List<WalletBonusWallet>? = null,
    val billList: List<WalletBonusBill>? = null,
) {
    /**
     * Returns an empty string when total is null.
     */
    fun getRuleUrl(): String {
        return total?.ruleUrl ?: ""
    }

    /**
     * Passes null to Amount.format when total is absent.
     */
    fun getTotalAmountStr(): String {
        return Amount.format(total?.walletBouns)
    }

    fun getWaitAmountStr(): String {
        return Amount.format(total?.waittingAmount)
    }

}
