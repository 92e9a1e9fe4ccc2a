package xyz.ixviro.app.api.model

import r9.c_2

class WalletBonus(
    val rewardsTime: WalletTime? = null,
    val total: WalletBonusReward? = null,
    val tools: List<WalletBonusWallet>? = null,
    val billList: List<WalletBonusBill>? = null,
) {
    /**
     * Returns an empty string when total is absent.
     */
    fun getRuleUrl(): String {
        return total?.ruleUrl ?: ""
    }

    /**
     * Passes null to c_2.k when total is absent.
     */
    fun getTotalAmountStr(): String {
        return c_2.k(total?.walletBouns)
    }

    fun getWaitAmountStr(): String {
        return c_2.k(total?.waittingAmount)
    }

}
