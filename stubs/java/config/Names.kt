// Stand-in for an SDK log-tag holder.
package config

object Names {
    @JvmField
    val tag = "FacebookSDK"
}
