package com.belbezo.yoxinovel.network.repository

/** The rank book lists of BookRequestHelper (getBookList). */
class BookRepository : BookRequestHelper()
