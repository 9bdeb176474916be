package com.belbezo.yoxinovel.ui.video.videoPlayer

import android.content.Context
import xyz.doikki.videocontroller.component.VodControlView

/** Play button, seek bar, times and full-screen toggle; [visible] shows the thin progress line while the bar is hidden. */
class CustomControlView(context: Context) : VodControlView(context) {
    /**
     * The initial true goes through no setter, so showBottomProgress runs only on later
     * assignments, even when the value does not change.
     */
    var visible: Boolean = true
        set(value) {
            field = value
            showBottomProgress(value)
        }
}
