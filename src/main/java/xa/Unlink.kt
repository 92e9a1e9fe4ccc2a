/*
 * Buttons and result handling for the unlink page. The unlink call runs in the view model, and its
 * result comes back to UnlinkResultObserver.
 */
package xa

import android.view.View
import android.widget.Toast
import xyz.ixviro.app.R
import xyz.ixviro.app.ui.user.telegram.TelegramUnlinkActivity

/** The unlink page's buttons: 0 unlink, 1 cancel, 2 back. */
class UnlinkClickListener(private val activity: TelegramUnlinkActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every code other than 0 finishes the page, so cancel, back and unknown codes all behave
        // the same.
        if (action == 0) activity.viewModel.unlink() else activity.finish()
    }
}

/** Finishes the page when unlinked, shows the error otherwise. */
class UnlinkResultObserver(private val activity: TelegramUnlinkActivity, private val id: Int) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        // The returned state is not read; any success counts as unlinked.
        result.onSuccess {
            Toast.makeText(activity, R.string.tg_unlinked, Toast.LENGTH_SHORT).show()
            activity.finish()
        }.onFailure { Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show() }
    }
}
