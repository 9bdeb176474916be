/*
 * Checks ScrollerHideListener on the end or cancel of a hide animation. Mode 0 must hide the
 * FastScroller's bubble and mode 1 its scrollbar, each time clearing the matching animator field.
 */
package scrollbar

import android.animation.ValueAnimator
import android.view.View
import com.belbezo.yoxinovel.ui.widget.scroller.FastScroller
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScrollerHideListenerTest {

    @Test
    fun endOrCancelHidesBubbleInMode0AndScrollbarOtherwise() {
        val scroller = FastScroller(RuntimeEnvironment.getApplication())
        // Non-null animators are set first, so that clearing them can be observed.
        scroller.mBubbleAnimator = scroller.mBubbleView.animate()
        scroller.mScrollbarAnimator = scroller.mScrollbar.animate()
        ScrollerHideListener(scroller, 0).onAnimationEnd(ValueAnimator())
        assertEquals(View.INVISIBLE, scroller.mBubbleView.visibility); assertNull(scroller.mBubbleAnimator)
        // Mode 0 must leave the scrollbar untouched.
        assertEquals(View.VISIBLE, scroller.mScrollbar.visibility)
        ScrollerHideListener(scroller, 1).onAnimationCancel(ValueAnimator())
        assertEquals(View.INVISIBLE, scroller.mScrollbar.visibility); assertNull(scroller.mScrollbarAnimator)
    }
}
