/*
 * Helpers for the reading screen: the app context, the accent colour, the stored ad-free flag, and
 * starting a search for another source.
 */
package helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import theme.ATH

/** App-wide helpers of the reading screen. */
object AppUtils {
    /**
     * Delegates to AppContextProvider, so both return the same context.
     */
    fun getAppContext(): Context = AppContextProvider.appContext()

    fun getAccentColor(context: Context): Int = ATH.accentColor(context)

    /** Ads are off only after a purchase of ad removal ("isAdFree", false until bought). */
    fun isAdFree(): Boolean = AppHelpers.getPrefBoolean(getAppContext(), "isAdFree", false)

    /** Opens the search for another source of the book (by its name); its answer comes back as result 123. */
    fun changeSource(activity: Activity, bookName: String) {
        // The search activity is named by a string, and the book name travels in the extra "key".
        val intent = Intent().setClassName(activity, "com.belbezo.yoxinovel.ui.search.SearchActivity")
            .putExtra("key", bookName)
        // The caller's onActivityResult must match request code 123 to read the chosen source.
        activity.startActivityForResult(intent, 123)
    }
}
