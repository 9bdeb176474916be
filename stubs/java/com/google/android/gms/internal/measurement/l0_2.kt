// Stand-in for the Analytics proxy of the install referrer service over a remote binder.
package com.google.android.gms.internal.measurement

import android.os.IBinder

class l0_2(private val remote: IBinder, val descriptor: String, val kind: Int) : k0_2 {
    override fun asBinder(): IBinder = remote
}
