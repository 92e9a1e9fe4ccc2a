/*
 * Backs the debug page's list and buttons. LogAdapter shows only the lines its LogFilter accepts,
 * and ActionClickListener maps action codes to page actions.
 */
package n9

import a2.LogFilter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ia.RowAdapter
import xyz.ixviro.app.R
import xyz.ixviro.app.core.ui.page.log.AppLog
import xyz.ixviro.app.core.ui.page.log.DebugLogActivity

/** The log lines that pass the filter. */
class LogAdapter(val filter: LogFilter) : RowAdapter<String>() {
    /**
     * Filters the full list on every call and replaces the rows, so a change to filter.level shows
     * only on the next submit.
     */
    fun submit(all: List<String>) = setItems(all.filter(filter::accept))

    override fun fields(item: String) = listOf(item)
}

/** The debug page's actions: 0 back, 1 hide the banner, 2 copy the shown lines, 3 refresh. */
class ActionClickListener(private val activity: DebugLogActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            1 -> activity.hideBanner()
            2 -> {
                val adapter = activity.findViewById<RecyclerView>(R.id.recycler).adapter as LogAdapter
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies adapter.items, which are the filtered rows, one per line; "log" is the
                // clip's label.
                clipboard.setPrimaryClip(ClipData.newPlainText("log", adapter.items.joinToString("\n")))
            }
            // Reposts the current lines on the main thread, and the page's observer then submits
            // them again.
            3 -> AppLog.refresh()
        }
    }
}
