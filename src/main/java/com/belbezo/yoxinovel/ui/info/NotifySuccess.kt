/*
 * Invokes the optional success callback; a null callback does nothing.
 */
package com.belbezo.yoxinovel.ui.info

/**
 * 通知操作成功
 */
class NotifySuccess(
    private val success: (() -> Unit)?
) {
    operator fun invoke() {
        success?.invoke()
    }
}
