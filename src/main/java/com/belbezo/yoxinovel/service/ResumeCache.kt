/*
 * A suspending extension that resumes caching on CacheBookService by calling startCaching with
 * true.
 */
package com.belbezo.yoxinovel.service

suspend fun CacheBookService.resumeCache() {
    startCaching(true)
}
