/*
 * Handles a level tab on the debug page by setting the list's filter level. It then pushes the
 * current log through a LogObserver, so the list and the empty view update at once.
 */
package h8

import androidx.recyclerview.widget.RecyclerView
import m9.LogObserver
import n9.LogAdapter
import xyz.ixviro.app.R
import xyz.ixviro.app.core.ui.page.log.DebugLogActivity
import xyz.ixviro.app.core.ui.page.log.logSource

/** The debug page's level tabs: the tab's title is the level to show. */
class TabListener(private val activity: DebugLogActivity, private val id: Int) : (Int, CharSequence) -> Unit {
    override fun invoke(index: Int, title: CharSequence) {
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler).adapter as LogAdapter
        adapter.filter.level = title.toString()
        // The !! relies on the log LiveData holding a value, and AppLog starts it with an empty
        // list.
        LogObserver(activity, 1).onChanged(logSource().value!!)
    }
}
