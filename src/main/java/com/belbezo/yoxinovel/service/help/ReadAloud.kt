/*
 * Sends each command as an Intent action to whichever read-aloud service class fits the current
 * settings. startForegroundService creates the service when it is not running, and the service's
 * onCreate then brings it to the foreground.
 */
package com.belbezo.yoxinovel.service.help

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.belbezo.yoxinovel.service.HttpReadAloudService
import com.belbezo.yoxinovel.service.TTSReadAloudService
import helper.AppHelpers
import helper.AppContextProvider

/** Starts and steers the read-aloud service. */
object ReadAloud {
    /** The system TTS service, or the HTTP one when "ttsUrl" names a speech server. */
    val aloudClass: Class<*>
        get() = if (AppHelpers.getPrefString(AppContextProvider.appContext(), "ttsUrl", null).isNullOrEmpty())
            /**
             * A missing or empty "ttsUrl" selects the system engine. The preference is read on
             * every call.
             */
            TTSReadAloudService::class.java else HttpReadAloudService::class.java

    fun play(context: Context) = send(context, "play")

    fun pause(context: Context) = send(context, "pause")

    fun resume(context: Context) = send(context, "resume")

    fun stop(context: Context) = send(context, "stop")

    /** Stops reading after [minute] minutes (0: no timer). */
    fun setTimer(context: Context, minute: Int) {
        // The minute count travels as the "minute" extra, and the service reads it with default 0.
        val intent = Intent(context, aloudClass).setAction("setTimer").putExtra("minute", minute)
        ContextCompat.startForegroundService(context, intent)
    }

    private fun send(context: Context, action: String) {
        ContextCompat.startForegroundService(context, Intent(context, aloudClass).setAction(action))
    }
}
