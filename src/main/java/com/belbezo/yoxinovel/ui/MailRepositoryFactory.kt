/*
 * A no-argument function object that returns a new MailRepository on each call.
 */
package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.network.repository.MailRepository

object MailRepositoryFactory : Function0<MailRepository> {
    override fun invoke() = MailRepository()
}
