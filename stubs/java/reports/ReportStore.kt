// Stand-in for the Facebook SDK's instrument report files: reads them from dir, uploads nothing.
package reports

import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import sdk.ResponseHandler

object ReportStore {
    @JvmField var dir: File? = null
    @JvmField var uploaded: JSONArray? = null

    @JvmStatic
    fun reportDir(): File? = dir

    @JvmStatic
    fun readReport(name: String): JSONObject? = try {
        JSONObject(File(dir, name).readText())
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun upload(path: String, reports: JSONArray, handler: ResponseHandler) {
        uploaded = reports
    }
}
