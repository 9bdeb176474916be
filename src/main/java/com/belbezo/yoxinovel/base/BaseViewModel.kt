/*
 * Base view model that runs coroutines in its own main-thread scope, cancelled in onCleared, and
 * offers helpers to start work there. execute and launchInScope hand blocks to Coroutine.async on
 * the IO dispatcher by default, while launchRequest runs a block in viewModelScope and turns
 * failures into a crash report, an optional toast and the caller's cancel or error callback. The
 * application context is fetched lazily through ViewModelAppProvider. Toasts are posted through
 * this model's own scope, so they are dropped once onCleared has run.
 */
package com.belbezo.yoxinovel.base

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.help.coroutine.Coroutine
import com.belbezo.yoxinovel.network.api.ApiException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import crashreport.CrashReporter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

open class BaseViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope {

    private val scope = MainScope()
    /**
     * Resolved on the first getContext call, through ViewModelAppProvider, which returns the
     * model's application.
     */
    private val lazyContext by lazy(ViewModelAppProvider(this))

    final override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCleared() {
        super.onCleared()
        // Cancels the private MainScope, not viewModelScope; launchRequest's work stops when the
        // framework clears viewModelScope with the model.
        cancel()
    }

    fun getContext(): Context = lazyContext

    /** Runs [block] in [context] within [scope]; callbacks can be set on the result. */
    fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> = Coroutine.async(scope, context, block)

    /** The same as launchRequest. */
    fun startRequest(block: suspend CoroutineScope.() -> Unit, error: (suspend (Throwable) -> Unit)? = null) =
        launchRequest(block, error)

    companion object {
        /** Runs [block] on the IO dispatcher within [model]'s scope. */
        fun <T> execute(model: BaseViewModel, block: suspend CoroutineScope.() -> T): Coroutine<T> =
            model.execute(block = block)

        /**
         * Runs [block] on the IO dispatcher within this view model's scope.
         */
        @JvmStatic
        inline fun BaseViewModel.launchInScope(noinline block: suspend CoroutineScope.() -> Unit) =
            Coroutine.async(this, Dispatchers.IO) { block() }

        /**
         * Runs [block] in the viewModelScope; failures are reported, optionally toasted
         * and passed on to [cancel] or [error].
         */
        @JvmStatic
        fun BaseViewModel.launchRequest(
            block: suspend CoroutineScope.() -> Unit,
            error: (suspend (Throwable) -> Unit)? = null,
            cancel: (suspend (Throwable) -> Unit)? = null,
            showErrorToast: Boolean = true
        ) {
            viewModelScope.launch {
                try {
                    block()
                } catch (e: Exception) {
                    // Every caught exception is recorded, cancellations included, before any
                    // branch is taken.
                    CrashReporter.getInstance().recordException(e)
                    // This is java.util.concurrent.CancellationException, which the coroutine
                    // CancellationException aliases on the JVM, so coroutine cancellation lands
                    // here; it skips the toast and the error callback.
                    if (e is CancellationException) {
                        cancel?.invoke(e)
                        return@launch
                    }
                    when (e) {
                        is ApiException -> {
                            // Example: an ApiException with code -1001 shows nothing but still
                            // reaches error; any other code toasts its message when showErrorToast
                            // is set.
                            when (e.code) {
                                // no toast for this code
                                -1001 -> {}
                                else -> if (showErrorToast) {
                                    this@launchRequest.launch {
                                        Toast.makeText(getContext(), e.message, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                        is ConnectException,
                        is SocketTimeoutException,
                        is UnknownHostException,
                        is HttpException -> {
                            // These network failures show a fixed string resource rather than the
                            // exception message.
                            if (showErrorToast) {
                                this@launchRequest.launch {
                                    Toast.makeText(getContext(), R.string.network_anomaly, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            }
                        }
                        else -> {
                            if (showErrorToast) {
                                // Other exceptions toast only when they carry a message.
                                e.message?.let {
                                    this@launchRequest.launch {
                                        Toast.makeText(getContext(), it, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    }
                    // Reached for every failure that is not a cancellation, whether or not a toast
                    // was shown.
                    error?.invoke(e)
                }
            }
        }
    }
}
