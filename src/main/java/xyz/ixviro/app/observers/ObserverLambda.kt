/*
 * Applies a fetched link state to the link page and stores the account both in memory and in
 * preferences.
 */
package xyz.ixviro.app.observers

import b9.AppConfig
import r9.Prefs
import xyz.ixviro.app.api.model.TelegramState
import xyz.ixviro.app.ui.user.telegram.TelegramLinkActivity

/** Shows the server's link state on the link page and keeps its account. */
class ObserverLambda(private val activity: TelegramLinkActivity, private val id: Int) : (TelegramState) -> Unit {
    override fun invoke(state: TelegramState) {
        // Kept on the activity so its click listener can choose between unlinking and binding.
        activity.linked = state.linked
        activity.binding.setState(state.linked)
        AppConfig.account = state.account
        // Persisted under the key account; an unlinked state stores its empty default.
        Prefs.put("account", state.account)
    }
}
