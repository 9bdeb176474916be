/*
 * Runs each repository and request helper against BookServer, which is started before every test,
 * and checks what each endpoint parses to. The endpoints are search, hot words, home sections, app
 * config, rankings, channels, category lists, book detail, similar books, chapter lists and
 * chapter text. The expected ids, counts and titles are the ones BookServer serves. runBlocking
 * lets the suspend calls run inside plain JUnit methods.
 */
package com.belbezo.yoxinovel.network

import bookserver.BookServer
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.model.ClickEntity
import com.belbezo.yoxinovel.data.model.EndEntity
import com.belbezo.yoxinovel.data.model.RecommendEntity
import com.belbezo.yoxinovel.network.api.ApiException
import com.belbezo.yoxinovel.network.repository.AppConfigRequest
import com.belbezo.yoxinovel.network.repository.BookListRequest
import com.belbezo.yoxinovel.network.repository.BookRepository
import com.belbezo.yoxinovel.network.repository.BookRequestHelper
import com.belbezo.yoxinovel.network.repository.ChannelBookListBlock
import com.belbezo.yoxinovel.network.repository.FetchBookInfoCall
import com.belbezo.yoxinovel.network.repository.MailRepository
import com.belbezo.yoxinovel.network.repository.NovelRepository
import com.belbezo.yoxinovel.network.repository.fetchChapterContentCall
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each repository call against the book server replacement (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class RepositoryServerTest {
    /**
     * A helper shared by the tests in one instance. JUnit creates a new instance per test.
     */
    private val helper = BookRequestHelper()

    @Before
    fun server() {
        // Called before each test. start is also called repeatedly elsewhere, where its return
        // value serves as the base URL.
        BookServer.start()
    }

    @Test
    fun searchMatchesTitleOrAuthor() = runBlocking {
        // 修表 matches exactly one book, compared by bid.
        assertEquals(listOf("cread_900101"), NovelRepository().performSearch("修表", 1, 20).map { it.bid })
    }

    @Test
    fun hotWords() = runBlocking {
        assertEquals(8, NovelRepository().fetchHotWords().size)
    }

    @Test
    fun homeSectionsBySize() = runBlocking {
        val home = MailRepository().getByGender("female")
        // The first two sections hold 10 and 8 books. bAllPart yields one EndEntity, one
        // RecommendEntity and one ClickEntity, in that order.
        assertEquals(listOf(10, 8), home.books.take(2).map { it.data.size })
        assertEquals(listOf(EndEntity::class, RecommendEntity::class, ClickEntity::class), home.bAllPart.map { it::class })
    }

    @Test
    fun appConfigNamesThePackageOfItsDataFile() = runBlocking {
        // l_pn must equal the application package.
        assertEquals("com.belbezo.yoxinovel", AppConfigRequest(MailRepository()).fetch().l_pn)
    }

    @Test
    fun rankListPerSiteAndGender() = runBlocking {
        val genders = helper.getRankList().map { it.gender }
        // containsAll requires both sites, cread and lieying, in male and female. Extra genders
        // are allowed.
        assertEquals(true, genders.containsAll(listOf("cread_male", "cread_female", "lieying_male", "lieying_female")))
    }

    @Test
    fun rankBooksOfType() = runBlocking {
        // Both lists are sorted, so the check ignores the server's order.
        assertEquals(listOf("cread_329366", "lieying_500201", "cread_900101", "cread_900102", "cread_805000201", "cread_810300131").sorted(),
            BookRepository().getBookList(5, 1, 20).map { it.bid }.sorted())
    }

    @Test
    fun endBooksByGender() = runBlocking {
        // With a page size of 2000 on page 1, every returned book has status "1".
        assertEquals(setOf("1"), helper.fetchBooks("female", 1, 2000).map { it.status }.toSet())
    }

    @Test
    fun channelsOfGender() = runBlocking {
        // The male channels, compared in server order.
        assertEquals(listOf("都市", "玄幻", "超能"), helper.channelRequest().getBChannelList("male").list.map { it.name })
    }

    @Test
    fun categoryBooksFromOffset() = runBlocking {
        // The block gets a lazy helper and null as its last argument. It is then invoked with the
        // runBlocking scope as receiver.
        val block = ChannelBookListBlock("male", "cread", "都市", 1, lazy { helper }, null)
        // Expects three 都市 books from cread.
        assertEquals(3, block(this).size)
    }

    @Test
    fun bookDetail() = runBlocking {
        // FetchBookInfoCall is invoked like a function. Calling it runs the request.
        val info = FetchBookInfoCall("lieying_500201", helper)()
        assertEquals("山海剑歌" to "3", info.title to info.chapter_num)
    }

    @Test
    fun unknownBookThrowsServerMessage() {
        // runBlocking sits inside assertThrows, so the ApiException from the suspend call reaches
        // the assertion. Its message is the server's text.
        val e = assertThrows(ApiException::class.java) { runBlocking { FetchBookInfoCall("cread_0", helper)() } }
        assertEquals("no such book", e.message)
    }

    @Test
    fun similarBooksOfCategoryAndSite() = runBlocking {
        // The same category on the lieying site gives the two lieying books, in this order.
        assertEquals(listOf("lieying_500201", "lieying_500202"), BookListRequest("玄幻", "lieying", helper)().map { it.bid })
    }

    @Test
    fun chapterListWithVolumes() = runBlocking {
        assertEquals(listOf(1, 2, 3), helper.getChapterList("lieying_500201").map { it.index })
        // fetchChapterList entries carry a volume id. The first one is v1.
        assertEquals("v1", helper.fetchChapterList("lieying_500201")[0].vid)
    }

    @Test
    fun chapterContentByCompositeId() = runBlocking {
        // The chapterId lieying/500201/v1/2 joins site, book, volume and chapter. The first line
        // of the returned text is the chapter's title.
        val content = helper.fetchChapterContentCall(Book(bookId = "lieying_500201"), BookChapter(chapterId = "lieying/500201/v1/2"))
        assertEquals("第二章 问剑", content.bContent.lines()[0])
    }
}
