// Stand-in for the Facebook SDK's graph request.
package requests

import org.json.JSONObject
import sdk.ResponseHandler

class PostRequest(val path: String, val params: JSONObject, val handler: ResponseHandler) {
    companion object {
        /**
         * The token is dropped here, while the SDK's GraphRequest keeps it as its access token.
         */
        @JvmStatic
        fun newPostRequest(token: Any?, path: String, params: JSONObject, handler: ResponseHandler) =
            PostRequest(path, params, handler)
    }
}
