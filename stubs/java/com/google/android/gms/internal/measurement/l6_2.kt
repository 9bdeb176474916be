// Stand-in for a play-services measurement holder of a future.
package com.google.android.gms.internal.measurement

class l6_2(@JvmField var c: Any?)
