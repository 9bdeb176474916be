// Stand-in for the Facebook SDK's report file filters: kind 5 instrument reports, 6 error reports.
package common

import java.io.File
import java.io.FilenameFilter

class ReportFilter(val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean =
        name.startsWith(if (kind == 6) "error_log_" else "crash_shield_") && name.endsWith(".json")
}
