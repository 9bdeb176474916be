/*
 * Plays a series episode by episode, with an episode grid, banner and interstitial ads, and a
 * stored history of opened videos. onCreate reads the VideoInfo extra and finishes if it is
 * absent. Otherwise it restores the saved episode index, rewrites the history with this video
 * first, builds the controller components and a 5-column episode grid, then calls loadEpisode and
 * sets up the ads. loadEpisode refreshes the title, the episode label and the grid highlight,
 * releases the player and starts a VideoUrlFetchTask for the 1-based episode. When playback
 * completes, onPlayStateChanged advances num, wrapping past the last episode, and after enough
 * completions a loaded interstitial is shown; its dismissal or show failure calls loadEpisode.
 */
package com.belbezo.yoxinovel.ui.video

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import helper.AppContextProvider
import app.tasks.VideoPlayerThread
import app.ui.handlers.VideoPlayerAdListener
import app.ui.handlers.VideoPlayerBridge
import app.ui.handlers.VideoPlayerClickListener
import app.ui.listeners.ViewClickListener
import utils.ChineseTextConverter
import utils.VideoUrlFetchTask

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.VideoInfo
import com.belbezo.yoxinovel.ui.video.videoPlayer.CustomControlView
import com.belbezo.yoxinovel.ui.video.videoPlayer.CustomVideoController

import org.json.JSONArray
import org.json.JSONException

import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

class VideoPlayerActivity : AppCompatActivity(),BaseVideoView.OnStateChangeListener {
    lateinit var videoView: VideoView
    var video:VideoInfo? = null
    lateinit var topPanel: LinearLayout
    lateinit var bottomPanel: LinearLayout
    lateinit var episodeText:TextView
    lateinit var episodeList: RecyclerView
    lateinit var iconView: ImageView
    lateinit var adContainer: RelativeLayout
    /**
     * Counts completed episodes since the last interstitial attempt; it is reset to 0 when it
     * reaches the configured threshold.
     */
    var playCount = 0
    /**
     * 0-based index of the current episode, shown to the user as num + 1 and passed to the fetch
     * task as num + 1.
     */
    var num = 0
    lateinit var adapter: VideoPlayerListAdapter
    var panelExpanded = false
    var bannerRetries = 3
    var episodeIndex by this::num
    val videoInfo by this::video
    /**
     * Holds an interstitial only between its load and its show; null means none is ready, so
     * completion falls through to loadEpisode.
     */
    var mInterstitialAd: InterstitialAd? = null

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this, getString(R.string.ad_round_id), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // 广告加载成功
                    mInterstitialAd = interstitialAd
                    // The next episode is loaded from these callbacks, so after an interstitial
                    // the playback resumes only once the ad is closed or fails to appear.
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            loadEpisode()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            loadEpisode()
                        }


                        override fun onAdShowedFullScreenContent() {

                        }
                    }
                }

                // Nothing is stored on failure, so mInterstitialAd stays null and
                // onPlayStateChanged plays the next episode directly.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // 广告加载失败

                }
            })
    }

    /**
     * Needs video, episodeText and adapter to be set, which is why onCreate calls it only after
     * the grid is built.
     */
    fun loadEpisode(){
        findViewById<TextView>(R.id.videoTitle).text = ChineseTextConverter.convertChinese(video!!.title)
        episodeText.text = "第${num+1}集"
        adapter.selectedIndex = num
        // The whole grid is redrawn so the old highlighted cell is cleared and the new one is
        // marked.
        adapter.notifyDataSetChanged()
        // The current stream is released before the task for the new episode starts, so two
        // episodes never play at once.
        videoView.release()
        VideoUrlFetchTask(video!!.title.toString(),num + 1, VideoPlayerBridge(this)).execute()
    }

    override fun onBackPressed() {
        if (!videoView.onBackPressed()) {
            super.onBackPressed() // 如果控制器不处理返回事件，则进行正常返回操作
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_video_player)
        videoView = findViewById(R.id.videoView)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.activity_root)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        video = intent.getParcelableExtra("extra_video_info")
        if (video == null) {
            finish()
            return
        }else{
            //读取进度
            num = AppHelpers.getPrefInt(AppContextProvider.getApp(),0,"v_" + video!!.id)
            VideoPlayerThread(this).start()
            //读取历史记录
            val videoList = ArrayList<String>()
            val videoString = AppHelpers.getPrefString(AppContextProvider.getApp(), "v_list_cache1", "")
            if (videoString.isEmpty()) {
                videoList.add(video.toString())
                AppHelpers.putPrefString(AppContextProvider.getApp(), "v_list_cache1", videoList.toString())
            } else {
                // The current video goes in first, so the stored history is ordered newest first.
                videoList.add(video.toString())
                try {
                    val jsonArray = JSONArray(videoString)
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        val id = jsonObject.getString("id")
                        val title = jsonObject.getString("title")
                        val num = jsonObject.getInt("num")
                        val click = if (jsonObject.has("click")) jsonObject.getInt("click") else 0
                        val book = VideoInfo(id, title, num, click)
                        // An older entry with the same id is skipped, so each video appears in the
                        // history once; the comparison is case-sensitive.
                        if (!book.id.equals(video!!.id, false)) {
                            videoList.add(book.toString())
                        }
                    }
                } catch (e: JSONException) {
                    // A stored history that cannot be parsed is rethrown here and stops onCreate.
                    throw RuntimeException(e)
                }
                // The list is saved as its toString of entry strings, and this same method reads
                // it back with JSONArray on the next open.
                AppHelpers.putPrefString(AppContextProvider.getApp(), "v_list_cache1", videoList.toString())
            }
        }

        findViewById<ImageView>(R.id.close_button).apply {
            setOnClickListener(VideoPlayerClickListener(this@VideoPlayerActivity,0))
        }

        topPanel = findViewById(R.id.top_panel)
        bottomPanel = findViewById<LinearLayout>(R.id.bottom_panel)
        episodeText = findViewById<TextView>(R.id.episode_text)
        episodeList = findViewById<RecyclerView>(R.id.episode_list)
        iconView = findViewById<ImageView>(R.id.icon_view)
        adContainer = findViewById<RelativeLayout>(R.id.adContainer)

        val gridLayoutManager = GridLayoutManager(this, 5)
        episodeList.layoutManager = gridLayoutManager
        // The grid starts with the restored episode highlighted.
        adapter = VideoPlayerListAdapter(video,num)
        episodeList.adapter = adapter
        adapter.setOnItemClickListener(VideoPlayerBridge(this))
        bottomPanel.setOnClickListener(VideoPlayerClickListener(this,1))

        // Kotlin's or evaluates both sides, so the controller handles every touch even when
        // VideoView has already consumed it.
        val controller = CustomVideoController(this)
        // VideoView sees the touch first, then the controller's own gesture handling.
        controller.setOnTouchListener { _, event -> // 在处理控制器事件之前，先将事件传递给 VideoView 的 OnTouchListener
            videoView.onTouchEvent(event) or controller.onTouch(controller, event)
        }
        controller.setEnableInNormal(true)
        val title = video!!.title
        val completeView: CompleteView = CompleteView(controller.context)        //播放完成提示
        val errorView: ErrorView = ErrorView(controller.context)           //错误提示
        val prepareView = PrepareView(controller.context) // 准备播放界面
        prepareView.setOnClickListener(ViewClickListener(prepareView, 1))
        val titleView: TitleView = TitleView(controller.context).apply {
            setTitle(title)
        }
        controller.addControlComponent(completeView, errorView, prepareView, titleView)
        val customControlView = CustomControlView(controller.context).apply {
            // The custom control view is added hidden and stays hidden until something sets
            // visible.
            visible = false
        }
        controller.addControlComponent(customControlView)
        controller.addControlComponent(GestureView(controller.context)) // 手势控制
        controller.setCanChangePosition(true)
        videoView.apply {
            setVideoController(controller) // 设置控制器
            setOnStateChangeListener(this@VideoPlayerActivity)
        }
        // The first episode loads here, after the listener is registered, so its completion
        // reaches onPlayStateChanged.
        loadEpisode()
        //广告
        adContainer.visibility = View.VISIBLE
        val adView = AdView(this)
        val adRequest = AdRequest.Builder().build()
        adView.adUnitId = getString(R.string.ad_banner_id)

        val displayMetrics = resources.displayMetrics
        // On API 30 and later the width comes from the current window bounds, otherwise from the
        // display metrics.
        val adWidthPixels =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width()
            } else {
                displayMetrics.widthPixels
            }
        val density = displayMetrics.density
        // Converts pixels to dp for the adaptive banner, e.g. 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        val adWidth = (adWidthPixels / density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            adWidth
        )
        adView.adSize = adSize

        adContainer.addView(adView)
        adView.loadAd(adRequest)

        adView.adListener = VideoPlayerAdListener(this,adView,adRequest)
        loadInterstitialAd()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before release so this destroyed activity gets no more state
        // callbacks.
        videoView.clearOnStateChangeListeners()
        videoView.release()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPlayerStateChanged(playerState: Int){

    }

    override fun onPlayStateChanged(playState: Int) {
        /**
         * 监听VideoView播放状态
         */
        if(playState == VideoView.STATE_PLAYBACK_COMPLETED){
            playCount++
            if(++num >= video!!.num){
                num = 0
            }
            // The threshold comes from config and defaults to 5;
            // each shown interstitial is used up, so the next one is loaded.
            val ads = AppHelpers.getPrefInt(AppContextProvider.getApp(),5,"lightConfig_videoAds")
            // With the default of 5, every fifth completion tries an interstitial; the others load
            // the next episode at once.
            if(playCount >= ads){
                playCount = 0
                if (mInterstitialAd != null) {
                    // No loadEpisode here; the show callbacks set in loadInterstitialAd start the
                    // next episode when the ad is closed.
                    mInterstitialAd?.show(this@VideoPlayerActivity)
                    mInterstitialAd = null
                    loadInterstitialAd()
                } else {
                    loadEpisode()
                }
            }else{
                loadEpisode()
            }
        }

    }

    companion object{
        const val defaultZero = 0
    }
}
