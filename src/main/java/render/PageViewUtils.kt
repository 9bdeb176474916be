package render

import com.belbezo.yoxinovel.ui.read.ReadBookActivity
import com.belbezo.yoxinovel.ui.read.page.PageView

/**
 * Default-argument forms of the page refresh: [mask] is the compiler's default-argument bitmask,
 * bit 2 set = resetPageOffset left at its default (true).
 */
object PageViewUtils {
    fun upContent(pageView: PageView, mask: Int) = pageView.refreshPage(0, (mask and 2) != 0)

    fun refreshPage(activity: ReadBookActivity, resetPageOffset: Boolean, mask: Int) =
        activity.upContent(0, if (mask and 2 != 0) true else resetPageOffset)
}
