/*
 * Merges the shown book with its stored row, inserts it, and hands it to CurrentBookHolder when
 * the held book matches.
 */
package com.belbezo.yoxinovel.ui.info

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.service.help.CurrentBookHolder

/**
 * 当前书籍同步
 */
class SyncCurrentBook(
    private val viewModel: BookInfoViewModel
) {
    operator fun invoke() {
        val currentBook = viewModel.bookLiveData.value
        currentBook?.let {
            // 更新阅读进度信息
            val book = App.db.bookDao.getBook(it.bookId)
            // With no stored row the book is saved with isInShelf 0.
            it.isInShelf = book?.isInShelf ?: 0
            if (book != null) {
                it.durChapterPos = book.durChapterPos
                it.durChapterTitle = book.durChapterTitle
            }
            
            App.db.bookDao.insert(it)
            
            // 同步到CurrentBookHolder
            if (CurrentBookHolder.currentBook?.bookName == it.bookName &&
                CurrentBookHolder.currentBook?.authorPenname == it.authorPenname) {
                CurrentBookHolder.currentBook = it
            }
        }
    }
}
