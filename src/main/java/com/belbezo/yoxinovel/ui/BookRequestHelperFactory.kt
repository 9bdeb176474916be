/*
 * A no-argument function object, so it can serve as a lazy initializer, that builds
 * BookRequestHelper instances.
 */
package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.network.repository.BookRequestHelper

/**
 * Each call returns a new BookRequestHelper; no instance is shared.
 */
object BookRequestHelperFactory : Function0<BookRequestHelper> {
    override fun invoke() = BookRequestHelper()
}
