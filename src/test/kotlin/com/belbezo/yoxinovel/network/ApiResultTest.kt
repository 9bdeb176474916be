/*
 * Checks ApiResult.apiData: code 1 with non-null data returns the data. Any other code, or null
 * data, throws an ApiException that carries the server's code and message.
 */
package com.belbezo.yoxinovel.network

import com.belbezo.yoxinovel.network.api.ApiException
import com.belbezo.yoxinovel.network.api.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiResultTest {
    @Test
    fun codeOneWithDataGivesData() {
        assertEquals(listOf("a"), ApiResult(1, "ok", listOf("a")).apiData())
    }

    @Test
    fun otherCodeOrNullDataThrowsServerMessage() {
        val bad = assertThrows(ApiException::class.java) { ApiResult(0, "bad", listOf("a")).apiData() }
        assertEquals(0 to "bad", bad.code to bad.message)
        // Code 1 alone is not enough. Null data still throws, and the exception keeps code 1 and
        // the text "none".
        val empty = assertThrows(ApiException::class.java) { ApiResult<List<String>?>(1, "none", null).apiData() }
        assertEquals(1 to "none", empty.code to empty.message)
    }
}
