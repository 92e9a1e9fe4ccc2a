package xyz.ixviro.app.api.model

import r9.c_2

class WalletBonusWallet(
    val rebateAmount: Double = 0.0,
    val rebateRate: Double = 0.0,
    val toolName: String = "",
    val toolIcon: String = "",
    val toolType: Int = 0,
    val withdrawalAmount: Double = 0.0,
) {

    fun getRateStr(): String {
        // A percent sign is appended to whatever c_2.k returns for rebateRate.
        return c_2.k(rebateRate) + "%"
    }

    fun getRewardStr(): String {
        return c_2.k(rebateAmount)
    }

    /**
     * Despite its name, this formats withdrawalAmount.
     */
    fun getTodayStr(): String {
        return c_2.k(withdrawalAmount)
    }

}
