/*
 * Opens the store listing for a package through the market scheme and, if no app handles that,
 * through the web store page.
 */
package com.belbezo.yoxinovel.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

/**
 * The update dialog's download button: opens the store page of package [pn]. [kind] 0 is the forced
 * update, 1 the optional one.
 */
class DialogClickListener(private val activity: MainActivity, private val pn: String, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pn")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pn")))
        }
    }
}
