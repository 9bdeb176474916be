package com.belbezo.yoxinovel.service.help

/** The same object as [ReadBook]. */
typealias CurrentBookHolder = ReadBook
