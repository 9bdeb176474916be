/*
 * Builds a ColorStateList with TintBuilder and reads it back for an enabled state and for an
 * enabled, checked state. A plain Application is configured so the app's own start-up does not
 * run.
 */
package com.belbezo.yoxinovel.theme

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import theme.TintBuilder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TintBuilderTest {

    @Test
    fun uncheckedItemsTakeTheIconColourAndCheckedOnesTheCheckedColour() {
        val states = TintBuilder().run {
            defaultColor = Color.BLACK
            checkedColor = Color.BLACK
            // setIconColor is called after the black default and checked colours, and checkedColor
            // is set again after it. The assertions show that unchecked states take the icon
            // colour while the later checked colour still applies.
            setIconColor(Color.GRAY)
            checkedColor = Color.RED
            useDefaultTint = true
            build()
        }
        val enabled = android.R.attr.state_enabled
        assertEquals(Color.GRAY, states.getColorForState(intArrayOf(enabled), 0))
        assertEquals(Color.RED, states.getColorForState(intArrayOf(enabled, android.R.attr.state_checked), 0))
    }
}
