/*
 * Unchecked exception that carries a response's numeric code and its message.
 */
package com.belbezo.yoxinovel.network.api

class ApiException(var code:Int, override var message:String): RuntimeException()
