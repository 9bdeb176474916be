/*
 * Copies the page position one way, from ReadBook to the read menu, reading the index at the
 * moment the task runs.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.help.ReadBook
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the menu's seek position from ReadBook.pageIndex.
 */
class ReadBookSeekPageTask(private val activity: ReadBookActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding
        binding.readMenu.seekPage = ReadBook.pageIndex
    }

}
