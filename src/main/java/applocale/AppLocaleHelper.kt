/*
 * Resolves the chosen locale and writes it into the JVM default and into both resource
 * configurations. applyLanguage is the same call under another name.
 */
package applocale

import android.content.Context
import android.content.res.Resources
import helper.AppHelpers
import java.util.Locale

/**
 * The app language from the "language" preference: "zh" simplified Chinese, "tw" traditional
 * Chinese, anything else the system language.
 */
object AppLocaleHelper {

    /**
     * The default "auto" reaches the else branch. That branch reads the system configuration, not
     * the app's own, so a locale applied earlier does not carry over.
     */
    fun getAppLocale(context: Context): Locale = when (AppHelpers.getPrefString(context, "language", "auto")) {
        "zh" -> Locale.SIMPLIFIED_CHINESE
        "tw" -> Locale.TRADITIONAL_CHINESE
        else -> Resources.getSystem().configuration.locales[0]
    }

    /** Puts the app locale into the resources of [context] and of the application. */
    @Suppress("DEPRECATION")
    fun applyAppLocale(context: Context) {
        val locale = getAppLocale(context)
        Locale.setDefault(locale)
        for (resources in listOf(context.resources, context.applicationContext.resources)) {
            val configuration = resources.configuration
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    fun applyLanguage(context: Context) = applyAppLocale(context)
}
