/*
 * Queues every paragraph from index onward on the system engine in one pass. A listener moves
 * index and the page as each paragraph starts, and goes on to the next chapter after the last
 * paragraph. A play request that arrives before the engine has finished initialising is held and
 * run from onInit. Paragraphs are spoken with a Chinese locale.
 */
package com.belbezo.yoxinovel.service

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.belbezo.yoxinovel.service.help.ReadBook
import helper.AppHelpers
import java.util.Locale

/** Read aloud with the system text-to-speech engine ("ttsSpeechRate" in tenths, default 10). */
class TTSReadAloudService : BaseReadAloudService(), TextToSpeech.OnInitListener {
    private var tts: TextToSpeech? = null
    private var ttsReady = false
    /**
     * Set when play arrives before onInit has succeeded.
     */
    private var pendingPlay = false

    override fun onCreate() {
        super.onCreate()
        tts = TextToSpeech(this, this)
    }

    override fun onInit(status: Int) {
        // When the engine fails to start, the service stops.
        if (status != TextToSpeech.SUCCESS) return stopReading()
        tts?.language = Locale.CHINA
        tts?.setOnUtteranceProgressListener(ProgressListener())
        ttsReady = true
        if (pendingPlay) play()
    }

    override fun play() {
        val tts = tts
        if (tts == null || !ttsReady) {
            pendingPlay = true
            return
        }
        pendingPlay = false
        if (pause) return
        // The stored value is in tenths, so 10 gives rate 1.0 and 15 gives 1.5.
        tts.setSpeechRate(AppHelpers.getPrefInt(this, 10, "ttsSpeechRate") / 10f)
        // Clears anything still queued, so a resume does not speak paragraphs twice.
        tts.stop()
        for (i in index until paragraphs.size) {
            // The utterance id is the paragraph index, and the listener parses it back to move
            // index.
            tts.speak(paragraphs[i], TextToSpeech.QUEUE_ADD, null, i.toString())
        }
        // Posts the offset of the first paragraph at once, without waiting for onStart.
        onParagraphStart()
    }

    override fun pauseReadAloud() {
        super.pauseReadAloud()
        tts?.stop()
    }

    override fun resumeReadAloud() {
        super.resumeReadAloud()
        play()
    }

    override fun onDestroy() {
        tts?.stop()
        tts?.shutdown()
        super.onDestroy()
    }

    /** Advances [index]/[corOffset] as each paragraph ends; at the chapter end goes on to the next. */
    private inner class ProgressListener : UtteranceProgressListener() {
        override fun onStart(utteranceId: String) {
            // These callbacks may arrive off the main thread, so the work is posted to handler,
            // where the paragraph state is read and written.
            handler.post {
                val i = utteranceId.toIntOrNull() ?: return@post
                // Catches up over any paragraphs passed, adding each length plus one. For example,
                // at index 2 with offset 10, a start for "4" with paragraph lengths 5 and 7 gives
                // offset 24 and index 4.
                while (index < i) {
                    corOffset += paragraphs[index].length + 1
                    index++
                }
                // The page follows the reading.
                ReadBook.curTextChapter?.getPageIndexByCharIndex(corOffset)?.let { if (it > ReadBook.durPageIndex) ReadBook.setPageIndex(it) }
                onParagraphStart()
            }
        }

        override fun onDone(utteranceId: String) {
            handler.post {
                // Only the last paragraph's end, and only when not paused, moves to the next
                // chapter. If the next chapter is already laid out, moveToNextChapter sends a new
                // play. At the last chapter the service stops.
                if (utteranceId.toIntOrNull() == paragraphs.size - 1 && !pause) {
                    if (!ReadBook.moveToNextChapter(true)) stopReading()
                }
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String) {
        }
    }
}
