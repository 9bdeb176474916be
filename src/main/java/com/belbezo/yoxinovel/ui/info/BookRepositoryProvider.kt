package com.belbezo.yoxinovel.ui.info

import com.belbezo.yoxinovel.network.repository.BookRequestHelper

/** 书籍仓库提供者 */
val BookRepositoryProvider: () -> BookRequestHelper = { BookRequestHelper() }
