/*
 * Drives a created TTSReadAloudService through MediaSessionCallback with media-button intents. It
 * checks the shared BaseReadAloudService.pause flag and whether the service stopped itself. The
 * presses run in a fixed order, so each assertion depends on the state the press before it left.
 */
package com.belbezo.yoxinovel.service

import android.content.Intent
import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaButtonTest {

    @Test
    fun mediaButtonsPauseResumeAndStopTheReading() {
        val controller = Robolectric.buildService(TTSReadAloudService::class.java).create()
        val service = controller.get()
        assertTrue(service.mediaSession.isActive)
        val callback = MediaSessionCallback(service)
        // Each press wraps only a key-down event in an ACTION_MEDIA_BUTTON intent, which is the
        // form the callback receives.
        fun press(code: Int) = callback.onMediaButtonEvent(
            Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, code))
        )
        // The headset hook pauses reading and play/pause then resumes it. A volume key is not
        // handled, so the call returns false.
        assertTrue(press(KeyEvent.KEYCODE_HEADSETHOOK))
        assertTrue(BaseReadAloudService.pause)
        assertTrue(press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        assertFalse(BaseReadAloudService.pause)
        assertFalse(press(KeyEvent.KEYCODE_VOLUME_UP))
        assertTrue(press(KeyEvent.KEYCODE_MEDIA_STOP))
        // The stop key must end the service from inside, which the shadow reports through
        // isStoppedBySelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
    }
}
