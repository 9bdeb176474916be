/*
 * Opens the file in private mode; the platform gives back the same instance for the same name on
 * each call.
 */
package task

import android.content.Context
import android.content.SharedPreferences

/** The rating prompt's preference file. */
object TaskPrefs {
    fun of(context: Context): SharedPreferences =
        context.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE)
}
