// Stand-in for the Facebook SDK's deferred init callback.
package startup

interface SdkInitTask {
    fun initSdk()
}
