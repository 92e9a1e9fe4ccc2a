/*
 * Bonus totals: limit, waiting and bonus amounts, plus a rule URL.
 */
package xyz.ixviro.app.api.model

class WalletBonusReward(
    val limitAmount: Double = 0.0,
    val waittingAmount: Double = 0.0,
    val walletBouns: Double = 0.0,
    val ruleUrl: String = "",
)
