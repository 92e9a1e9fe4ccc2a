/*
 * Builds the activity named by the system property "screen" (BonusWalletActivity when unset), lets
 * its server calls settle, prints every shown text under a "== name" line, then stops the server.
 */
package xyz.ixviro.app

import android.app.Activity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import xyz.ixviro.app.core.ui.page.log.DebugLogActivity
import xyz.ixviro.app.ui.tool.bonus.BonusWalletActivity
import xyz.ixviro.app.ui.tool.bonus.BonusWalletBillActivity
import xyz.ixviro.app.ui.user.telegram.TelegramLinkActivity
import xyz.ixviro.app.ui.user.telegram.TelegramUnlinkActivity

/** Starts one screen against the server on stubs/data.json and prints its texts (see README). Not a test. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        val server = startServer(File("stubs/data.json"))
        val screens = listOf(BonusWalletActivity::class.java, BonusWalletBillActivity::class.java,
            TelegramLinkActivity::class.java, TelegramUnlinkActivity::class.java, DebugLogActivity::class.java)
        val name = System.getProperty("screen", "BonusWalletActivity")
        // first throws when no listed screen has that simple name.
        val screen: Class<out Activity> = screens.first { it.simpleName == name }
        val activity = Robolectric.buildActivity(screen).setup().get()
        // The condition never holds, so waitFor runs to its limit, giving the server calls time to
        // answer; runCatching keeps its giving up from ending the run.
        runCatching { waitFor { false } }
        println("== $name")
        shownTexts(activity.window.decorView).forEach(::println)
        server.stop()
    }
}
