package com.belbezo.yoxinovel.data.db.entity

/**
 * A searched keyword (table search_history, key bKey).
 */
data class SearchHistory(
    var bKey: String = "",
    var time: Long = System.currentTimeMillis(),
)
