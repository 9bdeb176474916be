/*
 * Inserts the shown book marked as shelved and sets isOnShelf; nothing happens when no book is
 * loaded.
 */
package com.belbezo.yoxinovel.ui.info

import com.belbezo.yoxinovel.App

/**
 * 保存书籍阅读进度
 */
class SaveBookProgress(
    private val viewModel: BookInfoViewModel
) {
    operator fun invoke() {
        val currentBook = viewModel.bookLiveData.value
        if (currentBook != null) {
            // 更新阅读进度信息
            val book = App.db.bookDao.getBook(currentBook.bookId)
            // A stored row's chapter position and title replace the fetched values, so saving
            // again keeps existing progress.
            if (book != null) {
                currentBook.durChapterPos = book.durChapterPos
                currentBook.durChapterTitle = book.durChapterTitle
            }
            
            currentBook.isInShelf = 1
            App.db.bookDao.insert(currentBook)
            viewModel.isOnShelf = true
        }
    }
}
