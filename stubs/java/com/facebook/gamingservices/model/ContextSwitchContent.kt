// Stand-in for the Facebook gaming services context-switch content.
package com.facebook.gamingservices.model

import android.os.Parcel

class ContextSwitchContent(parcel: Parcel) {
    val contextID: String? = parcel.readString()
}
