/*
 * Runs server calls on background threads and hands the results back to pages as LiveData. request
 * gives each call its own LiveData and an optional blocking dialog. Link state and unlink results
 * use shared LiveData that the pages observe.
 */
package ya

import android.app.Activity
import android.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.concurrent.thread
import xyz.ixviro.app.R
import xyz.ixviro.app.api.ApiClient
import xyz.ixviro.app.api.model.TelegramState
import xyz.ixviro.app.api.model.WalletBonus

/** The pages' calls to the server, each run off the main thread. */
class TelegramLinkViewModel(private val activity: Activity) {
    val api = ApiClient()
    val linkState = MutableLiveData<TelegramState>()
    private val unlinkResult = MutableLiveData<Result<TelegramState>>()

    /** Runs [block] off the main thread, under a loading dialog when [showLoading]. */
    fun <T> request(showLoading: Boolean, block: () -> T): LiveData<Result<T>> {
        val outcome = MutableLiveData<Result<T>>()
        // The dialog cannot be cancelled and is dismissed only in the posted callback, so the page
        // stays blocked until the result arrives.
        val dialog = if (showLoading) AlertDialog.Builder(activity).setMessage(R.string.loading).setCancelable(false).show() else null
        thread {
            // runCatching turns anything the block throws into a failed Result, so the worker
            // thread never ends with an uncaught exception.
            val result = runCatching(block)
            activity.runOnUiThread {
                dialog?.dismiss()
                // The dialog is dismissed and the value set together on the UI thread, so
                // observers never see a result while the dialog is still showing.
                outcome.value = result
            }
        }
        return outcome
    }

    fun requestLinkState() {
        // Failures are dropped: linkState keeps its last value, or stays empty if no call has
        // succeeded.
        thread { runCatching { api.telegramState() }.onSuccess { linkState.postValue(it) } }
    }

    fun unlinkResult(): LiveData<Result<TelegramState>> = unlinkResult

    fun unlink() {
        // postValue delivers on the main thread, so both success and failure reach the unlink
        // observer.
        thread { unlinkResult.postValue(runCatching { api.telegramUnlink() }) }
    }
}

class FetchBalanceBlock(private val viewModel: TelegramLinkViewModel, private val continuation: Any?, private val id: Int) :
    () -> WalletBonus {
    override fun invoke() = viewModel.api.walletBonus()
}
