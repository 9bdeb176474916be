/*
 * Applies a fetched app configuration to MainActivity. It stores several config values through
 * AppHelpers, may show a download dialog, and rebuilds the tabs if the video flag changed. The
 * response must be non-null: a null one throws at the !! before anything is stored.
 */
package com.belbezo.yoxinovel.ui

import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.AppConfigResp
import helper.AppContextProvider

class ConfigResponseHandler(private val activity: MainActivity) :
    Function1<AppConfigResp?, Unit> {
    override fun invoke(resp: AppConfigResp?) {
        val appConfig =
            resp!!
        AppHelpers.putPrefBoolean(AppContextProvider.appContext(), "lightConfig_hasV", appConfig.l_hasVideo)
        AppHelpers.putPrefString(AppContextProvider.appContext(), "lightConfig_vUrl", appConfig.l_videoUrl)
        AppHelpers.putPrefInt(AppContextProvider.appContext(), appConfig.l_video_ads, "lightConfig_videoAds")
        AppHelpers.putPrefInt(AppContextProvider.appContext(), appConfig.l_new_ads, "lightConfig_normalAds")
        AppHelpers.putPrefInt(AppContextProvider.appContext(), appConfig.l_ob, "lightConfig_ob")
        val state = appConfig.l_state
        val minVc = appConfig.l_minVc
        val maxVc = appConfig.l_maxVc
        val pn = appConfig.l_pn
        // Together with needMin, this means 30 lies within minVc..maxVc. For example, minVc 25 and
        // maxVc 40 passes, but minVc 31 fails.
        val needUpdate30 = maxVc >= 30
        val needMin = minVc <= 30
        // State 2 builds a non-cancelable dialog with only a download button, and the back key
        // dismisses it and ends the process.
        if (state == 2 && needUpdate30 && needMin) {
            AlertDialog.Builder(activity).setCancelable(false)
                .setOnKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss()
                        System.exit(0)
                    }
                    // Returning true consumes every key event, so other keys have no effect.
                    true
                }
                .setTitle(appConfig.l_title).setMessage(appConfig.l_content)
                .setPositiveButton(
                    activity.getString(
                        R.string.download
                    ), DialogClickListener(activity, pn, 0)
                ).create().show()
        } else if (state == 1 && needUpdate30 && needMin) {
            // State 1 also adds a cancel button with a null listener, which only closes the
            // dialog.
            AlertDialog.Builder(activity)
                .setTitle(appConfig.l_title).setCancelable(false)
                .setMessage(appConfig.l_content)
                .setPositiveButton(
                    activity.getString(
                        R.string.download
                    ), DialogClickListener(activity, pn, 1)
                )
                .setNegativeButton(
                    activity.getString(
                        R.string.cancel
                    ), null
                ).create().show()
        }
        // Runs whether or not a dialog was shown, and calls setupTabs only when the flag actually
        // differs.
        if (activity.hasVideoTab != appConfig.l_hasVideo) {
            activity.hasVideoTab = appConfig.l_hasVideo
            activity.setupTabs()
        }
    }
}
