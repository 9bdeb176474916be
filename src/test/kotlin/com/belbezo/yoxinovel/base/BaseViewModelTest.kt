/*
 * Checks how launchRequest splits failures between the error callback, the cancel callback and a
 * toast. Each case runs a request that throws, drains the main looper, and reads the latest toast.
 * An ApiException with code -1001 reaches only the error callback. Other API errors and network
 * errors also show a toast, and cancellation reaches only the cancel callback.
 */
package com.belbezo.yoxinovel.base

import android.os.Looper
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.network.api.ApiException
import kotlinx.coroutines.CancellationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    private val model = BaseViewModel(RuntimeEnvironment.getApplication())

    /** Runs one failing request; returns what the error and cancel callbacks got, and the toast. */
    private fun fail(e: Exception): Triple<String?, String?, String?> {
        // Toasts are reset so the latest toast belongs to this request alone.
        ShadowToast.reset()
        var error: String? = null
        var cancel: String? = null
        model.launchRequest({ throw e }, { error = it.javaClass.simpleName }, { cancel = it.javaClass.simpleName })
        // Draining the main looper runs the launched coroutine and its callbacks before the
        // results are read.
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(error, cancel, ShadowToast.getTextOfLatestToast()?.toString())
    }

    @Test
    fun apiCode1001IsSilentNetworkFailuresToastAndCancellationOnlyCancels() {
        // Code -1001 reports the error but shows no toast.
        assertEquals(Triple("ApiException", null, null), fail(ApiException(-1001, "login")))
        // Other API codes toast their own message.
        assertEquals(Triple("ApiException", null, "shelf full"), fail(ApiException(7, "shelf full")))
        assertEquals(
            Triple("SocketTimeoutException", null, RuntimeEnvironment.getApplication().getString(R.string.network_anomaly)),
            fail(SocketTimeoutException())
        )
        // Cancellation calls only the cancel callback and shows no toast at all.
        val cancelled = fail(CancellationException("left"))
        assertEquals(Triple(null, "CancellationException", null), cancelled)
        assertNull(ShadowToast.getLatestToast())
    }
}
