/*
 * Forwards every media-button intent from the media session to CoroutineLauncher together with the
 * read-aloud service, and returns its result as whether the event was handled.
 */
package com.belbezo.yoxinovel.service

import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import helper.CoroutineLauncher

class MediaSessionCallback(val service: BaseReadAloudService) :
    MediaSessionCompat.Callback() {

    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        return CoroutineLauncher.handleMediaButton(service, mediaButtonEvent)
    }

}
