/*
 * Routes an item click by index. Index 0 treats the adapter as a VideoListAdapter and passes the
 * position to its item listener. Any other index treats the adapter as a VideoPlayerListAdapter
 * whose listener is a VideoPlayerBridge, sets the activity's episodeIndex to the clicked position
 * and then loads that episode.
 */
package app.ui.handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.yoxinovel.ui.video.VideoListAdapter
import com.belbezo.yoxinovel.ui.video.VideoPlayerListAdapter

class AdapterItemClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val index : Int)
    : View.OnClickListener {
    /**
     * The two-argument form uses index 1, which takes the player-list branch.
     */
    constructor(adapter: RecyclerView.Adapter<*>, position: Int) : this(adapter, position, 1)

    override fun onClick(v: View?) {
        when(index){
            0 -> (adapter as VideoListAdapter).itemClickListener?.onItemClick(position)
            else -> {
                if((adapter as VideoPlayerListAdapter).itemClickListener != null){
                    val listener = adapter.itemClickListener as VideoPlayerBridge
                    listener.activity.episodeIndex = position
                    listener.activity.loadEpisode()
                }
            }
        }
    }
}
