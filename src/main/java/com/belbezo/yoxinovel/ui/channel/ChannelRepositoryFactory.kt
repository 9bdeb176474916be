/*
 * Supplies a new BookRequestHelper on every call and caches none.
 */
package com.belbezo.yoxinovel.ui.channel

import com.belbezo.yoxinovel.network.repository.BookRequestHelper

object ChannelRepositoryFactory : () -> BookRequestHelper {
    override fun invoke(): BookRequestHelper {
        return BookRequestHelper()
    }
}
