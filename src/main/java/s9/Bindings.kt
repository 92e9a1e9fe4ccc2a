/*
 * View bindings for four layouts. Each one looks up its views by id once, when it is constructed,
 * and exposes them as typed properties. DataBinderMapperImpl chooses which binding to build from a
 * layout id.
 */
package s9

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import xyz.ixviro.app.R
import xyz.ixviro.app.core.ui.widget.TabSelectView
import xyz.ixviro.app.core.ui.widget.TitleBar

/**
 * Every id here must exist in the debug layout with the declared widget type. A missing view
 * returns null into a non-null property, and construction throws.
 */
class DebugBinding(root: View) : ViewDataBinding(root) {
    val titleBar: TitleBar = root.findViewById(R.id.titleBar)
    val versionText: TextView = root.findViewById(R.id.versionText)
    val banner: TextView = root.findViewById(R.id.banner)
    val filterTab: TabSelectView = root.findViewById(R.id.filterTab)
    val copyButton: Button = root.findViewById(R.id.copyButton)
    val refreshButton: Button = root.findViewById(R.id.refreshButton)
    val shareButton: Button = root.findViewById(R.id.shareButton)
    val emptyView: TextView = root.findViewById(R.id.emptyView)
    val recycler: RecyclerView = root.findViewById(R.id.recycler)
}

/**
 * ResultObserver stores the rules link in rulesButton's tag. It also casts the adapters of
 * billList and distributionList, so the page must set them before any result arrives.
 */
class BonusWalletBinding(root: View) : ViewDataBinding(root) {
    val totalText: TextView = root.findViewById(R.id.totalText)
    val waitText: TextView = root.findViewById(R.id.waitText)
    val periodText: TextView = root.findViewById(R.id.periodText)
    val billButton: Button = root.findViewById(R.id.billButton)
    val distributionButton: Button = root.findViewById(R.id.distributionButton)
    val rulesButton: Button = root.findViewById(R.id.rulesButton)
    val billList: RecyclerView = root.findViewById(R.id.billList)
    val distributionList: RecyclerView = root.findViewById(R.id.distributionList)
}

/**
 * Used by every PagedListActivity; topbar and list are the only views that class reaches.
 */
class ListPageBinding(root: View) : ViewDataBinding(root) {
    val topbar: TitleBar = root.findViewById(R.id.topbar)
    val list: RecyclerView = root.findViewById(R.id.list)
}

/**
 * The unlink page's views; header is the same TitleBar widget the other pages use.
 */
class TelegramUnlinkBinding(root: View) : ViewDataBinding(root) {
    val header: TitleBar = root.findViewById(R.id.header)
    val accountText: TextView = root.findViewById(R.id.accountText)
    val unlinkButton: Button = root.findViewById(R.id.unlinkButton)
    val cancelButton: Button = root.findViewById(R.id.cancelButton)
}
