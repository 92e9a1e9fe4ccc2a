/*
 * Base classes for the app's pages, plus the observer that fills the debug log list. BaseActivity
 * inflates its layout through data binding and sets the title. It then calls readArguments,
 * initViews and observeState, in that order. PagedListActivity overrides initViews to wire a
 * scrolling list that asks the subclass for pages. LogObserver pushes log lines into the debug
 * page's LogAdapter and switches between the list and the empty view.
 */
package m9

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import n9.LogAdapter
import s9.ListPageBinding
import xyz.ixviro.app.R
import xyz.ixviro.app.core.ui.page.log.DebugLogActivity

/** A page bound to its layout. Subclasses load their data themselves. */
abstract class BaseActivity<B : ViewDataBinding>(@StringRes private val titleRes: Int, @LayoutRes private val layoutRes: Int) :
    AppCompatActivity() {
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is assigned before any hook runs, so subclasses may use it in all three. Reading
        // it before onCreate throws an uninitialized lateinit error.
        binding = DataBindingUtil.setContentView(this, layoutRes)
        setTitle(titleRes)
        // Missing extras become an empty Bundle, so readArguments never receives null.
        readArguments(intent.extras ?: Bundle())
        initViews()
        observeState()
    }

    open fun readArguments(bundle: Bundle) {}

    open fun initViews() {}

    open fun observeState() {}

    open fun loadData() {}

    /** A back button that finishes the page, unless it already has a click listener. */
    fun setupBackButton(button: View) {
        if (!button.hasOnClickListeners()) button.setOnClickListener { finish() }
    }
}

/** A title bar over a list that loads page by page: page 1 first, the next when the list reaches its end. */
abstract class PagedListActivity(@StringRes titleRes: Int) : BaseActivity<ListPageBinding>(titleRes, R.layout.page_list) {
    var currentPage = 1
    var hasMore = false

    val topbar get() = binding.topbar

    override fun initViews() {
        binding.list.layoutManager = LinearLayoutManager(this)
        // Result handlers such as PageResultHandler fill whatever getAdapter returns, so it must
        // return this same instance every time.
        binding.list.adapter = getAdapter()
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the bottom is reached. hasMore is cleared
                // before loading so repeated scroll events don't request the same page twice, and
                // the result handler sets it again.
                if (hasMore && !recyclerView.canScrollVertically(1)) {
                    hasMore = false
                    loadPage(currentPage + 1)
                }
            }
        })
        // Page 1 loads as soon as the views exist; currentPage stays 1 until a result arrives.
        loadPage(1)
    }

    abstract fun loadPage(page: Int)

    abstract fun getAdapter(): RecyclerView.Adapter<*>
}

/** Shows the log lines on the debug page, and the empty view when none passes the filter. */
class LogObserver(private val activity: DebugLogActivity, private val id: Int) : Observer<List<String>> {
    override fun onChanged(lines: List<String>) {
        // The list is found by id on every call, so the debug layout must use the recycler id with
        // a LogAdapter already set.
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        val adapter = recycler.adapter as LogAdapter
        adapter.submit(lines)
        // itemCount counts only the filtered lines. A log with only D lines under the E tab still
        // shows the empty state.
        if (adapter.itemCount == 0) {
            activity.showEmptyState()
        } else {
            activity.findViewById<View>(R.id.emptyView).visibility = View.GONE
            recycler.visibility = View.VISIBLE
        }
    }
}
