// Stand-in for a Firebase JSON data encoder.
package encoding

import model.EventPayload
import org.json.JSONObject

class PayloadEncoder {
    fun encode(payload: EventPayload): String = JSONObject(payload.fields).toString()

    companion object {
        @JvmField
        val DEFAULT = PayloadEncoder()
    }
}
