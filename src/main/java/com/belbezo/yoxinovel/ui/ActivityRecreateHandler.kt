/*
 * Callback that ignores its string argument and recreates the given MainActivity.
 */
package com.belbezo.yoxinovel.ui

class ActivityRecreateHandler(private val activity: MainActivity) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        activity.recreate()
    }
}
