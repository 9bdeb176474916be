/*
 * Helpers for starting activities and reading theme and display values. The vararg startActivity
 * forwards to the array version. That version adds extras only when pairs are given and adds a
 * new-task flag outside activities. Bar elevation is 4 dp in pixels, truncated. For example, a
 * density of 2.75 gives 11, and 3.3 gives 13 instead of 13.2.
 */
package helper

import alert.AlertBuilder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import androidx.core.os.bundleOf
import theme.ATH

/**
 * Start an activity with extras, theme colours, the default bar elevation, display metrics and
 * a dialog's custom view.
 */
object ContextHelpers {

    /** Starts [cls] with the pairs as extras. */
    @JvmStatic
    fun startActivity(context: Context, cls: Class<*>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, cls)
        // bundleOf throws IllegalArgumentException for a value type that a Bundle cannot hold.
        if (params.isNotEmpty()) intent.putExtras(bundleOf(*params))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The JVM name differs so that Java sees two methods rather than a clash between the array and
     * vararg signatures.
     */
    @JvmStatic
    @JvmName("startActivityVararg")
    fun startActivity(context: Context, cls: Class<*>, vararg params: Pair<String, Any?>) = startActivity(context, cls, params)

    /** Background colour of a list row. */
    @JvmStatic
    fun backgroundColor(context: Context): Int = ATH.backgroundColor(context)

    /** Default elevation of a bar, in pixels. */
    @JvmStatic
    fun defaultBarElevation(context: Context): Int = (4 * context.resources.displayMetrics.density).toInt()

    /** Primary text colour of the theme. */
    @JvmStatic
    fun primaryTextColor(context: Context): Int = ATH.primaryTextColor(context)

    /**
     * The metrics come from the activity's resources, so they follow its current configuration.
     */
    @JvmStatic
    fun displayMetrics(activity: Activity): DisplayMetrics = activity.resources.displayMetrics

    /** Sets the view made by [factory] as the dialog's content. */
    @JvmStatic
    fun setCustomView(alert: AlertBuilder, factory: () -> View) {
        // The factory runs once, straight away, when this is called.
        alert.customView = factory()
    }
}
