/*
 * Returns a new NovelRepository on every call, as a no-argument factory.
 */
package com.belbezo.yoxinovel.ui.search

import com.belbezo.yoxinovel.network.repository.NovelRepository

object RepositoryFactory : () -> NovelRepository {

    override fun invoke(): NovelRepository {
        return NovelRepository()
    }
}
