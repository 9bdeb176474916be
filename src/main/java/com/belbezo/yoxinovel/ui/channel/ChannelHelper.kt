package com.belbezo.yoxinovel.ui.channel

import android.util.Pair
import androidx.lifecycle.MutableLiveData
import helper.AppContextProvider
import java.util.ArrayList
import java.util.HashMap
import okio.Path

object ChannelHelper {
    fun addPairToList(first: String?, second: String?, list: ArrayList<Pair<Any?, Any?>>) {
        list.add(Pair(first, second))
    }

    fun putTwoEntries(valueA: Int, map: HashMap<Any?, Any?>, keyA: String?, valueB: Int, keyB: String?) {
        map.put(keyA, valueA)
        map.put(keyB, valueB)
    }

    fun getStringResource(id: Int, defValue: String?): String {
        return AppContextProvider.getAppContext().getString(id)
    }

    /**
     * The Path is appended in its toString form.
     */
    fun concatWithPath(prefix: String, path: Path): String {
        return prefix + path
    }

    /**
     * LiveData.setValue must be called on the main thread or it throws.
     */
    fun postStateValue(stateValue: Int, liveData: MutableLiveData<Int>) {
        liveData.setValue(stateValue)
    }

}
