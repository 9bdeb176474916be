// Stand-in for a consent SDK task: run() runs it.
package com.google.android.gms.internal.consent_sdk

class ConsentTask {
    @JvmField var runs = 0

    fun run() {
        runs++
    }
}
