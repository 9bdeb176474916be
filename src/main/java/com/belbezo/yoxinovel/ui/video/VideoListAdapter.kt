/*
 * Shows videos as cells with a cover, a converted title and an episode count, bound from a list
 * that may be null or may be replaced through items. Clicks are wired on each bind with an
 * AdapterItemClickListener that gets this adapter and the cell position. The listener passed to
 * setOnItemClickListener is only stored here, in itemClickListener.
 */
package com.belbezo.yoxinovel.ui.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.AdapterItemClickListener
import app.ui.handlers.OnItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.VideoInfo
import utils.ChineseTextConverter

class VideoListAdapter(
    val context: Context, var items: List<VideoInfo>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setOnItemClickListener is called; VideoFragment and VideoExploreAdapter each set
     * one right after creating an adapter.
     */
    var itemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so onBindViewHolder runs only while items holds entries.
        return if (items != null) items!!.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = (holder as VideoItemViewHolder)
        val item = items!![position]
        // The cover is center-cropped to fill the cell and fades in over 300 milliseconds.
        val requestOptions = RequestOptions().centerCrop()
        Glide.with(context).load(item.cover).apply(requestOptions).transition(
            DrawableTransitionOptions.withCrossFade(300)
        ).into(holder.coverView)
        holder.titleView.text = ChineseTextConverter.convertChinese(item.title)
        // For num 24 the count reads "24集".
        holder.countView.text = item.num.toString() + "集"
        // A new listener is attached on each bind because a recycled cell takes on a new position.
        holder.container.setOnClickListener(AdapterItemClickListener(this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video, parent, false)
        return VideoItemViewHolder(view)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Views are looked up once when the cell is inflated and reused on every bind.
     */
    class VideoItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val container: ConstraintLayout
        val titleView: TextView
        val coverView: ImageView
        val countView: TextView

        init {
            container = v.findViewById(R.id.container_item_video)
            titleView = v.findViewById(R.id.title_item_video)
            coverView = v.findViewById(R.id.image_item_video)
            countView = v.findViewById(R.id.count_item_video)
        }
    }
}
