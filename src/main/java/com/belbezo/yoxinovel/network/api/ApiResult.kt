/*
 * Unwraps a single-value response: it returns data only when code is 1 and data is non-null, and
 * otherwise throws ApiException.
 */
package com.belbezo.yoxinovel.network.api

import androidx.annotation.Keep

@Keep
data class ApiResult<T>(val code:Int, val message:String, private val data:T){
    fun apiData():T{
        if (code == 1 && data != null){
            return data
        }
        throw  ApiException(code, message)
    }
}
