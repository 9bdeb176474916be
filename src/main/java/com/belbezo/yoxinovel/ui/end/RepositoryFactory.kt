/*
 * Builds a new BookRequestHelper on each call and serves as the lazy initializer of EndViewModel's
 * repository.
 */
package com.belbezo.yoxinovel.ui.end

import com.belbezo.yoxinovel.network.repository.BookRequestHelper

object RepositoryFactory : () -> BookRequestHelper {
    override fun invoke(): BookRequestHelper = BookRequestHelper()
}
