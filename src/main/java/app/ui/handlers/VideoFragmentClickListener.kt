/*
 * Maps a category tab index to a selectTab call with that tab's view and filter id: 0 gives 1, 1
 * gives 6, and 2 to 4 give their own number.
 */
package app.ui.handlers

import android.view.View
import com.belbezo.yoxinovel.ui.video.VideoFragment

class VideoFragmentClickListener(val fragment : VideoFragment, val index : Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each tab passes its own filter id to the fragment
        when(index){
            0 -> fragment.selectTab(fragment.categoryTab0, 1)
            1 -> fragment.selectTab(fragment.categoryTab1, 6)
            2 -> fragment.selectTab(fragment.categoryTab2, 2)
            3 -> fragment.selectTab(fragment.categoryTab3, 3)
            4 -> fragment.selectTab(fragment.categoryTab4, 4)
            else -> fragment.selectTab(fragment.categoryTab5, 5)
        }
    }
}
