/*
 * Shows a ranking screen: the top list holds rank types for one site and gender, the bottom list
 * the books of the chosen type. The activity writes rankType and page into RankViewModel, calls
 * its loaders, and observes rankData to fill the types, bookListData to fill the books, and
 * loadState to switch the book list between loading, empty, error and load-more states.
 */
package com.belbezo.yoxinovel.ui.rank

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.data.model.TypeName
import com.belbezo.yoxinovel.databinding.ActivityRankBinding
import com.belbezo.yoxinovel.ui.widget.TitleBar
import theme.ATH
import java.util.Calendar

class RankActivity : VMBaseActivity<ActivityRankBinding, RankViewModel>() {
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    lateinit var typeAdapter: TypeAdapter
    lateinit var adapter: RankAdapter
    lateinit var mTypes: ArrayList<TypeName>

    /**
     * Binds the layout by hand. Each required view is looked up in turn while id tracks the one
     * being checked, so the exception names the first missing view; for example, a missing top
     * list gives the name of recycler_view_top.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_rank, null, false)
        var id = R.id.recycler_view_bottom
        val bottomList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_bottom)
        if (bottomList != null) {
            id = R.id.recycler_view_top
            val topList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_top)
            if (topList != null) {
                id = R.id.title_bar
                if (ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) != null) {
                    return ActivityRankBinding(view as ConstraintLayout, bottomList, topList)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ATH.applyEdgeEffectColor(binding.bottomList)
        ATH.applyEdgeEffectColor(binding.topList)
        binding.bottomList.layoutManager = LinearLayoutManager(this)
        adapter = RankAdapter()
        binding.bottomList.adapter = adapter
        binding.topList.layoutManager = LinearLayoutManager(this)
        typeAdapter = TypeAdapter()
        binding.topList.adapter = typeAdapter
        mTypes = ArrayList<TypeName>()
        // 默认先加载排行信息
        viewModel.loadRankData()
        // The rank source alternates with the day of the month
        val site = if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 2 == 0) {
            "lieying_"
        } else {
            "cread_"
        }
        // genderType must be in the intent, or !! throws here; it is later joined to the site
        // prefix to pick the rank groups.
        val gender = intent.getStringExtra("genderType")!!
        intent.getIntExtra("homeType", DEFAULT_VALUE)
        // Set before the first loadBottomData call below, so the first book fetch uses the
        // intent's rank type, or 1 if none was passed.
        viewModel.rankType = intent.getIntExtra("rankType", 1)
        // Tapping a type flips its check flag and clears every other flag, so at most one type is
        // marked. It then reloads books for that type from page 1. Tapping the marked type again
        // unmarks it but still reloads it.
        typeAdapter.setOnItemClickListener { _, _, position ->
            val item = mTypes[position]
            viewModel.rankType = item.rankType
            viewModel.page = 1
            item.check = !item.check
            typeAdapter.setData(position, item)
            for (i in 0 until mTypes.size) {
                if (position != i) {
                    mTypes[i].check = false
                }
            }
            typeAdapter.notifyDataSetChanged()
            loadBottomData()
        }
        loadBottomData()
        viewModel.rankData.observe(this) {
            mTypes.clear()
            for (rank in it) {
                // Only groups whose gender equals the prefix plus the intent's gender are kept.
                // For example, on an odd day with gender g, only groups with gender cread_g add
                // their items, all unchecked.
                if (rank.gender == site + gender) {
                    for (item in rank.list) {
                        mTypes.add(TypeName(item.id.toInt(), item.title, false))
                    }
                }
            }
            typeAdapter.setList(mTypes)
        }
        // A later page is appended to the rows already shown.
        viewModel.bookListData.observe(this) {
            if (viewModel.page > 1) adapter.addData(it) else adapter.setList(it)
        }
        // The view model posts 2 before a load, 3 and 8 after success and 4 on failure. 4 and null fall
        // into the else branch.
        viewModel.loadState.observe(this) {
            when (it) {
                2 -> {
                    adapter.isUseEmpty = true
                }
                3 -> {
                    adapter.isUseEmpty = false
                }
                5 -> {
                    adapter.loadMoreModule.loadMoreToLoading()
                }
                6 -> {
                    adapter.loadMoreModule.loadMoreComplete()
                }
                8 -> {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                7 -> {
                    adapter.loadMoreModule.loadMoreFail()
                }
                else -> {
                    // This is the failure path: the rows are cleared and an error view replaces
                    // the empty view. Tapping the error view resets page to 1 and reloads the
                    // current rankType.
                    adapter.setList(null)
                    adapter.setEmptyView(layoutInflater.inflate(R.layout.view_net_error, binding.bottomList, false).apply {
                        setOnClickListener {
                            viewModel.page = 1
                            loadBottomData()
                        }
                    })
                    adapter.isUseEmpty = true
                }
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.page++
            viewModel.loadBookData()
        }
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    /**
     * Clears the current rows and shows the loading view before fetching, so rows of the previous
     * type are not left on screen. page is not touched here, so callers reset it first.
     */
    fun loadBottomData() {
        adapter.setList(null)
        adapter.setEmptyView(R.layout.view_loading)
        viewModel.loadBookData()
    }
}
