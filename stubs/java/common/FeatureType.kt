// Stand-in for the Facebook SDK's feature enum.
package common

enum class FeatureType {
    AAM, RestrictiveDataFiltering, PrivacyProtection, EventDeactivation, IapLogging, ProtectedMode,
    MACARuleMatching, BlocklistEvents, FilterRedactedEvents, FilterSensitiveParams, CloudBridge,
    CrashShield, ThreadCheck
}
