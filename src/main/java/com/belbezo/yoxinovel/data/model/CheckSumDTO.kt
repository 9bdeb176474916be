/*
 * Bundles four string values as private constructor properties, readable only inside the class.
 */
package com.belbezo.yoxinovel.data.model

class CheckSumDTO(
    private val appid : String,
    private val nonce : String,
    private val curtime : String,
    private val checksum : String
)
