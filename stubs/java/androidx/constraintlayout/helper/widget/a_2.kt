// Stand-in for the Facebook SDK's startup body (an R8 lambda): starts nothing.
package androidx.constraintlayout.helper.widget

class a_2(val appId: String?, val kind: Int) : Runnable {
    override fun run() {
    }
}
