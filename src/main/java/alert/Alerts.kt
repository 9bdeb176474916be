/*
 * Builds dialogs, and tints menus and dialog buttons to the app theme. textAlert and resourceAlert
 * create an AndroidAlertBuilder, set its title and message, run the caller's init block on it, and
 * return it without showing it, so the caller must call show. tintButtons only finds buttons once
 * the dialog has been created, so it is called after show.
 */
package alert

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import constant.Theme
import theme.ATH

/**
 * Alert builders, dialog and menu tinting, lastIndex.
 */
object Alerts {

    /** An alert with a title and message given as text. */
    @JvmStatic
    fun textAlert(context: Context, title: CharSequence?, message: CharSequence?, init: (AlertBuilder.() -> Unit)?): AlertBuilder =
        AndroidAlertBuilder(context).apply {
            if (title != null) builder.setTitle(title)
            if (message != null) builder.setMessage(message)
            // init runs last, so any buttons and custom view it adds go onto a builder that
            // already has its title and message.
            init?.invoke(this)
        }

    /** An alert with a title and message given as string resources. */
    @JvmStatic
    fun resourceAlert(context: Context, titleResource: Int, messageResource: Int?, init: (AlertBuilder.() -> Unit)?): AlertBuilder =
        AndroidAlertBuilder(context).apply {
            builder.setTitle(titleResource)
            // Unlike textAlert, this always sets a title; only the message may be left out.
            if (messageResource != null) builder.setMessage(messageResource)
            init?.invoke(this)
        }

    /** Tints the icons of a menu for the given toolbar theme. */
    @JvmStatic
    fun tintMenu(menu: Menu, context: Context, theme: Theme) {
        val color = when (theme) {
            Theme.Dark -> Color.WHITE
            Theme.Light -> Color.BLACK
            // the bars are drawn in the primary colour
            else -> if (ColorUtils.calculateLuminance(ATH.primaryColor(context)) < 0.5) Color.WHITE else Color.BLACK
        }
        for (i in 0 until menu.size()) {
            val icon = menu.getItem(i).icon ?: continue
            // mutate gives this icon its own drawable state, so the tint does not spread to other
            // places that use the same drawable resource.
            val tinted = DrawableCompat.wrap(icon.mutate())
            DrawableCompat.setTintList(tinted, ColorStateList.valueOf(color))
            menu.getItem(i).icon = tinted
        }
    }

    /** Colours the buttons of a shown dialog with the accent colour. */
    @JvmStatic
    fun tintButtons(dialog: AlertDialog?): AlertDialog? {
        dialog ?: return null
        val accent = ATH.accentColor(dialog.context)
        for (which in intArrayOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)) {
            // getButton yields null for a button the dialog does not have, and that button is
            // skipped.
            dialog.getButton(which)?.setTextColor(accent)
        }
        return dialog
    }

    /** The last index of a list (-1 when empty). */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1
}
