/*
 * Fetches one page of books for the gender, replaces mList with it, publishes it and posts states
 * 2, 3 and then 8.
 */
package com.belbezo.yoxinovel.ui.end

import com.belbezo.yoxinovel.ui.channel.ChannelHelper

/**
 * If fetchBooks throws, neither mList nor the list LiveData changes and 8 is never posted.
 */
suspend fun EndViewModel.loadBookList() {
    ChannelHelper.postStateValue(2, stateLiveData)
    val books = repository.fetchBooks(genderType, startPage, pageSize)
    mList = books.toMutableList()
    bookListLiveData.value = mList
    ChannelHelper.postStateValue(3, stateLiveData)
    ChannelHelper.postStateValue(8, stateLiveData)
}
