// Stand-in for the Facebook SDK's exception-analysis upload: sends nothing.
package reports

object ExceptionAnalyzer {
    @JvmStatic
    fun sendReports() {}
}
