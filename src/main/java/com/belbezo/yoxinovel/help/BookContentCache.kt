/*
 * Stores chapter text as files under book_cache/<book folderName>/ inside the app's external files
 * directory, or the internal files directory when there is none, and prepares chapter text for
 * display. chapterFileName supplies the file name that isChapterCached, getContent and
 * saveChapterContent all build their paths from, so changing it leaves existing caches
 * unreachable. A save posts the chapter on the "saveContent" event bus channel after the write.
 * convertAndSplitContent converts between simplified and traditional Chinese according to a
 * preference, then splits the text into indented paragraphs headed by the chapter name.
 */
package com.belbezo.yoxinovel.help

import android.content.Context
import android.widget.Toast
import helper.AppContextProvider
import helper.AppHelpers
import com.jeremyliao.liveeventbus.LiveEventBus
import com.spreada.utils.chinese.ZHConverter
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.network.repository.NetworkRepository
import crashreport.CrashReporter
import utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.ResultUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern

object BookContentCache {

    /**
     * Evaluated once, on first use of the object; getExternalFilesDir returns null when shared
     * storage is unavailable, hence the fallback.
     */
    val cacheDir: File = run {
        val context: Context = AppContextProvider.appContext()
        context.getExternalFilesDir(null) ?: context.filesDir
    }

    private val contentList: MutableSet<Int> = CopyOnWriteArraySet()

    private val NetworkRepositoryProvider: NetworkRepository by lazy {
        NetworkRepository()
    }

    private val ChapterTitlePattern: Pattern by lazy {
        // 标题格式 - 支持数字和中文数字
        Pattern.compile("^(.*?第([\\d零〇一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟０-９\\s]+)[章节篇回集])[、，。\u3000：:.\\s]*")
    }

    /** 匹配文字（字母、数字、下划线、汉字）以外的字符 */
    private val IllegalFileNameRegex by lazy {
        "[^\\w\\u4E00-\\u9FEF〇\\u3400-\\u4DBF\\u20000-\\u2A6DF\\u2A700-\\u2EBEF]".toRegex()
    }

    /** 任意空白字符 */
    private val WhitespaceRegex by lazy {
        "\\s".toRegex()
    }

    /** 以"第…章"开头，或以括号内容结尾的标题 */
    private val ChapterHeadingRegex by lazy {
        "^第.*?章|[(\\[][^()\\[\\]]{2,}[)\\]]$".toRegex()
    }

    /**
     * 生成章节缓存文件名
     * 格式: {chapterId去/}-{chapterName处理后}.nb
     */
    fun chapterFileName(bookChapter: BookChapter): String {
        var chapterName = ResultUtils.sanitizeName(bookChapter.chapterName)
        // Slashes are stripped from chapterId so it cannot add a path level; for example,
        // chapterId "a/b" with a sanitized name "X" gives "ab-X.nb".
        return "${bookChapter.chapterId.replace("/", "")}-$chapterName.nb"
    }

    fun isChapterCached(book: Book, bookChapter: BookChapter): Boolean {
        // A local book counts as cached without touching the disk.
        return book.isLocalBook || FileUtils.buildFile(cacheDir, "book_cache", book.folderName, chapterFileName(bookChapter)).exists()
    }

    /** The cached text of a chapter, or null when it is not cached. */
    fun getContent(book: Book, bookChapter: BookChapter): String? {
        val file = FileUtils.buildFile(cacheDir, "book_cache", book.folderName, chapterFileName(bookChapter))
        // The whole file is read into memory as one string.
        return if (file.exists()) file.readText() else null
    }

    /**
     * 保存书籍章节内容
     */
    fun saveChapterContent(book: Book, bookChapter: BookChapter, content: String) {
        // 内容为空时不保存
        if (content.isEmpty()) return

        val file = FileUtils.ensureFile(FileUtils.joinPath(cacheDir, "book_cache", book.folderName, chapterFileName(bookChapter)))
        AppHelpers.writeText(file, content)

        // Listeners hear about a chapter only after its file is written, and never for empty
        // content.
        LiveEventBus.get<BookChapter>("saveContent").post(bookChapter)
    }

    /**
     * 繁简转换 + 按照段落缩进拆分 + 章名匹配
     */
    suspend fun convertAndSplitContent(bookName: String, content: String): List<String> {
        var mName = bookName
        var mContent = content

        try {
            // 1 converts to Simplified and 2 to Traditional Chinese; any other value leaves the text
            // unconverted.
            when (AppHelpers.getPrefInt(AppContextProvider.appContext(), 2, "chineseConverterType")) {
                1 -> {
                    mName = ZHConverter.getInstance(ZHConverter.SIMPLIFIED).convert(mName)
                    mContent = ZHConverter.getInstance(ZHConverter.SIMPLIFIED).convert(mContent)
                }
                2 -> {
                    mName = ZHConverter.getInstance(ZHConverter.TRADITIONAL).convert(mName)
                    mContent = ZHConverter.getInstance(ZHConverter.TRADITIONAL).convert(mContent)
                }
            }
        } catch (e: Exception) {
            // If conversion fails partway, for example after the name is converted but before the
            // content is, the split below still runs on whatever has been converted.
            CrashReporter.getInstance().recordException(e)
            withContext(Dispatchers.Main) {
                Toast.makeText(AppContextProvider.appContext(), "简繁转换出错", Toast.LENGTH_SHORT).apply { show() }
            }
        }

        val paragraphs = ArrayList<String>()

        for (str in mContent.split("\n")) {
            // Only leading whitespace is removed, so a line made only of whitespace becomes empty
            // and is skipped.
            var text = str.replace("^[\\n\\s\\r]+".toRegex(), "")
            // The first line always puts the name at index 0, so the result is never empty; for
            // example, name "Ch1" with content "Ch1\n  foo\n\nbar" gives ["Ch1", indent+"foo",
            // indent+"bar"].
            if (paragraphs.isEmpty()) {
                paragraphs.add(mName)

                // 首行与章名相同时不重复添加
                if (text != mName && text.length > 0) {
                    text = ReadBookConfig.paragraphIndent + text
                    paragraphs.add(text)
                }
            } else {
                if (text.length > 0) {
                    text = ReadBookConfig.paragraphIndent + text
                    paragraphs.add(text)
                }
            }
        }

        return paragraphs
    }
}
