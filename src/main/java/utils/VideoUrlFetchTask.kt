/*
 * Finds the playable video address for a token and index off the main thread and hands it to the
 * callback's shareVideo; the task result is always an empty string. A stored preference picks
 * either an address built directly with no request, or one of three endpoints that receive a JSON
 * POST. The response's data field is decoded before delivery. Any failure or non-200 reply simply
 * ends without a callback.
 */
package utils

import android.os.AsyncTask

import helper.AppContextProvider

import app.ui.handlers.VideoPlayerBridge

import codec.StringCodec

import helper.AppHelpers
import com.belbezo.yoxinovel.App

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

import org.json.JSONObject

class VideoUrlFetchTask(
    val token: String,
    val index: Int,
    val callback: VideoPlayerBridge?,
) : AsyncTask<String, Void, String>() {
    override fun doInBackground(vararg params: String?): String {
        val app = App.instance
        // The preference defaults to 1, which falls through to the plain endpoint. A value of 0
        // skips the network, and 2 and 3 select the alternate endpoints.
        val type = AppHelpers.getPrefInt(AppContextProvider.getAppContext(), 1, "lightConfig_ob")
        if (type == 0) {
            callback?.shareVideo("https://storage.example/media/v/${token}/$index.mp4")
            return ""
        }

        val api = when (type) {
            2 -> {
                "http://203.0.113.10/video/url/b2"
            }
            3 -> {
                "http://203.0.113.10/video/url/r2"
            }
            else -> {
                "http://203.0.113.10/video/url"
            }
        }
        var data: String = ""

        var connection: HttpURLConnection? = null
        try {
            // When the system property bookapi.baseUrl is set, it replaces the built-in host
            // prefix, so all three endpoints can be pointed elsewhere.
            val url = URL(api.replace("http://203.0.113.10/", System.getProperty("bookapi.baseUrl", "http://203.0.113.10/")))
            connection = url.openConnection() as HttpURLConnection

            // 设置请求方法
            connection.requestMethod = "POST"
            connection.doOutput = true
            // 设置请求头
            connection.setRequestProperty("Content-Type", "application/json")
            // 设置超时时间
            connection.readTimeout = 5000
            connection.connectTimeout = 5000
            // With redirects off, a 3xx reply is not followed and so never reaches the 200 branch.
            connection.instanceFollowRedirects = false
            connection.connect()
            // 准备要发送的JSON数据
            val jsonObject = JSONObject()
            jsonObject.put("t", token)
            jsonObject.put("i", index)

            val content = jsonObject.toString()
            // 发送请求
            val os = connection.outputStream
            os.write(content.toByteArray(StandardCharsets.UTF_8))
            os.flush()
            os.close()

            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) { // 请求成功
                val inputStream = connection.inputStream
                val buffer = ByteArray(1024)
                var len = 0
                val bos = ByteArrayOutputStream()
                while ((inputStream.read(buffer).also { len = it }) != -1) {
                    bos.write(buffer, 0, len)
                }
                val responseBool = JSONObject(bos.toString("utf-8"))
                data = responseBool.getString("data")
                // shareVideo is called on the background worker thread, not the UI thread.
                callback?.shareVideo(StringCodec.decode(data))
            }
        } catch (e: Exception) {
            return ""
        } finally {
            // This runs on every path, including the early return from the catch.
            connection?.disconnect()
        }
        return ""
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun onPostExecute(result: String) {
        super.onPostExecute(result)
    }

    override fun onCancelled() {
        super.onCancelled()
    }
}
