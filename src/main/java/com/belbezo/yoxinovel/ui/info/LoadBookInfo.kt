/*
 * Fetches a book's details on the IO dispatcher, publishes them, and maps them into a Book entity
 * that carries the view model's current reading position. It reads and writes shared view model
 * state: the repository, the chapter fields, isOnShelf and several LiveData. State 2 is posted
 * before the request and state 3 after the entity is published, so a throw from the fetch skips
 * state 3. Finally it starts a separate request for books in the same category and site.
 */
package com.belbezo.yoxinovel.ui.info

import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.network.repository.FetchBookInfoCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载书籍信息
 */
class LoadBookInfo(
    private val viewModel: BookInfoViewModel,
    private val bookId: String
) {
    suspend operator fun invoke() {
        // 设置加载状态
        viewModel.stateLiveData.postValue(2)
        
        val repository = viewModel.repository.value
        
        // 执行核心请求
        val bookInfo = withContext(Dispatchers.IO) {
            FetchBookInfoCall(bookId, repository)()
        }
        
        // Posted before the entity is built, so observers get the raw info first.
        viewModel.bookInfoLiveData.postValue(bookInfo)
        
        val book = Book(
            authorPenname = bookInfo.bAuthorName,
            bookId = bookInfo.bid,
            bookName = bookInfo.bBookName,
            bookStatus = bookInfo.status,
            categoryId = bookInfo.bCategoryName,
            categoryName = bookInfo.bCategoryName,
            authorId = "轻小说",
            bookCoverUrl = bookInfo.bCover,
            description = bookInfo.bIntroduction,
            detailUrl = bookInfo.category,
            lastChapterName = bookInfo.update,
            lastChapterUpdateDate = 0,
            wordCount = bookInfo.words.toLong(),
            top = 1
        )
        
        // 更新当前章节信息
        book.durChapterTime = viewModel.durChapterTime
        book.durChapterIndex = viewModel.durChapterIndex
        book.durChapterPos = viewModel.durChapterPos
        book.durChapterTitle = viewModel.durChapterTitle
        book.totalChapterNum = bookInfo.chapter_num.toInt()
        
        viewModel.bookLiveData.postValue(book)
        
        // 如果已经在书架，更新数据库
        if (viewModel.isOnShelf) {
            book.isInShelf = 1
            // Only shelved books are written back; opening an unshelved book leaves the database
            // unchanged.
            App.db.bookDao.update(book)
        }
        
        viewModel.stateLiveData.postValue(3)
        
        // 分类书籍
        val category = bookInfo.category
        val site = bookInfo.site
        // The category list loads in its own request whose errors are ignored, so state 3 stays in
        // place.
        viewModel.launchRequest({
            LoadCategoryBooks(viewModel, category, site)()
        }, {
            SwallowExceptionHandlerAlt()(it)
        })
    }
}
