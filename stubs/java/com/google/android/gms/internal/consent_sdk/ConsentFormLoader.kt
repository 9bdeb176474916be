// Stand-in for the consent SDK's form loader, holding its pending listener.
package com.google.android.gms.internal.consent_sdk

import java.util.concurrent.atomic.AtomicReference

class ConsentFormLoader {
    @JvmField
    val failureListener = AtomicReference<Any?>(null)
}
