// Stand-in for the consent SDK's form error.
package com.google.android.gms.internal.consent_sdk

class zzg(val errorCode: Int, message: String) : Exception(message) {
    fun zza(): zzg = this
}
