/*
 * Holds a count plus book, rank and search-term lists that share element type T.
 */
package com.belbezo.yoxinovel.data.model

import androidx.annotation.Keep

@Keep
data class Pagination<T>(
    val count: Int,
    val bookList: MutableList<T>,
    val bookRankList: MutableList<T>,
    val searchTermsList: MutableList<T>

)
