/*
 * Wraps a mutable list of recommended books with element type T.
 */
package com.belbezo.yoxinovel.data.model

import androidx.annotation.Keep

@Keep
data class PaginationSimilar<T>(
    val recommendBookList: MutableList<T>
)
