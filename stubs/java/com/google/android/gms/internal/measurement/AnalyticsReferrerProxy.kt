// Stand-in for the Analytics proxy of the install referrer service over a remote binder.
package com.google.android.gms.internal.measurement

import android.os.IBinder

class AnalyticsReferrerProxy(private val remote: IBinder, val descriptor: String, val kind: Int) : AnalyticsReferrerService {
    override fun asBinder(): IBinder = remote
}
