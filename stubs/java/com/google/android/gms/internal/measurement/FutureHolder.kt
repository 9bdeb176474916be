// Stand-in for a play-services measurement holder of a future.
package com.google.android.gms.internal.measurement

class FutureHolder(@JvmField var future: Any?)
