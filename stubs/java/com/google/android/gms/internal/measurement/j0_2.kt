// Stand-in for a play-services measurement constant holder.
package com.google.android.gms.internal.measurement

object j0_2 {
    @JvmField
    val b = 0
}
