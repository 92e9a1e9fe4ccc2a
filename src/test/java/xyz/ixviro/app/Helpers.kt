/*
 * Shared test helpers. They start the backend on a JSON data file, pump the main looper while
 * background calls finish, collect the texts on screen, and build the standard test data.
 */
package xyz.ixviro.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import b9.AppConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.robolectric.Shadows.shadowOf
import r9.Prefs
import xyz.ixviro.server.BackendServer

/** Starts the replacement server on [data] and points the app at it. */
fun startServer(data: File) = BackendServer(data).also { AppConfig.baseUrl = it.url }

/** Runs the main looper until [done], while the app's calls run on their threads. */
fun waitFor(done: () -> Boolean) {
    // Up to 200 rounds of 25 ms, about five seconds, before the test fails.
    repeat(200) {
        // The looper is idled first, so results posted from background threads land before done is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}

/** The texts that a view tree shows, in order. */
fun shownTexts(view: View): List<String> = when {
    // A hidden or gone subtree contributes nothing, even if its children are marked visible.
    view.visibility != View.VISIBLE -> emptyList()
    // Empty texts are dropped, so blank labels do not shift the positions of the others.
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The server on test data: pages of two bills; three bills this month (one waiting), one last month. */
fun startTestServer(linked: Boolean): BackendServer {
    // Bill dates are built from the current and previous month, so the data always matches the
    // app's default month filter.
    val month = Prefs.currentMonth()
    val calendar = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
    val last = SimpleDateFormat("yyyy-MM", Locale.US).format(calendar.time)
    // Builds one bill as JSON text; bill(1, 1.0, 100, ...) gives tool name T1 and tool type 1.
    fun bill(tool: Int, rebate: Double, amount: Int, date: String, state: Int) =
        """{"toolName": "T$tool", "toolType": $tool, "rebateAmount": $rebate, "withdrawalAmount": $amount, "withdrawalDate": "$date", "state": $state}"""
    // createTempFile gives each server its own data file.
    return startServer(File.createTempFile("data", ".json").apply {
        // linked sets the Telegram state the server reports, so tests can start from either the
        // linked or the unlinked page.
        writeText("""{"pageSize": 2, "ruleUrl": "http://localhost/rules", "rewardsTime": {},
            "tools": [{"toolName": "T1", "toolType": 1, "rebateRate": 1.5}],
            "bills": [${bill(1, 1.0, 100, "$month-01", 1)}, ${bill(2, 2.5, 200, "$month-02", 0)},
                ${bill(1, 0.25, 10, "$month-03", 1)}, ${bill(2, 4.0, 400, "$last-20", 1)}],
            "telegram": {"linked": $linked, "account": "@tester", "bindUrl": "http://localhost/bind"}}""")
    })
}
