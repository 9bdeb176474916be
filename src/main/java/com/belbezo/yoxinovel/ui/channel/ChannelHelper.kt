/*
 * Gathers helpers used by the channel screen. They fill a list or map, read string resources, post
 * integer state codes to LiveData, and return one-element iterators of fixed instances.
 * Construction failures in those iterators are rethrown as ServiceConfigurationError.
 */
package com.belbezo.yoxinovel.ui.channel

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import helper.AppContextProvider
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.ServiceConfigurationError
import kotlinx.coroutines.z_2
import okio.Path

object ChannelHelper {
    fun addPairToList(first: String?, second: String?, list: ArrayList<Pair<Any?, Any?>>) {
        list.add(Pair(first, second))
    }

    /**
     * Keys are written keyA first and keyB second, so if the two keys are equal the map ends up
     * holding valueB.
     */
    fun putTwoEntries(valueA: Int, map: HashMap<Any?, Any?>, keyA: String?, valueB: Int, keyB: String?) {
        map.put(keyA, valueA)
        map.put(keyB, valueB)
    }

    fun getStringResource(id: Int, defValue: String?): String {
        return AppContextProvider.getAppContext().getString(id)
    }

    fun concatWithPath(prefix: String, path: Path): String {
        return prefix + path
    }

    fun assertNullContext(value: kotlin.coroutines.CoroutineContext?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    fun assertNullApiClient(value: com.google.android.gms.common.api.b_2?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * setValue is LiveData's main-thread setter, so callers must be on the main thread. Every
     * loader and error handler in this package sends its state codes through here.
     */
    fun postStateValue(stateValue: Int, liveData: MutableLiveData<Int>) {
        liveData.setValue(stateValue)
    }

    /**
     * On success the iterator yields exactly one element. Any throwable from building the instance
     * is rethrown as ServiceConfigurationError with the same message and cause.
     */
    fun loadExceptionHandlers(): Iterator<z_2> {
        try {
            return Arrays.asList<z_2>(kotlinx.coroutines.android.b_2()).iterator()
        } catch (throwable: Throwable) {
            throw ServiceConfigurationError(throwable.message, throwable)
        }
    }

    fun loadCoroutineDispatchers(): Iterator<kotlinx.coroutines.internal.n_2> {
        try {
            return Arrays.asList<kotlinx.coroutines.internal.n_2>(kotlinx.coroutines.android.a_2()).iterator()
        } catch (throwable: Throwable) {
            throw ServiceConfigurationError(throwable.message, throwable)
        }
    }
}
