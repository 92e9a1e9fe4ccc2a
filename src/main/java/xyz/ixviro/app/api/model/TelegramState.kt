/*
 * Telegram link state read from the server; fields missing from the JSON keep these defaults.
 */
package xyz.ixviro.app.api.model

class TelegramState(
    val linked: Boolean = false,
    val account: String = "",
    val bindUrl: String = "",
)
