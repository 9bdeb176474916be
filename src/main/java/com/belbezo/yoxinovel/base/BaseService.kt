/*
 * Base service whose coroutines live in a main-thread scope that onDestroy cancels, so work
 * launched through it stops with the service. Binding is refused, and launchInScope runs blocks on
 * the IO dispatcher within that same scope.
 */
package com.belbezo.yoxinovel.base

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.belbezo.yoxinovel.help.coroutine.Coroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseService : Service(), CoroutineScope {

    private val scope = MainScope()
    final override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        super.onDestroy()
        // This is the CoroutineScope extension, so it cancels the job of the private MainScope.
        cancel()
    }

    final override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /**
         * Runs [block] on the IO dispatcher within this service's scope.
         */
        @JvmStatic
        inline fun BaseService.launchInScope(noinline block: suspend CoroutineScope.() -> Unit) =
            Coroutine.async(this, Dispatchers.IO) { block() }
    }
}
