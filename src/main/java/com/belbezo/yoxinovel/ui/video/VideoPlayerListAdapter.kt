/*
 * Fills the episode grid with one numbered cell for each episode of the given VideoInfo and
 * highlights the cell at selectedIndex. The activity moves the highlight by setting selectedIndex
 * and calling notifyDataSetChanged.
 */
package com.belbezo.yoxinovel.ui.video

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.handlers.AdapterItemClickListener
import app.ui.handlers.VideoShareListener

import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.VideoInfo

class VideoPlayerListAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var videoInfo: VideoInfo? = null
    var selectedIndex = 0
    lateinit var itemClickListener: VideoShareListener

    override fun getItemCount(): Int {
        // A null videoInfo gives an empty grid; otherwise the count is the video's num.
        return videoInfo?.num ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val videoListItemViewHolder = holder as VideoListItemViewHolder
        val iconSelected = videoListItemViewHolder.selectedIcon
        val numberText = videoListItemViewHolder.numberText
        // Cells are recycled, so the icon and the white text are reset on every bind before the
        // selected cell is marked.
        iconSelected.visibility = View.GONE
        var color: Int = Color.parseColor("#ffffff")
        numberText.setTextColor(color)
        // Only the cell whose position equals selectedIndex gets the orange text and the visible
        // icon.
        if (selectedIndex == position){
            iconSelected.visibility = View.VISIBLE
            color = Color.parseColor("#ED9030")
            numberText.setTextColor(color)
        }
        // Labels are 1-based: position 0 shows "1".
        numberText.text = "${position + 1}"
        // A new listener is set on each bind, so a recycled cell reports its current position.
        videoListItemViewHolder.itemRoot.setOnClickListener(AdapterItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video_player_list, parent, false)
        return VideoListItemViewHolder(view)
    }
    fun setOnItemClickListener(listener: VideoShareListener) {
        itemClickListener = listener
    }

    class VideoListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemRoot: ConstraintLayout = view.findViewById(R.id.item_root)
        val numberText: TextView = view.findViewById(R.id.videoTitle)
        val selectedIcon: ImageView = view.findViewById(R.id.selected_icon)
    }

    /**
     * Sets the initial highlight, which the activity passes as the episode restored from
     * preferences.
     */
    constructor(videoInfo:VideoInfo?,selectedIndex:Int) : this() {
        this.videoInfo = videoInfo
        this.selectedIndex = selectedIndex
    }
}
