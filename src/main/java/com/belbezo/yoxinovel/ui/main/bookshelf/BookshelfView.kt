package com.belbezo.yoxinovel.ui.main.bookshelf

/** The bookshelf page. */
interface BookshelfView
