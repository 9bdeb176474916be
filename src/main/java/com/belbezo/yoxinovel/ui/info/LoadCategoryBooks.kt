/*
 * Requests a category's book list on the IO dispatcher, then replaces mList and sets
 * bookListLiveData directly, which LiveData allows only on the main thread.
 */
package com.belbezo.yoxinovel.ui.info

import com.belbezo.yoxinovel.network.repository.BookListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载分类书籍
 */
class LoadCategoryBooks(
    private val viewModel: BookInfoViewModel,
    private val category: String,
    private val site: String
) {
    suspend operator fun invoke() {
        
        val repository = viewModel.repository.value
        
        val list = withContext(Dispatchers.IO) {
            BookListRequest(category, site, repository)()
        }
        viewModel.mList = list.toMutableList()
        viewModel.bookListLiveData.value = viewModel.mList

    }
}
