/*
 * Accepts a throwable and does nothing, so the error is discarded.
 */
package com.belbezo.yoxinovel.ui.info

/**
 * 错误处理：吞掉异常
 */
class SwallowExceptionHandler {
    suspend operator fun invoke(e: Throwable) {
    }
}
