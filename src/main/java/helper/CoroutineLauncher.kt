/*
 * Maps a media-button intent onto the read-aloud service. The key event is taken from the intent
 * and only key-down acts. The return value tells the caller whether the key was used.
 */
package helper

import android.content.Intent
import android.view.KeyEvent
import com.belbezo.yoxinovel.service.BaseReadAloudService

/** Helpers of the read-aloud service. */
object CoroutineLauncher {

    /** Play/pause, play, pause and stop keys of a headset or media controller reach the reading. */
    @Suppress("DEPRECATION")
    fun handleMediaButton(service: BaseReadAloudService, intent: Intent): Boolean {
        val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
        // Other actions, such as the key-up of the same press, are claimed without acting, so one
        // press acts only once.
        if (event.action != KeyEvent.ACTION_DOWN) return true
        when (event.keyCode) {
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ->
                if (BaseReadAloudService.pause) service.resumeReadAloud() else service.pauseReadAloud()
            KeyEvent.KEYCODE_MEDIA_PLAY -> service.resumeReadAloud()
            KeyEvent.KEYCODE_MEDIA_PAUSE -> service.pauseReadAloud()
            KeyEvent.KEYCODE_MEDIA_STOP -> service.stopReading()
            else -> return false
        }
        return true
    }
}
