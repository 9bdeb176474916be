// Stand-in for the Facebook SDK's startup body: starts nothing.
package startup

class SdkStartRunnable(val appId: String?, val kind: Int) : Runnable {
    override fun run() {
    }
}
