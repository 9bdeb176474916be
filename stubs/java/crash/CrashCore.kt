// Stand-in for the Crashlytics core.
package crash

class CrashCore(@JvmField val controller: CrashController)
