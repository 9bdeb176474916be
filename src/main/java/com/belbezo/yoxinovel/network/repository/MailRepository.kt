/*
 * Adds the store home page for a gender to the search and hot-word requests it inherits.
 */
package com.belbezo.yoxinovel.network.repository

import com.belbezo.yoxinovel.data.model.HomeAllResp

class MailRepository : NovelRepository() {
    suspend fun getByGender(gender: String): HomeAllResp = HomeAllRequest(gender, this).fetch()
}
