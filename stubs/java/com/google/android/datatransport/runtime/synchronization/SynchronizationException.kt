// Stand-in for datatransport's SynchronizationException.
package com.google.android.datatransport.runtime.synchronization

class SynchronizationException(message: String, cause: Throwable?) : RuntimeException(message, cause)
