/*
 * Each test starts a BackendServer, with Telegram linked or not as the test asks, and opens one
 * activity through Robolectric. The pages call the server in the background, so each test polls
 * with waitFor before checking views, toasts, started intents or the server itself.
 * AppConfig.account and Prefs outlive a test, so the helpers reset them first; the @After method
 * stops whichever server the test started.
 */
package xyz.ixviro.app

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import b9.AppConfig
import ia.BillAdapter
import ia.DistributionAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import r9.Prefs
import xyz.ixviro.app.api.ApiClient
import xyz.ixviro.app.ui.tool.bonus.BonusWalletActivity
import xyz.ixviro.app.ui.tool.bonus.BonusWalletBillActivity
import xyz.ixviro.app.ui.user.telegram.TelegramLinkActivity
import xyz.ixviro.app.ui.user.telegram.TelegramUnlinkActivity
import xyz.ixviro.server.BackendServer

/** The pages that call the server, each against the replacement server on test data. */
@RunWith(RobolectricTestRunner::class)
class ServerPagesTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun openLinkPage(linked: Boolean): TelegramLinkActivity {
        server = startTestServer(linked)
        // Cleared so the wait below ends only when this page has loaded the account, not on one
        // left by an earlier test.
        AppConfig.account = null
        val activity = Robolectric.buildActivity(TelegramLinkActivity::class.java).setup().get()
        waitFor { AppConfig.account != null }
        return activity
    }

    @Test
    fun linkedAccountIsShownKeptAndOpensTheUnlinkPage() {
        val activity = openLinkPage(linked = true)
        val binding = activity.binding
        assertEquals("Telegram linked", binding.stateText.text.toString())
        // The page also stores the account it received in Prefs under "account".
        assertEquals("@tester", Prefs.get("", "account"))
        binding.bindButton.performClick()
        assertEquals(TelegramUnlinkActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun notLinkedOpensTheBindPage() {
        val activity = openLinkPage(linked = false)
        activity.binding.bindButton.performClick()
        val bind = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://localhost/bind", bind.action to bind.dataString)
    }

    private fun openUnlinkPage(linked: Boolean): TelegramUnlinkActivity {
        server = startTestServer(linked)
        AppConfig.account = null
        // Seeded with a value the server never returns, so the accountText check proves the unlink
        // page reads Prefs instead of calling the server.
        Prefs.put("account", "@stored")
        return Robolectric.buildActivity(TelegramUnlinkActivity::class.java).setup().get()
    }

    @Test
    fun unlinkFinishesAndTheServerForgetsTheLink() {
        val activity = openUnlinkPage(linked = true)
        assertEquals("@stored", activity.binding.accountText.text.toString())
        activity.binding.unlinkButton.performClick()
        waitFor { activity.isFinishing }
        assertEquals("Telegram unlinked", ShadowToast.getTextOfLatestToast())
        // A fresh ApiClient asks the server directly, showing the unlink changed server state and
        // not only the screen.
        assertFalse(ApiClient().telegramState().linked)
    }

    @Test
    fun refusedUnlinkShowsTheErrorAndStays() {
        val activity = openUnlinkPage(linked = false)
        activity.binding.unlinkButton.performClick()
        // With Telegram not linked the server's check fails and answers 400 with this message,
        // which the page shows as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Telegram is not linked" }
        assertFalse(activity.isFinishing)
        activity.binding.header.imageButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun walletShowsSumsToolsAndThisMonthsBills() {
        server = startTestServer(linked = true)
        val activity = Robolectric.buildActivity(BonusWalletActivity::class.java).setup().get()
        val binding = activity.binding
        val bills = binding.distributionList.adapter as DistributionAdapter
        waitFor { binding.totalText.text.isNotEmpty() && bills.itemCount > 0 }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Both sums come from the server adding rebateAmount over the test bills: all of them for
        // the total, only state 0 for the waiting amount.
        assertEquals("7.75 2.50", "${binding.totalText.text} ${binding.waitText.text}")
        val tools = binding.billList.adapter as BillAdapter
        // BillAdapter fields of the first tool: name, rate, and the rebate and withdrawal sums
        // over that tool's bills.
        assertEquals(listOf("T1", "1.50%", "1.25", "110.00"), tools.fields(tools.items[0]))
        assertEquals(listOf("T1", "T2"), bills.items.map { it.toolName })

        binding.distributionButton.performClick()
        assertEquals(View.GONE, binding.distributionList.visibility)
        binding.rulesButton.performClick()
        val rules = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://localhost/rules", rules.action to rules.dataString)
        binding.billButton.performClick()
        assertEquals(BonusWalletBillActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedCallShowsItsMessage() {
        server = startTestServer(linked = true)
        // Stopping the server at once makes the page's call fail, so any toast at all shows the
        // error path ran.
        server.stop()
        Robolectric.buildActivity(BonusWalletActivity::class.java).setup()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun billPageLoadsPagesAndFiltersByMonth() {
        server = startTestServer(linked = true)
        val activity = Robolectric.buildActivity(BonusWalletBillActivity::class.java).setup().get()
        val adapter = activity.getAdapter()
        // page 1 holds two bills; reaching the end of the list loads page 2
        waitFor { adapter.itemCount == 3 && !activity.hasMore }
        // The topbar's third child opens a month list; choosing its second item reloads the bills
        // for that month, leaving one bill rewarded 4.
        activity.topbar.getChildAt(2).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(1)
        waitFor { adapter.itemCount == 1 }
        assertEquals("+4.00", adapter.items[0].getRewardAmountStr())
    }
}
