/*
 * Moves the page view by relativePosition through updateContent, optionally resetting the page
 * offset, then copies ReadBook's page index to the read menu's seek position.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.help.ReadBook
import kotlinx.coroutines.CoroutineScope

class ReadBookPageJumpTask(
    private val activity: ReadBookActivity,
    private val relativePosition: Int,
    private val resetPageOffset: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding
        binding.pageView.updateContent(relativePosition, resetPageOffset)
        // This runs after updateContent, so the seek position reads the page index after the jump.
        binding.readMenu.seekPage = ReadBook.pageIndex
    }

}
