/*
 * Click and factory helpers for the Telegram link page.
 */
package xyz.ixviro.app.lambdas

import android.content.Intent
import android.net.Uri
import android.view.View
import xyz.ixviro.app.ui.user.telegram.TelegramLinkActivity
import xyz.ixviro.app.ui.user.telegram.TelegramUnlinkActivity
import ya.TelegramLinkViewModel

/** The link page's button: the unlink page when linked, else the server's bind page. */
class ClickListener(private val activity: TelegramLinkActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // linked is the value ObserverLambda last stored from the server's state.
        if (activity.linked) {
            activity.startActivity(Intent(activity, TelegramUnlinkActivity::class.java))
        } else {
            // Until a state has loaded, linkState holds no value and the click is ignored.
            val bindUrl = activity.viewModel.value.linkState.value?.bindUrl ?: return
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bindUrl)))
        }
    }
}

class ViewModelFactory(private val activity: TelegramLinkActivity, private val id: Int) : () -> TelegramLinkViewModel {
    /**
     * Builds a new view model bound to this activity on every call.
     */
    override fun invoke() = TelegramLinkViewModel(activity)
}
