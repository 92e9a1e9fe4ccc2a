/*
 * Builds a debug log screen. It inflates its layout through data binding and fills a version line
 * with the package name, a version label and the package's last update time. It wires a level
 * filter tab, the title bar, a banner and copy, refresh and share buttons to listener objects, and
 * puts a list adapter on the recycler. It then observes the log source with this activity as
 * owner. Each time the screen starts, it switches to the empty state.
 */
package xyz.ixviro.app.core.ui.page.log

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import a2.LogFilter
import ba.ShareClickListener
import g.BaseActivity
import h6.Config
import h6.Loader
import h8.TabListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import m9.LogObserver
import n9.ActionClickListener
import n9.LogAdapter
import s9.DebugBinding
import xyz.ixviro.app.R

class DebugLogActivity : BaseActivity() {
    companion object {
        /**
         * Passed in this order as the filter tab's items, so the tab indexes are 0 for "ALL", 1
         * for "D" and 2 for "E".
         */
        private val LEVELS = arrayOf("ALL", "D", "E")
        /**
         * A companion init block runs once, when the class is first initialized and before any
         * instance exists, so the loader is set up with the default config only once per process.
         */
        init {
            val loader = Loader()
            loader.config = Config.DEFAULT
            loader.init()
        }
    }

    private lateinit var binding: DebugBinding
    private val adapter = LogAdapter(LogFilter(8))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug)

        // Despite the variable's name, this is the package's last update time in milliseconds,
        // formatted below as month, day and time in the default locale.
        val buildTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime
        val info = "xyz.ixviro.app\nv1.65\n${
            SimpleDateFormat("MMdd HH:mm:ss", Locale.getDefault())
                .format(Date(buildTime))
        }"
        binding.versionText.text = info

        binding.filterTab.setItems(values = LEVELS.toList())
        binding.filterTab.setOnItemSelectedListener(TabListener(this, 2))

        binding.titleBar.setLeftClick(ActionClickListener(this, 0))

        // 列表
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        binding.banner.setOnClickListener(ActionClickListener(this, 1))
        binding.copyButton.setOnClickListener(ActionClickListener(this, 2))
        binding.refreshButton.setOnClickListener(ActionClickListener(this, 3))
        // The share listener gets the same info string that is shown on screen, so the shared
        // header matches the displayed one.
        binding.shareButton.setOnClickListener(ShareClickListener(5, this, info))

        // The activity is passed as lifecycle owner, so the observation is tied to this screen's
        // lifecycle.
        logSource().observe(this, LogObserver(this, 1))
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the recycler is hidden and the empty view shown until other code
        // changes their visibility.
        showEmptyState()
    }

    override fun onStop() {
        super.onStop()
    }
    
    fun hideBanner() {
        binding.banner.visibility = View.GONE
    }
    
    fun showEmptyState() {
        binding.emptyView.visibility = View.VISIBLE
        binding.recycler.visibility = View.GONE
    }
}
