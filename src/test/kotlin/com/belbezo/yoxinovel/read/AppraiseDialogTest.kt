/*
 * Shows AppraiseDialog in an AppCompatActivity and clicks OK. It then checks four things: a market
 * VIEW intent for the app's own package was started, the intent names no package, the rated flag
 * is on, and the dialog has closed. Only a store registered as other.store resolves that intent
 * here, so the started intent must be left open to any handler.
 */
package com.belbezo.yoxinovel.read

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.ui.widget.dialog.AppraiseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import helper.AppContextProvider

/** The rate dialog's OK opens the store listing, through another store app when Play is missing. */
@RunWith(RobolectricTestRunner::class)
class AppraiseDialogTest {
    @Test
    fun okOpensTheStoreListingAndCloses() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so the AppCompat views can inflate.
        controller.get().setTheme(R.style.AppTheme)
        val host = controller.setup().get()
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${host.packageName}"))
        val store = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.store"; name = "Store" } }
        shadowOf(host.packageManager).addResolveInfoForIntent(market, store)
        // With checkActivities on, starting an intent that nothing resolves fails. The registered
        // store is what lets the market intent through.
        shadowOf(host.application).checkActivities(true)
        val dialog = AppraiseDialog()
        dialog.show(host.supportFragmentManager, "AppDialog")
        // Runs posted work so the dialog's view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.tvOK).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(market.data, started.data)
        // No package is set, so the intent is not tied to one store app.
        assertNull(started.`package`)
        assertTrue(AppContextProvider.instance().rated)
        // Dismissal is posted, so the looper runs again before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
