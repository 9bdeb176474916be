/*
 * A suspend block that ignores its scope and saves the current reading position through
 * ReadBook.saveRead.
 */
package com.belbezo.yoxinovel.service.help

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Run when read-aloud reaches the end of a chapter: saves the reading position. */
class SaveReadPositionTask(cont: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ReadBook.saveRead()
    }
}
