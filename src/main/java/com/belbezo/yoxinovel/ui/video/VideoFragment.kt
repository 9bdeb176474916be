/*
 * Shows a video browser with six category tabs and two lists that swap visibility: a four-column
 * grid of videos for the types other than 6, and a one-column list of categories for type 6.
 * selectTab drives everything. It highlights a tab, shows the matching list and fills it at once
 * from JSON cached in preferences under "v_list_cache" plus the type. It then starts a
 * VideoListLoadTask on a new thread. Only the newest load thread is kept: a later selection or
 * onDestroy interrupts it. onCreateView must run first, because selectTab uses the lateinit views
 * and adapters it sets.
 */
package com.belbezo.yoxinovel.ui.video

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.VideoCategory
import app.ui.handlers.VideoFragmentClickListener
import helper.AppContextProvider
import app.ui.handlers.VideoGridClickListener
import app.ui.handlers.VideoListLoadTask
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.VideoInfo
import org.json.JSONArray
import org.json.JSONObject

class VideoFragment : Fragment() {
    lateinit var videoRecycler: RecyclerView
    lateinit var exploreRecycler: RecyclerView
    lateinit var videoAdapter: VideoListAdapter
    lateinit var exploreAdapter: VideoExploreAdapter
    lateinit var loadingBar: ProgressBar
    var loadThread: Thread? = null
    lateinit var categoryTab0: TextView
    lateinit var categoryTab1: TextView
    lateinit var categoryTab2: TextView
    lateinit var categoryTab3: TextView
    lateinit var categoryTab4: TextView
    lateinit var categoryTab5: TextView
    /**
     * Type of the list now shown, or -1 before any selection; selectTab uses it to ignore a repeat
     * selection of the same type.
     */
    var currentType = -1
    /**
     * These two lists are handed to the adapters as their items, so selectTab fills them in place
     * with clear and addAll instead of replacing them.
     */
    val videoList = ArrayList<VideoInfo>()
    val categoryList = ArrayList<VideoCategory>()

    fun selectTab(target: TextView, type: Int) : Unit {
        // A repeat selection returns before anything is redrawn or reloaded.
        if (currentType == type) {
            return
        }
        val views = listOf(
            categoryTab0
            , categoryTab1
            , categoryTab2
            , categoryTab3
            , categoryTab4
            , categoryTab5
        )
        views.forEach {
            // Tabs are compared by view id, so only the target tab gets the white selected look
            // and every other tab the black unselected look.
            if (it.id != target.id) {
                it.setTextColor(resources.getColor(R.color.black))
                it.background = ContextCompat.getDrawable(requireContext(), R.drawable.category_ripple_no_click)
            } else {
                it.setTextColor(resources.getColor(R.color.white))
                it.background = ContextCompat.getDrawable(requireContext(), R.drawable.category_ripple_click)
            }
        }

        //保存量type
        currentType = type

        //区分是推荐还是分类,影藏内容
        if (type == 6) {
            exploreRecycler.visibility = View.VISIBLE
            videoRecycler.visibility = View.GONE
        } else {
            exploreRecycler.visibility = View.GONE
            videoRecycler.visibility = View.VISIBLE
        }
        // The spinner is hidden here and shown again below only when a load starts, so type 1,
        // which returns early, shows no spinner.
        loadingBar.visibility = View.GONE

        //缓存展示
        if (type != 6) {
            videoList.clear()
            val cachedVideos: MutableList<VideoInfo> = ArrayList()
            // For example, type 3 reads key "v_list_cache3"; an empty string means nothing is
            // cached, and the grid is shown empty.
            val jsonStr = AppHelpers.getPrefString(AppContextProvider.context(), "v_list_cache" + type, "")
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // Type 1 caches a bare array; every other grid type caches an object whose
                    // "data" field holds the array.
                    val jsonArrayData: JSONArray = if (type == 1) JSONArray(jsonStr) else {
                        JSONObject(jsonStr).getJSONArray("data")
                    }
                    for (i in 0 until jsonArrayData.length()) {
                        val objVideo = jsonArrayData.getJSONObject(i)
                        val id = objVideo.getString("id")
                        val title = objVideo.getString("title")
                        val num = objVideo.getInt("num")
                        // A missing "click" becomes 0, while "id", "title" and "num" are required:
                        // a missing one throws and ends parsing in the catch.
                        var click = 0
                        if (objVideo.has("click")) {
                            click = objVideo.getInt("click")
                        }
                        cachedVideos.add(VideoInfo(id, title, num, click))
                    }
                } catch (jsonErr: Exception) {
                    // On a parse error, entries already added to cachedVideos are still shown.
                    jsonErr.printStackTrace()
                }
            }
            videoList.addAll(cachedVideos)
            videoAdapter.items = videoList
            videoAdapter.notifyDataSetChanged()

            //等于1退出
            if (type == 1) {
                // Type 1 shows only its cached list and starts no load thread.
                return
            }
        } else {
            categoryList.clear()
            val cachedCategories: MutableList<VideoCategory> = ArrayList()
            val jsonStr = AppHelpers.getPrefString(AppContextProvider.context(), "v_list_cache" + type, "")
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    // The category cache is an object whose "data" array holds categories. Each
                    // has a "title" and a "list" of videos in the same form as the grid cache.
                    val jsonArrayData: JSONArray = JSONObject(jsonStr).getJSONArray("data")
                    for (i in 0 until jsonArrayData.length()) {
                        val objCate = jsonArrayData.getJSONObject(i)
                        val cateTitle = objCate.getString("title")
                        val cateVideos = objCate.getJSONArray("list")
                        // A local list for each category, separate from the videoList field that
                        // feeds the grid.
                        val videoList = ArrayList<VideoInfo>()
                        for (j in 0 until cateVideos.length()) {
                            val objVideo = cateVideos.getJSONObject(j)
                            val id = objVideo.getString("id")
                            val title = objVideo.getString("title")
                            val num = objVideo.getInt("num")
                            var click = 0
                            if (objVideo.has("click")) {
                                click = objVideo.getInt("click")
                            }
                            videoList.add(VideoInfo(id, title, num, click))
                        }
                        val category = VideoCategory()
                        category.title = cateTitle
                        category.videos = videoList
                        cachedCategories.add(category)
                    }
                } catch (jsonErr: Exception) {
                    jsonErr.printStackTrace()
                }
            }
            // As with the grid, categories parsed before a failure are still shown.
            categoryList.addAll(cachedCategories)
            exploreAdapter.items = categoryList
            exploreAdapter.notifyDataSetChanged()
        }

        //显示加载进度并开始加载
        loadingBar.visibility = View.VISIBLE
        // Interrupting the previous thread and dropping its reference leaves only the newest
        // selection's load tracked; how the task reacts to the interrupt is up to
        // VideoListLoadTask.
        if (loadThread != null) {
            loadThread!!.interrupt()
            loadThread = null
        }

        loadThread = Thread(VideoListLoadTask(type, 7, this))
        loadThread!!.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_video, container, false)
        loadingBar = view.findViewById(R.id.progress_video)
        videoRecycler = view.findViewById(R.id.recycler_video)
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        videoRecycler.setLayoutManager(gridLayoutManager)
        exploreRecycler = view.findViewById(R.id.recycler_explore)
        val exploreLayoutManager = GridLayoutManager(requireContext(), 1) //1行1个
        exploreRecycler.setLayoutManager(exploreLayoutManager)
        videoAdapter = VideoListAdapter(requireContext(), videoList)
        // Only the grid adapter gets a listener here; the explore rows set their own listeners
        // inside VideoExploreAdapter.
        videoAdapter.setOnItemClickListener(VideoGridClickListener(this))
        exploreAdapter = VideoExploreAdapter(requireContext(), categoryList)
        exploreRecycler.setAdapter(exploreAdapter)
        videoRecycler.setAdapter(videoAdapter)

        categoryTab0 = view.findViewById(R.id.category_tab_0)
        categoryTab1 = view.findViewById(R.id.category_tab_1)
        categoryTab2 = view.findViewById(R.id.category_tab_2)
        categoryTab3 = view.findViewById(R.id.category_tab_3)
        categoryTab4 = view.findViewById(R.id.category_tab_4)
        categoryTab5 = view.findViewById(R.id.category_tab_5)
        // Each tab listener gets its index 0 to 5; which type it then selects is decided by
        // VideoFragmentClickListener.
        categoryTab0.setOnClickListener(VideoFragmentClickListener(this, 0))
        categoryTab1.setOnClickListener(VideoFragmentClickListener(this, 1))
        categoryTab2.setOnClickListener(VideoFragmentClickListener(this, 2))
        categoryTab3.setOnClickListener(VideoFragmentClickListener(this, 3))
        categoryTab4.setOnClickListener(VideoFragmentClickListener(this, 4))
        categoryTab5.setOnClickListener(VideoFragmentClickListener(this, 5))
        // Starts on type 6, the category view. Resetting currentType to -1 makes this call run,
        // also when this fragment re-creates its view.
        currentType = -1
        // The second tab is the one highlighted while the category view is shown.
        selectTab(categoryTab1, 6)
        return view
    }

    override fun onDestroy() {
        // Stops a running load when the fragment is destroyed, so the task is interrupted rather
        // than left running for a destroyed fragment.
        if (loadThread != null) {
            loadThread!!.interrupt()
        }
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
