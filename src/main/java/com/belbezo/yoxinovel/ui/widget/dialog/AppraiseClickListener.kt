/*
 * Handles a click in the rating dialog. Mode 0 marks the app as rated and opens this app's store
 * listing through a market URI for its own package name, then dismisses the dialog. Any other mode
 * only dismisses it. A missing dialog context skips the store launch but still dismisses.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.belbezo.yoxinovel.R
import helper.AppContextProvider

class AppraiseClickListener(val dialog: AppraiseDialog, val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // The rated flag is set before any launch is tried, so it stays true even when no
                // store app opens.
                AppContextProvider.instance().rated = true
                val context = dialog.context
                if (context != null) {
                    val uri = Uri.parse("market://details?id=${context.packageName}")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Limited to the Play Store app; if that fails, any app that opens market links
                    // is tried, else a toast shows.
                    intent.setPackage("com.android.vending")
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        crashreport.CrashReporter.getInstance().recordException(e)
                        // 本地无应用时
                        if (intent.setPackage(null).resolveActivity(context.packageManager) != null) {
                            context.startActivity(intent)
                        } else Toast.makeText(
                            context,
                            context.getString(R.string.app_not_install_tips),
                            Toast.LENGTH_SHORT
                        ).show()
                        e.printStackTrace()
                    }
                }
                dialog.dismiss()
            }

            else -> dialog.dismiss()
        }
    }
}
