/*
 * Holds start, end and receive-end times as plain strings, empty by default.
 */
package xyz.ixviro.app.api.model

class WalletTime(
    val endTime: String = "",
    val startTime: String = "",
    val receiveEndTime: String = "",
)
