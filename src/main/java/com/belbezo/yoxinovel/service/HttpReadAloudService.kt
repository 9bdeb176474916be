/*
 * Plays one MediaPlayer per paragraph, built from the speech-server URL and released before the
 * next one is made. Playback starts once asynchronous preparation finishes, and any player error
 * stops the service.
 */
package com.belbezo.yoxinovel.service

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import helper.AppHelpers

/**
 * Read aloud with audio from a speech server: "ttsUrl" is a URL with "{{text}}" where the
 * paragraph goes; each paragraph's audio is played in turn (DispatchRunnable case 2 steps on).
 */
class HttpReadAloudService : BaseReadAloudService() {
    private var player: MediaPlayer? = null

    override fun play() {
        speakCurrent()
    }

    fun speakCurrent() {
        // Does nothing while paused or once every paragraph has been played.
        if (pause || index >= paragraphs.size) return
        val url = AppHelpers.getPrefString(this, "ttsUrl", null) ?: return stopReading()
        onParagraphStart()
        player?.release()
        player = MediaPlayer().apply {
            setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            // The paragraph is URL-encoded before it goes into the template, so "a b" becomes
            // "a%20b".
            setDataSource(url.replace("{{text}}", Uri.encode(paragraphs[index])))
            setOnPreparedListener { it.start() }
            setOnCompletionListener { handler.post(IndexedRunnable(this@HttpReadAloudService, 2)) }
            // Returning true marks the error as handled, so the completion listener is not called
            // for it.
            setOnErrorListener { _, _, _ -> stopReading(); true }
            prepareAsync()
        }
    }

    override fun pauseReadAloud() {
        super.pauseReadAloud()
        player?.pause()
    }

    override fun resumeReadAloud() {
        super.resumeReadAloud()
        // Restarts the existing player. Only when there is no player yet does it build one for the
        // current paragraph.
        player?.start() ?: speakCurrent()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
