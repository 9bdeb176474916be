/*
 * Lists video categories as rows, each with a converted title and a nested four-column grid of
 * that category's videos. Each bind builds a fresh VideoListAdapter for the row and gives it a
 * MultiCallback over the row's videos, so clicks are handled by the nested grid rather than by
 * this adapter. VideoFragment assigns its category list to items and calls notifyDataSetChanged
 * when that list is refilled.
 */
package com.belbezo.yoxinovel.ui.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.task.MultiCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.OnItemClickListener
import app.ui.handlers.VideoCategory
import com.belbezo.yoxinovel.R
import utils.ChineseTextConverter

class VideoExploreAdapter(
    val context: Context
    , items: ArrayList<VideoCategory>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<VideoCategory>? = items

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder with its items!! is only reached while
        // items is set.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = (holder as VideoExploreItemViewHolder)
        val item = items!![position]
        val videoList = item.videos
        holder.titleView.text = ChineseTextConverter.convertChinese(item.title)
        // A new layout manager and adapter are made on every bind because a recycled row may have
        // shown another category before.
        val gridLayoutManager = GridLayoutManager(context, 4)
        holder.recyclerView.layoutManager = gridLayoutManager
        val videoListAdapter = VideoListAdapter(context, videoList)
        holder.recyclerView.adapter = videoListAdapter
        videoListAdapter.setOnItemClickListener(MultiCallback(20, videoList, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video_explore, parent, false)
        return VideoExploreItemViewHolder(view)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // 不保存监听器, 点击由每行内部的列表处理
    }

    /**
     * Looks up the title and the nested list once per inflated row.
     */
    class VideoExploreItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val titleView: TextView = v.findViewById(R.id.title_item_video)
        val recyclerView: RecyclerView = v.findViewById(R.id.recycler_video)
    }
}
