/*
 * Deletes the shown book from the database and clears isOnShelf; nothing happens when no book is
 * loaded.
 */
package com.belbezo.yoxinovel.ui.info

import com.belbezo.yoxinovel.App

/**
 * 从书架移除书籍
 */
class RemoveBookFromShelf(
    private val viewModel: BookInfoViewModel
) {
    operator fun invoke() {
        val currentBook = viewModel.bookLiveData.value
        currentBook?.let {
            App.db.bookDao.delete(it)
            viewModel.isOnShelf = false
        }
    }
}
