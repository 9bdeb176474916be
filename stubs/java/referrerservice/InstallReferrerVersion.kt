// Stand-in for the Play Install Referrer library version.
package referrerservice

object InstallReferrerVersion {
    @JvmField
    val value = 1
}
