/*
 * Drives the settings screen under Robolectric. It reads the version summary from the other-config
 * fragment and opens the version dialog. It then changes the language list preference, waits for
 * the app-wide recreate event and checks the stored Chinese converter type.
 */
package com.belbezo.yoxinovel.ui

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.setting.OtherConfigFragment
import com.belbezo.yoxinovel.ui.setting.SettingActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingScreenTest {

    @Test
    fun settingsChangeTheChineseConversionAndShowTheVersion() {
        val activity = launch(SettingActivity::class.java).get()
        val fragment = activity.supportFragmentManager.findFragmentByTag("otherConfigFragment") as OtherConfigFragment
        // The expected summary is the version label, then a space, then the version name.
        assertEquals(activity.getString(R.string.version) + " 1.3.30", fragment.findPreference<Preference>("check_update")!!.summary)
        fragment.onPreferenceTreeClick(fragment.findPreference("appVersion")!!)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)

        var recreates = 0
        // Counts every RECREATE post. observeForever needs no lifecycle owner, so the count keeps
        // running after the preference change below.
        LiveEventBus.get("RECREATE", String::class.java).observeForever { recreates++ }
        fragment.findPreference<ListPreference>("language")!!.value = "tw"
        idleUntil("recreate posted") { recreates == 1 }
        // Choosing tw must store converter type 2. The default of 0 makes a missing key fail the
        // check.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("chineseConverterType", 0))
    }
}
