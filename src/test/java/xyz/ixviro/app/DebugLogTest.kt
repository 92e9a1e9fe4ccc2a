/*
 * Robolectric tests for the debug log page and the log's line cap. The first test drives the page
 * through its tabs, buttons and a full lifecycle restart. The second checks trimming through
 * Loader and then restores the default cap.
 */
package xyz.ixviro.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import h6.Config
import h6.Loader
import n9.LogAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import s9.DebugBinding
import xyz.ixviro.app.core.ui.page.log.AppLog
import xyz.ixviro.app.core.ui.page.log.DebugLogActivity
import xyz.ixviro.app.core.ui.page.log.logSource

@RunWith(RobolectricTestRunner::class)
class DebugLogTest {
    /**
     * Runs posted main-thread work, which AppLog.refresh needs before any lines reach observers.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pageListsFiltersCopiesAndSharesTheLog() {
        // These lines are written before the page exists, so the page must show log entries
        // recorded earlier.
        AppLog.d("GET /ok")
        AppLog.e("GET /down: refused")
        val controller = Robolectric.buildActivity(DebugLogActivity::class.java).setup()
        val activity = controller.get()
        // Wraps the already inflated content root, so the test can reach the page's views as
        // properties.
        val binding = DebugBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        idle()
        val adapter = binding.recycler.adapter as LogAdapter
        // takeLast(2) is used because AppLog is shared across tests, and earlier lines may come
        // before these two.
        assertEquals(listOf("D", "E"), adapter.items.takeLast(2).map { it.substringBefore(" ") })
        // The version text must begin with the package name and then the version, each on its own
        // line.
        assertTrue(binding.versionText.text.startsWith("xyz.ixviro.app\nv1.65\n"))

        (binding.filterTab.getChildAt(0) as LinearLayout).getChildAt(2).performClick()
        assertTrue(adapter.items.isNotEmpty() && adapter.items.all { it.startsWith("E ") })
        binding.copyButton.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy must put exactly the filtered rows, joined by newlines, on the clipboard.
        assertEquals(adapter.items.joinToString("\n"), clipboard.primaryClip!!.getItemAt(0).text)

        // a return shows the empty view until Refresh
        controller.pause().stop().restart().start().resume()
        assertEquals(View.GONE, binding.recycler.visibility)
        binding.refreshButton.performClick()
        idle()
        assertEquals(View.VISIBLE, binding.recycler.visibility)

        binding.banner.performClick()
        assertEquals(View.GONE, binding.banner.visibility)
        binding.shareButton.performClick()
        // The chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
        // there.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(binding.versionText.text, share.getStringExtra(Intent.EXTRA_TEXT))
        // The title bar's default back action must finish the page.
        binding.titleBar.imageButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logKeepsOnlyTheLastLinesOfItsLimit() {
        // The cap of 3 takes effect on init, so the five adds below trim down to the last three.
        Loader().apply { config = Config(3) }.init()
        repeat(5) { AppLog.d("line $it") }
        idle()
        // substring(11) drops "D ", the eight-character time and the following space, leaving only
        // the message.
        assertEquals(listOf("line 2", "line 3", "line 4"), logSource().value!!.map { it.substring(11) })
        // Restores the 500-line default so that later tests are not capped.
        Loader().init()
    }
}
