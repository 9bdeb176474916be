/*
 * A suspend error handler whose body is empty, so the throwable is dropped.
 */
package com.belbezo.yoxinovel.ui.search

suspend fun ignoreError(e: Throwable) {
}
