/*
 * Supplies a new MailRepository on every call; nothing is cached between calls.
 */
package com.belbezo.yoxinovel.ui.main.store

import com.belbezo.yoxinovel.network.repository.MailRepository

class StoreRepositoryProvider : () -> MailRepository {
    override fun invoke(): MailRepository {
        return MailRepository()
    }
}
