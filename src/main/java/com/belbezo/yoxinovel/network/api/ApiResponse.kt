/*
 * Unwraps a list response: code 1 with non-null data returns the list, and anything else throws
 * ApiException with the response's code and message.
 */
package com.belbezo.yoxinovel.network.api

import androidx.annotation.Keep

@Keep
data class ApiResponse<T>(val code:Int, val message: String, private val data:List<T>?){
    fun apiData():List<T>{
        if (code == 1 && data != null){
            return data
        }
        throw ApiException(code, message)
    }
}
