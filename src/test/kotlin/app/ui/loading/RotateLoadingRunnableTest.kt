/*
 * Checks that the runnable shows the spinner for index 0 and hides it for any other index.
 */
package app.ui.loading

import android.view.View
import com.belbezo.yoxinovel.ui.widget.anim.RotateLoading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RotateLoadingRunnableTest {
    @Test
    fun index0ShowsTheSpinnerAndOthersHideItWithItsHiddenVisibility() {
        // INVISIBLE is set as the hidden state, so hiding can be told apart from the default GONE.
        val loading = RotateLoading(RuntimeEnvironment.getApplication()).apply { hiddenVisibility = View.INVISIBLE }
        RotateLoadingRunnable(loading, 0).run()
        assertTrue(loading.shown)
        assertEquals(View.VISIBLE, loading.visibility)
        // Hiding uses the configured hidden visibility rather than a fixed value.
        RotateLoadingRunnable(loading, 1).run()
        assertFalse(loading.shown)
        assertEquals(View.INVISIBLE, loading.visibility)
    }
}
