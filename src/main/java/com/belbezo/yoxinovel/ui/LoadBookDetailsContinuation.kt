package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.help.coroutine.CoroutineCallback as CoroutineResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.belbezo.yoxinovel.help.coroutine.Coroutine as CoroutineLauncher

internal class LoadBookDetailsContinuation(
    private val model: MainViewModel,
    private val book: Book,
    private val bookEntry: Map.Entry<String, Book>
) {
    
    /**
     * Loads the chapter list on the IO dispatcher and hands storing it to a separate coroutine. If
     * that coroutine fails, RemoveBookCoroutine runs for this entry.
     */
    suspend fun loadDetails() {
        val repository = model.lazyUpdates.value
        val bookId = book.bookId
        val chapterList = withContext(Dispatchers.IO) {
            repository.fetchChapterList(bookId)
        }
        
        val entry = bookEntry
        val booksCopy = entry.value
        
        // Store the result in a background coroutine; its failure is handled by the error callback.
        val coroutine = CoroutineLauncher.launch {
            insertChapters(model, bookId, chapterList, booksCopy)
            removeBook(model, entry, booksCopy)
        }
        coroutine.errorCallback = CoroutineResultCallback(
            null,
        ) { removeBook(model, entry, booksCopy) }
    }
}
