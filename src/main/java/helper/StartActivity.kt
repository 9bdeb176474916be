package helper

import android.content.Context

/** Starts [cls] with the pairs as extras (the same as ContextHelpers.startActivity). */
fun Context.startActivity(cls: Class<*>, vararg params: Pair<String, Any?>) = ContextHelpers.startActivity(this, cls, params)
