/*
 * Collects timestamped log lines in memory and publishes copies through LiveData on the main
 * thread. ApiClient writes to it, and the debug page observes it.
 */
package xyz.ixviro.app.core.ui.page.log

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The in-app log: one line a call, `D` on success and `E` on failure, newest last. */
object AppLog {
    /** Lines kept; the oldest go first. Set by h6.Loader. */
    var limit = Int.MAX_VALUE
    private val lines = ArrayList<String>()
    internal val source = MutableLiveData<List<String>>(emptyList())

    fun d(message: String) = add("D", message)

    fun e(message: String) = add("E", message)

    @Synchronized
    private fun add(level: String, message: String) {
        // A line reads like "D 12:03:45 GET /path": the level comes before the first space, and
        // the message starts at index 11.
        lines.add("$level ${SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())} $message")
        // Removes lines from the front, so the newest limit lines remain; a lowered limit trims
        // the backlog on the next add.
        while (lines.size > limit) lines.removeAt(0)
        refresh()
    }

    /** Posts the log to its observers again. */
    @Synchronized
    fun refresh() {
        val copy = ArrayList(lines)
        // Posting a copy lets any thread add lines while observers get a stable snapshot on the
        // main thread.
        Handler(Looper.getMainLooper()).post { source.value = copy }
    }
}

fun logSource(): LiveData<List<String>> = AppLog.source
