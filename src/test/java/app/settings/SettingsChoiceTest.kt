/*
 * Drives the settings screen the way a user would. A helper opens SettingsActivity and clicks the
 * preference row with a given key, and another opens the chooser that the click started, checks
 * its row count and that the picked row is fully on screen, then taps it. Tests built on these
 * cover the currency and language choosers, a region change that must leave the settings open, and
 * the privacy row. HttpClient2's default config, the channel's user language, the stored language
 * and the region all outlive one test, so each test that changes one restores it in finally.
 */
package app.settings

import android.app.Activity
import android.os.Looper
import android.preference.Preference
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.person.activity.SettingsActivity
import com.brilatia.aegon.person.activity.SettingsOptionListActivity
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import components.HttpClient2
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CurrencyCodeInfo
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetCurrencyCodeRsp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsChoiceTest {

    /** Opens the settings screen and taps the row of the preference [key] in its list, as the user does. */
    private fun clickSettingsEntry(key: String): Activity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openSettings(caller)
        // The intent that openSettings started is replayed into a real SettingsActivity.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Idling the main looper runs posted work, so the preference list is filled before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle()
        val list = settings.findViewById<ListView>(android.R.id.list)
        val adapter = list.adapter
        // first throws if no row has the key, failing the test before any click.
        val position = (0 until adapter.count).first { (adapter.getItem(it) as? Preference)?.key == key }
        // performItemClick goes through the list's item-click handling, the same path a tap takes.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
        return settings
    }

    /** Opens the chooser that [settings] started and clicks the row at [position]. */
    private fun pickOption(settings: Activity, expectedRows: Int, position: (List<String?>) -> Int): Activity {
        // The chooser must be the next activity that the settings screen started.
        val options = shadowOf(settings).nextStartedActivity
        assertEquals(SettingsOptionListActivity::class.java.name, options.component!!.className)
        val screen = Robolectric.buildActivity(SettingsOptionListActivity::class.java, options).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.option_list)
        // The chooser must show exactly expectedRows rows.
        assertEquals(expectedRows, list.adapter!!.itemCount)
        // The option values are read back from the intent's data extra, so the caller picks a row
        // by value, not by a fixed index.
        val values = options.getParcelableArrayListExtra<com.brilatia.aegon.person.activity.SettingsListOption>("data")!!.map { it.getOptionValue() }
        // the list fills the screen under its title bar: the picked row is scrolled into sight there
        val picked = position(values)
        list.scrollToPosition(picked)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(picked)!!.itemView
        // The row's top in window pixels must be at least 0, and its bottom must be within the
        // decor view's height.
        val top = IntArray(2).also { row.getLocationInWindow(it) }[1]
        assertTrue("row at $top+${row.height}", row.height > 0 && top >= 0 && top + row.height <= screen.window.decorView.height)
        row.performClick()
        return screen
    }

    @Test
    fun theCurrencyChoiceListsTheServersCurrenciesAndStoresThePickedOne() {
        // EUR is listed second but flagged default_; the test expects it to come first in
        // SettingsManager.currencies.
        val rsp = GetCurrencyCodeRsp().apply {
            retcode = 0
            currencyCodeInfos = arrayOf(
                CurrencyCodeInfo().apply { currencyCode = "RUB"; mark = "₽" },
                CurrencyCodeInfo().apply { currencyCode = "EUR"; mark = "€"; default_ = true },
            )
        }
        val api = LoopbackApi(mapOf("acommunity_get_currency_code" to { _ -> rsp }))
        val config = HttpClient2.defaultConfig
        // HttpClient2 keeps one default config for the whole process; the test installs an
        // AppRequestConfig and puts the old one back in finally.
        HttpClient2.defaultConfig = AppRequestConfig()
        try {
            // The settings' start asks the server for its currencies.
            SettingsManager(RuntimeEnvironment.getApplication())
            // The currencies arrive after the constructor returns, so the test waits for both.
            api.waitUntil { SettingsManager.currencies.size >= 2 }
            // The last command the loopback API saw must be the currency request.
            assertEquals("acommunity_get_currency_code", api.commands.last())
            assertEquals(listOf("EUR", "RUB"), SettingsManager.currencies.map { it.currencyCode })

            // One chooser row is expected for each of the two server currencies, and RUB is picked
            // by its value.
            val screen = pickOption(clickSettingsEntry("store_currency"), 2) { it.indexOf("RUB") }

            // The chooser closes itself once a row is picked.
            assertTrue(screen.isFinishing)
            assertEquals("RUB", SettingsManager.getStoreCurrency())
        } finally {
            HttpClient2.defaultConfig = config
            api.close()
        }
    }

    @Test
    fun theLanguagePickedInTheSettingsIsStoredAndBecomesTheAppLocale() {
        // the request channel's user language lives as long as the process: put it back after
        val channelUser = CommunityApplicationLike.getChannelConfig().getClientInfo().userInfo
        val languageBefore = channelUser.language
        // so do the settings' stored language and the manager that reads it
        val storedLanguage = SettingsManager.getPreference("language").ifEmpty { "__auto__" }
        try {
            // The chooser must show one row for each code in languageCodes.
            val rows = SettingsManager.languageCodes.size
            val settings = clickSettingsEntry("language")
            // the tap opens the settings' own chooser, not a list dialog of the row's
            assertNull(ShadowDialog.getLatestDialog())
            // If "ru" were not among the values, indexOf would give -1 and the row lookup would
            // fail on its !!.
            val screen = pickOption(settings, rows) { it.indexOf("ru") }

            assertTrue(screen.isFinishing)
            assertEquals("ru", SettingsManager.getPreference("language"))
            // The pick reaches both the stored preference and the locale that getAppLocale
            // reports.
            assertEquals("ru", SettingsManager.getAppLocale().language)
        } finally {
            channelUser.language = languageBefore
            SettingsManager.saveStringCommit("language", storedLanguage)
        }
    }

    @Test
    fun aRegionSavedWhileTheSettingsAreOpenLeavesThemOpen() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openSettings(caller)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The region also outlives the test, so its old value is saved back in finally.
        val regionBefore = SettingsManager.getRegion()
        try {
            // what the country dialog's save writes
            SettingsManager.saveStringCommit("region", "RU")
            // Idling lets anything posted in reaction to the region change run before the activity
            // is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(settings.isFinishing)
        } finally {
            SettingsManager.saveStringCommit("region", regionBefore)
        }
    }

    @Test
    fun thePrivacyPolicyRowOpensThePrivacyPage() {
        // The privacy row is expected to start CommonActivity.
        val settings = clickSettingsEntry("privacy_policy")
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(com.brilatia.aegon.cms.activity.CommonActivity::class.java.name, next.component!!.className)
    }
}
