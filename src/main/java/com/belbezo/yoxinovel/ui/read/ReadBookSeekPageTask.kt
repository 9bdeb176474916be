package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.help.CurrentBookHolder
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the menu's seek position from CurrentBookHolder.pageIndex.
 */
class ReadBookSeekPageTask(private val activity: ReadBookActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding
        binding.readMenu.seekPage = CurrentBookHolder.pageIndex
    }

}
