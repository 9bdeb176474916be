// Stand-in for the Analytics task that reads the install referrer from the service: reads nothing.
package com.google.android.gms.common.api.internal

import android.content.ServiceConnection
import com.google.android.gms.internal.measurement.k0_2

class h0_2(val owner: Any, val kind: Int, val service: k0_2, val connection: ServiceConnection) : Runnable {
    override fun run() {}
}
