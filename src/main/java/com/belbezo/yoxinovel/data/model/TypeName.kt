/*
 * Pairs a rank type and name with a mutable check flag.
 */
package com.belbezo.yoxinovel.data.model

data class TypeName(
    val rankType: Int,
    val name: String,
    var check: Boolean
)
