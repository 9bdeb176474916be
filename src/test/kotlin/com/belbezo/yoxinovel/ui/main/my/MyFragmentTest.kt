package com.belbezo.yoxinovel.ui.main.my

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.widget.dialog.AppraiseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    @Test
    fun rowsChooseGenderOpenSettingsAndTheRateDialog() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val host = controller.setup().get()
        val my = MyFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, my).commitNow()
        my.requireView().findViewById<View>(R.id.tv_about_sex).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("female", PreferenceManager.getDefaultSharedPreferences(host).getString("gender", "male"))
        my.requireView().findViewById<View>(R.id.tv_setting).performClick()
        assertEquals("com.belbezo.yoxinovel.ui.setting.SettingActivity", shadowOf(host).nextStartedActivity.component!!.className)
        my.requireView().findViewById<View>(R.id.tv_to_rate).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(my.childFragmentManager.findFragmentByTag("AppDialog") is AppraiseDialog)
    }
}
