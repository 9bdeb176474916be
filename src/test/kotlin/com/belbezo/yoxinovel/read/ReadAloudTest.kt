/*
 * Drives read aloud end to end. It opens the reader on BookServer data, taps read aloud in the
 * menu, builds TTSReadAloudService from the intent that was started, and completes TextToSpeech
 * init by hand. It then checks several results: the first line lights up while the last does not,
 * every paragraph of the chapter is spoken in order, the reader moves on to chapter 1 and the
 * service is started again with play, and a one-minute timer stops the service.
 */
package com.belbezo.yoxinovel.read

import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import bookserver.BookServer
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.read.ReadBookActivityTest.Companion.open
import com.belbezo.yoxinovel.read.ReadBookActivityTest.Companion.waitFor
import com.belbezo.yoxinovel.service.BaseReadAloudService
import com.belbezo.yoxinovel.service.TTSReadAloudService
import com.belbezo.yoxinovel.service.help.ReadBook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

/** Read aloud from the read menu: speech, the spoken paragraph lit on the page, the next chapter, the stop timer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadAloudTest {

    @Test
    fun readsTheChapterAloudLightingTheSpokenParagraphThenGoesOnUntilTheTimer() {
        BookServer.start()
        val controller = open()
        val activity = controller.get()
        // The chapter shown at open, kept so the spoken text can be compared with its pages later.
        val chapter = ReadBook.curTextChapter!!
        activity.binding.readMenu.runMenuIn()
        activity.binding.readMenu.binding.tvReadAloud.performClick()
        waitFor { shadowOf(App.instance).peekNextStartedService() != null }
        val play = shadowOf(App.instance).nextStartedService
        assertEquals(TTSReadAloudService::class.java.name, play.component!!.className)
        // The service is built from the captured intent and given one start command by hand.
        val service = Robolectric.buildService(TTSReadAloudService::class.java, play).create().startCommand(0, 1)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The shadow engine's init listener is called directly with SUCCESS, which lets speaking
        // begin.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        // The first paragraph (the title) lights up before the engine reports on it.
        val page = activity.binding.pageView.curPage.binding.contentTextView.textPage
        val end = System.currentTimeMillis() + 60_000
        // Polls for up to 60 seconds without running the main looper, then asserts on the next
        // line.
        while (!page.textLines[0].textChars.all { it.isReadAloud } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(page.textLines[0].textChars.all { it.isReadAloud })
        assertFalse(page.textLines.last().textChars.any { it.isReadAloud })
        waitFor { ReadBook.durChapterIndex == 1 }
        // Expected speech: the chapter's page texts joined, trailing newlines dropped, then split
        // into one entry per paragraph.
        val text = chapter.pages.joinToString("") { it.text }.trimEnd('\n').split("\n")
        assertEquals(text, shadowOf(tts).spokenTextList)
        // Moving to the next chapter starts the service again with the action play.
        assertEquals("play", shadowOf(App.instance).nextStartedService.action)
        // setTimer for 1 minute goes in as a second start command. Idling the looper for one
        // minute then lets the timer fire.
        service.withIntent(Intent().setAction("setTimer").putExtra("minute", 1)).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        // isRun is a shared flag, and it is off once the service is destroyed.
        assertFalse(BaseReadAloudService.isRun)
        controller.pause().stop().destroy()
    }
}
