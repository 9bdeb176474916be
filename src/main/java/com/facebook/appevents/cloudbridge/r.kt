package com.facebook.appevents.cloudbridge

import android.content.Context

/** Starts [cls] with the pairs as extras (the same as f_2.r). */
fun Context.r(cls: Class<*>, vararg params: Pair<String, Any?>) = f_2.r(this, cls, params)
