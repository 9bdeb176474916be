/*
 * Bundles several unrelated one-method callbacks into one class: listing a registrar's components,
 * encoding event payloads, animating a view, padding for system bars, and ignoring providers and
 * failures. kind is fixed at construction and steers only onAnimationUpdate. One instance per
 * animation style is therefore needed, while the other callbacks behave the same for every kind.
 */
package com.google.android.material.internal

import android.animation.ValueAnimator
import android.view.View

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.components.ComponentRegistrar

import components.RegistrarProcessor
import encoding.PayloadEncoder
import events.EventListener
import model.EventPayload
import provider.Provider
import provider.ProviderCallback
import transform.Transformer

import java.nio.charset.Charset

/**
 * Implements several callback interfaces. Only onAnimationUpdate() depends on kind.
 */
class MergedCallbacks(
    // Selects which behaviour onAnimationUpdate() applies.
    @JvmField val kind: Int
) : MultiViewUpdateListener.Listener, Transformer, RegistrarProcessor, ProviderCallback,
    OnFailureListener, EventListener, OnApplyWindowInsetsListener {

    /**
     * Returns the registrar's component list as it is, without filtering.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    /**
     * The argument must be an EventPayload or the cast throws. The result is a ByteArray returned
     * as Any?.
     */
    override fun apply(o: Any?): Any? {
        val payload = o as EventPayload
        // Encodes the payload to a string, then to UTF-8 bytes.
        return PayloadEncoder.DEFAULT.encode(payload).toByteArray(Charset.forName("UTF-8"))
    }

    /**
     * Does nothing with the provider.
     */
    override fun handle(provider: Provider) {
    }

    /**
     * The animated value must be a Float. With kind 0 it scales both axes equally; with any other
     * value it sets alpha.
     */
    override fun onAnimationUpdate(animator: ValueAnimator, view: View) {
        // Example: with kind 0, an animated value of 0.5 halves the view's scale on both axes.
        // With kind 1, the same value makes the view half transparent.
        when (kind) {
            0 -> {
                val animatedValue = animator.animatedValue as Float
                view.scaleX = animatedValue
                view.scaleY = animatedValue
            }
            else -> {
                view.alpha = animator.animatedValue as Float
            }
        }
    }

    /**
     * Only system bar insets are read, so the keyboard and display cutouts do not change the
     * padding.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val insets: Insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
        // System bar insets replace the view's existing padding.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return compat
    }

    /**
     * Failures are ignored.
     */
    override fun onFailure(exception: Exception) {
    }
}
