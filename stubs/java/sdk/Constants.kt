// Stand-in for the Facebook SDK's log tag.
package sdk

object Constants {
    @JvmField
    val tag = "FacebookSDK"
}
