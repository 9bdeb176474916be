package com.belbezo.yoxinovel.service

/** The reader's name for [DispatchRunnable]. */
typealias IndexedRunnable = DispatchRunnable
