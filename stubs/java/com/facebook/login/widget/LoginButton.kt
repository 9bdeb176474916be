// Stand-in for the Facebook login button: a plain Button; setToolTip sets the tooltip text.
package com.facebook.login.widget

import android.app.Activity
import android.content.Context
import android.widget.Button

class LoginButton(context: Context) : Button(context) {
    var toolTipText: String? = null

    /**
     * Casts the context directly, so a wrapped Activity context throws here. The SDK's button
     * unwraps ContextWrapper layers until it finds the Activity.
     */
    val activity: Activity get() = context as Activity

    fun setToolTip(text: String?) {
        toolTipText = text
    }

    companion object {
        @JvmField
        var A: Any? = null
    }
}
