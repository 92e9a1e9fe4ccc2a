/*
 * Checks the API model classes on their own, without a server: the shared two-decimal amount
 * format and its null-as-zero reading, Gson filling only the fields the JSON names, and a
 * VersionInfo round trip through a Parcel, which needs Robolectric's Android framework.
 */
package xyz.ixviro.app

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r9.Amount
import xyz.ixviro.app.api.model.UPISettingItem
import xyz.ixviro.app.api.model.UpdateSettingParam
import xyz.ixviro.app.api.model.VersionInfo
import xyz.ixviro.app.api.model.WalletBonus
import xyz.ixviro.app.api.model.WalletBonusBill
import xyz.ixviro.app.api.model.WalletBonusWallet

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    @Test
    fun amountsAreFormattedAlikeWithNullAsZero() {
        assertEquals("1234.50", Amount.format(1234.5))
        assertEquals("0.00", WalletBonus().getTotalAmountStr())
        assertEquals("1.25%", WalletBonusWallet(rebateRate = 1.25).getRateStr())
    }

    @Test
    fun missingJsonFieldsKeepTheirDefaults() {
        val gson = Gson()
        val bill = gson.fromJson("""{"rebateAmount": 2}""", WalletBonusBill::class.java)
        // toolName is absent from the JSON and stays "", while rebateAmount 2 comes out of
        // getRewardAmountStr as "+2.00".
        assertEquals(listOf("", "+2.00"), listOf(bill.toolName, bill.getRewardAmountStr()))
        assertEquals(UPISettingItem(name = "UPI"), gson.fromJson("""{"name": "UPI"}""", UPISettingItem::class.java))
        assertEquals(0, gson.fromJson("{}", UpdateSettingParam::class.java).value)
    }

    @Test
    fun versionInfoSurvivesAParcel() {
        val info = VersionInfo(null, "1.65", 165, "http://localhost/app.apk", "fixes", true)
        val parcel = Parcel.obtain()
        info.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the first written field rather than
        // from the end.
        parcel.setDataPosition(0)
        assertEquals(info, VersionInfo.createFromParcel(parcel))
    }
}
