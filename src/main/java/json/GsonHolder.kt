/*
 * One shared Gson with default settings, reachable as a property or a function.
 */
package json

import com.google.gson.Gson

object GsonHolder {
    val gson: Gson = Gson()

    fun gson(): Gson = gson
}
