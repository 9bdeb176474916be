package com.belbezo.yoxinovel.service

/** The same runnable as [DispatchRunnable]. */
typealias IndexedRunnable = DispatchRunnable
