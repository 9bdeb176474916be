package com.belbezo.yoxinovel.ui.video.videoPlayer

import android.content.Context
import xyz.doikki.videocontroller.StandardVideoController

/** The player's gesture controller, with DKPlayer's standard lock button and loading spinner. */
class CustomVideoController(context: Context) : StandardVideoController(context)
