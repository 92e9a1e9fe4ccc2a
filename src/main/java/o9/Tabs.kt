/*
 * Tab click handling and row spacing for the app's lists.
 */
package o9

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import xyz.ixviro.app.core.ui.widget.TabSelectView

/** Selects its tab and tells the listener. */
class TabClickListener(private val view: TabSelectView, private val index: Int, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        view.selectedIndex = index
        // The selection is redrawn before the listener runs, so the listener sees the new index.
        view.refreshSelection()
        // The !! requires getSelectedItem to return a title for the index just set.
        view.onItemSelectedListener?.invoke(index, view.getSelectedItem()!!)
    }
}

/** Space below each row of a list. */
class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts 8 dp to pixels: density 2.0 gives 16 px, and toInt drops any fraction.
        outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
    }
}
