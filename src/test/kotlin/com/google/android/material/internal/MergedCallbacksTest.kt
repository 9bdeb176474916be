/*
 * Checks MergedCallbacks, whose kind argument picks between alternative behaviors. The tests cover
 * animation updates applied to a view, window insets turned into padding, and encoding and
 * registrar callbacks, some of which must simply not throw.
 */
package com.google.android.material.internal

import android.animation.ValueAnimator
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.google.firebase.components.ComponentRegistrar
import model.EventPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MergedCallbacksTest {
    private val view = View(RuntimeEnvironment.getApplication())

    @Test
    fun animatorUpdateScalesInKind0AndFadesOtherwise() {
        // Animating from 0.5 to 0.5 at fraction 1 makes the animated value 0.5 whatever the
        // interpolator. Kind 0 must therefore set both scales to 0.5, and kind 1 the alpha.
        val animator = ValueAnimator.ofFloat(0.5f, 0.5f).apply { setCurrentFraction(1f) }
        MergedCallbacks(0).onAnimationUpdate(animator, view)
        assertEquals(0.5f, view.scaleX); assertEquals(0.5f, view.scaleY)
        MergedCallbacks(1).onAnimationUpdate(animator, view)
        assertEquals(0.5f, view.alpha)
    }

    @Test
    fun insetsBecomePaddingAndAreReturnedUnconsumed() {
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build()
        // System-bar insets of 1, 2, 3 and 4 must become left, top, right and bottom padding. The
        // same insets object must be handed back unconsumed.
        assertSame(insets, MergedCallbacks(0).onApplyWindowInsets(view, insets))
        assertEquals(listOf(1, 2, 3, 4), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
    }

    @Test
    fun firebaseCallbacksEncodePayloadAndListComponents() {
        val handler = MergedCallbacks(0)
        // Encoding the payload map {a: 1} must give the UTF-8 bytes of the compact JSON text.
        assertEquals("""{"a":1}""", String(handler.apply(EventPayload(mapOf("a" to 1))) as ByteArray, Charsets.UTF_8))
        assertEquals(listOf("c"), handler.processRegistrar(object : ComponentRegistrar { override val components = listOf("c") }))
        // These two callbacks pass as long as they do not throw.
        handler.handle { null }
        handler.onFailure(Exception("ignored"))
    }
}
