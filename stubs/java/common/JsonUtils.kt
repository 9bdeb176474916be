// Stand-in for the Facebook SDK's utility helpers used by the SDK files.
package common

import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {
    @JvmField
    var restricted = false

    @JvmStatic
    fun computeHash(algorithm: String, bytes: ByteArray): String? = try {
        MessageDigest.getInstance(algorithm).digest(bytes).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun parseSet(value: Any?): Set<String>? {
        val array = when (value) {
            is JSONArray -> value
            is String -> JSONArray(value)
            else -> return null
        }
        return (0 until array.length()).map { array.getString(it) }.toSet()
    }

    @JvmStatic
    fun isRestricted(): Boolean = restricted

    @JvmStatic
    fun jsonToStringMap(json: JSONObject): Map<String, String> {
        val map = HashMap<String, String>()
        for (key in json.keys()) map[key] = json.getString(key)
        return map
    }
}
