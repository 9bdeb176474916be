/*
 * Exercises the my page of the main screen. The gender row writes the chosen channel to the
 * preferences, the settings row starts SettingActivity and the rate row shows an AppraiseDialog.
 * The second test checks that the channel chosen here selects the matching tab of the store page.
 */
package com.belbezo.yoxinovel.ui.main.my

import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.closeMainScreens
import com.belbezo.yoxinovel.ui.launchMain
import com.belbezo.yoxinovel.ui.main.store.StoreFragment
import com.belbezo.yoxinovel.ui.nextStarted
import com.belbezo.yoxinovel.ui.page
import com.belbezo.yoxinovel.ui.prefs
import com.belbezo.yoxinovel.ui.widget.dialog.AppraiseDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    @After
    fun close() = closeMainScreens()

    @Test
    fun rowsChooseGenderOpenSettingsAndTheRateDialog() {
        val a = launchMain()
        // Page 3 of the main pager is the my page.
        a.binding.viewPagerMain.currentItem = 3
        val my = a.page<MyFragment>()
        my.requireView().findViewById<View>(R.id.tv_about_sex).performClick()
        // Item 1 of the list dialog is stored as female. The key reads as male when unset.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals("female", prefs().getString("gender", "male"))
        my.requireView().findViewById<View>(R.id.tv_setting).performClick()
        assertEquals("com.belbezo.yoxinovel.ui.setting.SettingActivity", a.nextStarted()!!.component!!.className)
        my.requireView().findViewById<View>(R.id.tv_to_rate).performClick()
        // The dialog fragment is added in a pending transaction, so the looper is drained before
        // it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(my.childFragmentManager.findFragmentByTag("AppDialog") is AppraiseDialog)
    }

    @Test
    fun theChannelChosenHereOpensTheStoreTab() {
        val a = launchMain()
        a.binding.bottomNavigationView.selectedItemId = a.myMenuId
        a.page<MyFragment>().requireView().findViewById<View>(R.id.tv_about_sex).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        a.binding.bottomNavigationView.selectedItemId = a.storeMenuId
        shadowOf(Looper.getMainLooper()).idle()
        // Store tab 1 is the second channel tab, the female one, matching item 1 picked above.
        assertEquals(1, a.page<StoreFragment>().requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
    }
}
