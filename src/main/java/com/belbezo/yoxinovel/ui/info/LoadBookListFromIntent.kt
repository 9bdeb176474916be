/*
 * Loads a book list for the intent's bookId, then replaces the view model's mList and sets
 * bookListLiveData.
 */
package com.belbezo.yoxinovel.ui.info

import android.content.Intent
import com.belbezo.yoxinovel.network.repository.BookListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从Intent加载书籍列表
 */
class LoadBookListFromIntent(
    private val intent: Intent,
    private val viewModel: BookInfoViewModel
) {
    suspend operator fun invoke() {
        val bookId = intent.getStringExtra("bookId")
        val idParts = bookId?.split("_")?.map { it.trim() }?.filter { it.isNotBlank()  }?.toTypedArray()
        // The site is the first non-blank underscore part, so "a_b" gives "a".
        val site = idParts?.get(0)
        
        val repository = viewModel.repository.value
        
        val list = withContext(Dispatchers.IO) {
            BookListRequest(bookId!!, site!!, repository)()
        }
        
        viewModel.mList = list.toMutableList()
        viewModel.bookListLiveData.value = viewModel.mList
    }
}
