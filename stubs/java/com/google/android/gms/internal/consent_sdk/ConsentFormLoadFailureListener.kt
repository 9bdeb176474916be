// Stand-in for the consent SDK's form-load listener.
package com.google.android.gms.internal.consent_sdk

interface ConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(error: zzg)
}
