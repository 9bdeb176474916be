// Stand-in for the Facebook SDK's exception-analysis upload: sends nothing.
package com.facebook.login

object c0 {
    @JvmStatic
    fun A() {}
}
