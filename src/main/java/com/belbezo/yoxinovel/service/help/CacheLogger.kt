/*
 * Writes cache messages to the Android log at info level under the tag "CacheBook".
 */
package com.belbezo.yoxinovel.service.help

import android.util.Log

object CacheLogger {
    fun log(message: String) {
        Log.i("CacheBook", message)
    }
}
