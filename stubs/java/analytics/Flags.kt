// Stand-in for the Analytics feature flags read by the background task.
package analytics

enum class Flags { RECORD_BEFORE_CANCEL, UPLOAD_ON_BACKGROUND }
