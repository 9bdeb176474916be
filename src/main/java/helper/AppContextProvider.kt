/*
 * One access point for the application context, the database and theme colours. Every alias reads
 * App's current values on each call and caches nothing.
 */
package helper

import android.content.Context
import android.content.Intent
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.db.AppDatabase
import theme.ATH

/**
 * The application context, its database and theme colours, under every name the screens use.
 */
object AppContextProvider {

    /** Set when the user goes to rate the app. */
    var rated = false

    /**
     * Returns the object itself, for callers that expect an instance getter.
     */
    fun instance(): AppContextProvider = this

    fun appContext(): Context = App.instance

    fun context(): Context = App.instance

    fun getAppContext(): Context = App.instance

    fun getApp(): App = App.instance

    fun appDb(): AppDatabase = App.db

    fun getDatabase(): AppDatabase = App.db

    fun getAppDatabase(): AppDatabase = App.db

    fun getAppDb(): AppDatabase = App.db

    /** Accent colour of the context's theme. */
    fun getThemeColor(context: Context): Int = ATH.accentColor(context)

    /** Background of the bottom bar. */
    fun barColor(context: Context): Int = ATH.backgroundColor(context)

    /** Opens the book details page for [bookId]. */
    fun startBookInfo(context: Context, bookId: String) {
        // The activity is named by a string, so if that class is missing, startActivity throws
        // ActivityNotFoundException.
        val intent = Intent().setClassName(context, "com.belbezo.yoxinovel.ui.info.BookInfoActivity")
            .putExtra("bookId", bookId)
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
