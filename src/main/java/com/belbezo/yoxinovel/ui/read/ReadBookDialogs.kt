/*
 * Holds the small function objects the reading screen hands to dialogs and lists. Each alert
 * content fills an AlertBuilder with buttons, plus a custom view for the cache range. The site
 * handlers turn a list tap into a toast. The exit and refresh contents act on the activity when a
 * button is pressed. ChapterDialogContent reads its range fields only when OK is tapped, and
 * cacheRange clamps them to the book's chapters.
 */
package com.belbezo.yoxinovel.ui.read

import android.content.DialogInterface
import android.view.LayoutInflater
import alert.AlertBuilder
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.databinding.DialogDownloadChoiceBinding
import com.belbezo.yoxinovel.service.CacheBookService
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.read.page.entities.TextChapter
import com.google.android.gms.ads.AdListener
import com.jeremyliao.liveeventbus.LiveEventBus
import database.appDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Exit prompt for a book not on the shelf: add it, or leave without it. */
class ExitDialogContent(private val activity: ReadBookActivity, private val book: Book) : (AlertBuilder) -> Unit {
    override fun invoke(builder: AlertBuilder) {
        builder.positiveButton(R.string.reader_add_to_shelf) {
            // The book and ReadBook are updated on the calling thread; only the insert and the
            // "upBookToc" post go to IO.
            book.isInShelf = 1
            ReadBook.inBookshelf = true
            ReadBook.saveRead()
            // The insert works on copy rather than on book itself.
            val copy = book.copy()
            activity.launch(Dispatchers.IO) {
                appDb.bookDao.insert(copy)
                LiveEventBus.get<Long>("upBookToc").post(0L)
            }
            // finishBase is called straight after the launch, without waiting for the insert.
            activity.finishBase()
        }
        builder.negativeButton(R.string.reader_not_add) { activity.finishBase() }
    }
}

/**
 * Chapter range of the offline cache (1-based in the fields): from the current chapter, 50
 * chapters at most; OK starts CacheBookService.
 */
class ChapterDialogContent(
    private val book: Book,
    private val textChapter: TextChapter,
    private val activity: ReadBookActivity
) : (AlertBuilder) -> Unit {
    override fun invoke(builder: AlertBuilder) {
        val binding = DialogDownloadChoiceBinding.inflate(LayoutInflater.from(activity))
        // position is 0-based and the fields are 1-based, so position 9 shows 10.
        val start = textChapter.position + 1
        binding.editStart.setText(start.toString())
        // The end is at most 49 past the start and no higher than chapterSize. With start 10, a
        // size of 30 gives 30, and a size of 100 gives 59.
        binding.editEnd.setText(minOf(ReadBook.chapterSize, start + 49).toString())
        builder.customView = binding.root
        builder.positiveButton(android.R.string.ok) {
            // Unreadable start text falls back to the shown start, and unreadable end text falls
            // back to from.
            val from = binding.editStart.text.toString().toIntOrNull() ?: start
            val to = binding.editEnd.text.toString().toIntOrNull() ?: from
            // Nothing is started when the range comes back null.
            cacheRange(book, from, to)?.let { (s, e) -> CacheBookService.start(activity, book.bookId, s, e) }
        }
        builder.cancelButton(null)
    }

    companion object {
        /** 1-based [from]..[to] as chapter indexes within the book, or null when empty. */
        fun cacheRange(book: Book, from: Int, to: Int): Pair<Int, Int>? {
            // last is the highest 0-based index, using the larger of ReadBook's size and the
            // book's stored total.
            val last = maxOf(ReadBook.chapterSize, book.totalChapterNum) - 1
            val s = (from - 1).coerceAtLeast(0)
            val e = (to - 1).coerceAtMost(last)
            // For example, 1-based 10..59 in a 30-chapter book gives 9 to 29, while a from of 40
            // gives s 39 > 29 and so null. A from of 0 or less is clamped to 0.
            return if (s > e) null else s to e
        }
    }
}

/** Confirms fetching the current chapter again. */
class RefreshDialogContent(private val activity: ReadBookActivity, private val book: Book) : (AlertBuilder) -> Unit {
    override fun invoke(builder: AlertBuilder) {
        // The refresh runs only on OK; cancel just closes the dialog.
        builder.positiveButton(android.R.string.ok) { activity.refreshBook() }
        builder.cancelButton(null)
    }
}

/** Site [which] of the site list was picked; no log-in address is known here, so it is only named. */
class OpenSiteAction(private val activity: ReadBookActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        // which indexes this array in list order, and a position outside it returns without a
        // toast.
        val names = intArrayOf(R.string.baozi, R.string.twkam, R.string.czbooks, R.string.fontainenook, R.string.ssacg, R.string.sxkanshu)
        val name = names.getOrNull(which) ?: return
        // The name is a string resource id, so the toast shows that string.
        android.widget.Toast.makeText(activity, name, android.widget.Toast.LENGTH_SHORT).show()
    }
}

/** A tap on the site list: opens the site and closes the list. */
class SiteClickHandler(private val openSite: (Int) -> Unit) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        openSite(which)
        // The list is dismissed only after openSite returns.
        dialog.dismiss()
    }
}

class BannerAdListener : AdListener()

/** Run when the menu has hidden after a long press on its background; nothing follows it. */
class ReadMenuHideAction(private val menu: ReadMenu) : () -> Unit {
    override fun invoke() {
    }
}
