/*
 * Adapts an optional no-argument callback into a suspend block that takes a scope and a Unit
 * result.
 */
package com.belbezo.yoxinovel.ui.info

import kotlinx.coroutines.CoroutineScope

class SuccessCallbackBlock(
    private val success: (() -> Unit)?
) : suspend (CoroutineScope, Unit) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, unit: Unit) {
        // A null callback makes this a no-op; the scope and Unit arguments are ignored.
        success?.invoke()
    }
}
