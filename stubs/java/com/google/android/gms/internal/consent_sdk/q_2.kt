// Stand-in for a consent SDK task: b() runs it.
package com.google.android.gms.internal.consent_sdk

class q_2 {
    @JvmField var runs = 0

    fun b() {
        runs++
    }
}
