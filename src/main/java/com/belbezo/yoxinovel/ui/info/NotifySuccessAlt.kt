/*
 * Invokes the optional success callback; a null callback does nothing.
 */
package com.belbezo.yoxinovel.ui.info

/**
 * 通知成功回调
 */
class NotifySuccessAlt(
    private val success: (() -> Unit)?
){
    operator fun invoke() {
        success?.invoke()
    }
}
