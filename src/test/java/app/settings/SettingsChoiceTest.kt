package app.settings

import android.app.Activity
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.person.activity.SettingsActivity
import com.brilatia.aegon.person.activity.SettingsOptionListActivity
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsChoiceTest {

    @Test
    fun theLanguagePickedInTheSettingsIsStoredAndBecomesTheAppLocale() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openSettings(caller)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        @Suppress("DEPRECATION")
        val fragment = settings.fragmentManager.findFragmentById(R.id.settings_fragment_view) as SettingsActivity.SettingsFragment
        @Suppress("DEPRECATION")
        val language = fragment.findPreference("language")
        language.onPreferenceClickListener.onPreferenceClick(language)

        val options = shadowOf(settings).nextStartedActivity
        assertEquals(SettingsOptionListActivity::class.java.name, options.component!!.className)
        val screen = Robolectric.buildActivity(SettingsOptionListActivity::class.java, options).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = screen.findViewById<RecyclerView>(R.id.option_list)
        assertEquals(SettingsManager.languageCodes.size, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(SettingsManager.languageCodes.indexOf("ru"))!!.itemView.performClick()

        assertTrue(screen.isFinishing)
        assertEquals("ru", SettingsManager.getPreference("language"))
        assertEquals("ru", SettingsManager.getAppLocale().language)
    }
}
