/*
 * A function object that returns a new BookRequestHelper on every call, usable as a factory
 * lambda.
 */
package com.belbezo.yoxinovel.service

import com.belbezo.yoxinovel.network.repository.BookRequestHelper

object RepositoryFactory : () -> BookRequestHelper {
    override fun invoke(): BookRequestHelper {
        return BookRequestHelper()
    }
}
