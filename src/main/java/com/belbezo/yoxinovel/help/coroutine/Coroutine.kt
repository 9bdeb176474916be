/*
 * Runs a block in a chosen context from a coroutine that starts on the main thread, then passes
 * the result or the failure to a callback stored in a field. The callback fields are read only
 * after the block returns, so they can be set at any time before that. A callback runs in its own
 * context when it has one. Otherwise it runs in the launching coroutine on the main thread. The
 * companion builds instances on a shared main scope when no scope is passed.
 */
package com.belbezo.yoxinovel.help.coroutine

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** A step run after a coroutine ends, in [context] (or where the coroutine ended). */
class CoroutineCallback<T>(
    val context: CoroutineContext?,
    val block: suspend CoroutineScope.(T) -> Unit
)

/**
 * Runs [block] in [context] within [scope]. The start is posted to the main thread, so callbacks
 * set right after creation are in place: [success] gets the result, [errorCallback] any failure
 * other than cancellation.
 */
class Coroutine<T>(
    scope: CoroutineScope,
    context: CoroutineContext = Dispatchers.IO,
    block: suspend CoroutineScope.() -> T
) {
    /**
     * Read only once the block has returned; while it is null the result is dropped.
     */
    var success: CoroutineCallback<T>? = null
    var errorCallback: CoroutineCallback<Throwable>? = null

    /**
     * The job is created in the constructor, and with Dispatchers.Main its body is dispatched
     * rather than run inline.
     */
    val job: Job = scope.launch(Dispatchers.Main) {
        try {
            val value = withContext(context, block)
            // A non-cancellation exception thrown by the success callback also falls into the
            // catch below and reaches errorCallback.
            success?.let { dispatch(it, value) }
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the scope or the job ends the coroutine as cancelled and
            // never reaches errorCallback.
            throw e
        } catch (e: Throwable) {
            errorCallback?.let { dispatch(it, e) }
        }
    }

    /**
     * With no context the callback runs in the calling coroutine, on the main thread here. With a
     * context it switches there and waits for the callback to finish.
     */
    private suspend fun <R> CoroutineScope.dispatch(callback: CoroutineCallback<R>, value: R) {
        val context = callback.context
        if (context == null) callback.block(this, value)
        else withContext(context) { callback.block(this, value) }
    }

    /**
     * Returns this so the call chains onto the constructor or async, and a later call replaces the
     * earlier callback.
     */
    fun onSuccess(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit): Coroutine<T> {
        success = CoroutineCallback(context, block)
        return this
    }

    companion object {
        /** Scope of work that belongs to no screen. */
        private val appScope = MainScope()

        /**
         * Builds the same object as the constructor, defaulting to the shared main scope and the
         * IO dispatcher.
         */
        fun <T> async(
            scope: CoroutineScope = appScope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T
        ): Coroutine<T> = Coroutine(scope, context, block)

        /** Runs [block] on the IO dispatcher, outside any screen's scope. */
        fun launch(block: suspend CoroutineScope.() -> Unit): Coroutine<Unit> =
            Coroutine(appScope, Dispatchers.IO, block)
    }
}
