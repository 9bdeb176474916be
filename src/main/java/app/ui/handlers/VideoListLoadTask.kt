/*
 * Does blocking network I/O, so it must run off the main thread. It posts a JSON body holding
 * type, then parses the data array into categories for type 6 or into flat videos for any other
 * type. It caches the raw reply and hands the parsed lists to the main thread. The fragment's
 * lists and adapters are changed only inside main.post. An interrupt after parsing drops the
 * result without caching it.
 */
package app.ui.handlers

import android.os.Handler
import android.os.Looper
import com.belbezo.yoxinovel.data.model.VideoInfo
import com.belbezo.yoxinovel.ui.video.VideoFragment
import helper.AppHelpers
import helper.AppContextProvider
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Kind 7: loads the video list of [type] from the config's list URL (pref lightConfig_vUrl), caches the
 * reply under v_list_cache{type} and shows it if the tab is still on [type]; the loading bar hides either way.
 */
class VideoListLoadTask(val type: Int, val kind: Int, val fragment: VideoFragment) : Runnable {
    override fun run() {
        val context = AppContextProvider.context()
        val main = Handler(Looper.getMainLooper())
        try {
            val connection = URL(AppHelpers.getPrefString(context, "lightConfig_vUrl", "")).openConnection() as HttpURLConnection
            // disconnect runs in finally, so the connection is released even when writing or
            // reading throws.
            val body = try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                // The body has a single field, for example {"type":3} for type 3.
                connection.outputStream.use { it.write(JSONObject().put("type", type).toString().toByteArray()) }
                connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
            } finally {
                connection.disconnect()
            }
            // A reply without a data array, or an item missing id, title or num, throws
            // JSONException. Then nothing is cached or shown, and only the loading bar is hidden.
            val data = JSONObject(body).getJSONArray("data")
            val videos = ArrayList<VideoInfo>()
            val categories = ArrayList<VideoCategory>()
            for (i in 0 until data.length()) {
                val obj = data.getJSONObject(i)
                if (type == 6) {
                    categories.add(VideoCategory().apply {
                        title = obj.getString("title")
                        this.videos = videos(obj.getJSONArray("list"))
                    })
                } else {
                    videos.add(video(obj))
                }
            }
            if (Thread.currentThread().isInterrupted) return
            AppHelpers.putPrefString(context, "v_list_cache$type", body)
            main.post {
                // This check runs on the main thread when the reply is delivered, so a reply for a
                // tab the user has left, or for a destroyed view, is dropped.
                if (fragment.currentType != type || fragment.view == null) return@post
                if (type == 6) {
                    fragment.categoryList.clear()
                    fragment.categoryList.addAll(categories)
                    fragment.exploreAdapter.notifyDataSetChanged()
                } else {
                    fragment.videoList.clear()
                    fragment.videoList.addAll(videos)
                    fragment.videoAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // finally also runs after an error or the interrupt return, and the hide step checks
            // the type and the view the same way delivery does.
            main.post { if (fragment.currentType == type && fragment.view != null) VideoFragmentHideRunnable(fragment, 0).run() }
        }
    }

    private fun videos(list: JSONArray): List<VideoInfo> = (0 until list.length()).map { video(list.getJSONObject(it)) }

    /**
     * click is optional and defaults to 0; the other three fields are required.
     */
    private fun video(obj: JSONObject) =
        VideoInfo(obj.getString("id"), obj.getString("title"), obj.getInt("num"), obj.optInt("click", 0))
}
