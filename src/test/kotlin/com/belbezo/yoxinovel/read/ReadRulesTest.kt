/*
 * Checks the rules the reader is built on, run under Robolectric so preferences and an application
 * context exist. PageLayout is given a view size first and then lays out a chapter. ReadBook and
 * ChapterDialogContent are handed a three-chapter book to check how they treat indexes outside it.
 * BookContentCache names chapter files and splits their text into paragraphs. ChineseTextConverter
 * reads the "chineseConverterType" preference, which is shared app state, so each test writes the
 * type it needs before calling anything that depends on it.
 */
package com.belbezo.yoxinovel.read

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.help.BookContentCache
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.read.ChapterDialogContent
import kotlinx.coroutines.runBlocking
import layout.PageLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import utils.ChineseTextConverter

/** The rules the reading jobs rest on: page breaks, chapter bounds, cache names, conversion. */
@RunWith(RobolectricTestRunner::class)
class ReadRulesTest {
    /**
     * One chapter is shared by two tests: its url and title feed the layout test and also the
     * expected cache file name.
     */
    private val chapter = BookChapter("site/Name/7", "site_Name", 0, "第一章 歸來")

    @Test
    fun pageLayoutKeepsLinesInsideTheTextAreaAndLosesNoText() {
        // The view size has to be set before getTextChapter runs, because the bounds asserted
        // below come from paddingLeft, visibleWidth, paddingTop and visibleHeight.
        PageLayout.upViewSize(400, 300)
        // Sixty paragraphs of 30 to 89 characters, after two indent characters, force lines to
        // wrap and guarantee more than one page.
        val paragraphs = listOf("第一章") + List(60) { "　　" + "字".repeat(30 + it) }
        val textChapter = PageLayout.getTextChapter(chapter, paragraphs, 3)
        assertTrue(textChapter.pageSize > 1)
        for (page in textChapter.pages) for (line in page.textLines) {
            assertTrue(line.textChars.last().end <= PageLayout.paddingLeft + PageLayout.visibleWidth)
            assertTrue(line.lineBottom <= PageLayout.paddingTop + PageLayout.visibleHeight)
        }
        // The page texts joined together must equal the paragraphs joined by "\n" plus a final
        // "\n", so no character is dropped or repeated where a page breaks.
        assertEquals(paragraphs.joinToString("\n") + "\n", textChapter.pages.joinToString("") { it.text })
        val second = textChapter.pages[1]
        // getReadLength(n) counts the characters before page n, so the first character of page 1
        // maps back to page 1, and the count before page 2 adds page 1's text length.
        assertEquals(1, textChapter.getPageIndexByCharIndex(textChapter.getReadLength(1)))
        assertEquals(second.text.length + textChapter.getReadLength(1), textChapter.getReadLength(2))
    }

    @Test
    fun chapterIndexOutsideTheBookIsIgnored() {
        ReadBook.resetData(Book(bookId = "site_Name", totalChapterNum = 3))
        // Index 3 is one past the last of three chapters and -1 is below zero, so neither call may
        // move durChapterIndex away from 0.
        ReadBook.openChapter(3, 0)
        ReadBook.openChapter(-1, 0)
        assertEquals(0, ReadBook.durChapterIndex)
        val book = Book(bookId = "site_Name", totalChapterNum = 3)
        // A request that reaches past the three chapters is cut down to the last index, giving 2
        // to 2, while one starting further out returns null.
        assertEquals(2 to 2, ChapterDialogContent.cacheRange(book, 3, 60))
        assertNull(ChapterDialogContent.cacheRange(book, 4, 9))
    }

    @Test
    fun cacheFileNameAndParagraphSplit() {
        // The url "site/Name/7" loses its slashes to become "siteName7", and the title loses its
        // space. The two parts are joined by a dash and end in ".nb".
        assertEquals("siteName7-第一章歸來.nb", BookContentCache.chapterFileName(chapter))
        val text = runBlocking {
            // Type 0 is written first so that the split does not depend on a type left behind by
            // another test.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("chineseConverterType", 0).commit()
            BookContentCache.convertAndSplitContent("第一章", "第一章\n\n  正文\r\n二")
        }
        // The title line is kept as it is and the blank line is dropped. Leading spaces become two
        // full-width spaces. Only "\n" splits, so the "\r" from the CRLF stays at the end of "正文".
        assertEquals(listOf("第一章", "　　正文\r", "　　二"), text)
    }

    @Test
    fun conversionFollowsTheConverterType() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        prefs.edit().putInt("chineseConverterType", 1).commit()
        // Type 1 turns traditional characters into simplified ones and type 2 does the reverse.
        // Under type 0, simplified text comes back unchanged.
        assertEquals("归来", ChineseTextConverter.convertChinese("歸來"))
        prefs.edit().putInt("chineseConverterType", 2).commit()
        assertEquals("歸來", ChineseTextConverter.convertChinese("归来"))
        prefs.edit().putInt("chineseConverterType", 0).commit()
        assertEquals("归来", ChineseTextConverter.convertChinese("归来"))
    }
}
