// Stand-in for the Analytics task that reads the install referrer from the service: reads nothing.
package com.google.android.gms.internal.measurement

import android.content.ServiceConnection

class AnalyticsReferrerTask(val owner: Any, val kind: Int, val service: AnalyticsReferrerService, val connection: ServiceConnection) : Runnable {
    override fun run() {}
}
