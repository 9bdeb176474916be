/*
 * Lets a lifecycle owner subscribe to a LiveEventBus channel by key. The subscription ends when
 * the owner is destroyed.
 */
package com.belbezo.yoxinovel.utils.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

/** Observes the event bus [key] while this owner is active. */
inline fun <reified T> LifecycleOwner.observeEvent(key: String, noinline f: (T) -> Unit) {
    // Only values posted after this call reach f. Delivery happens on the main thread while the
    // owner is active.
    LiveEventBus.get<T>(key).observe(this, Observer { f(it) })
}

/** As observeEvent, and also receives the last value posted before observing. */
inline fun <reified T> LifecycleOwner.observeEventSticky(key: String, noinline f: (T) -> Unit) {
    // observeSticky also replays the last value posted on the key, so a late subscriber still sees
    // the current state.
    LiveEventBus.get<T>(key).observeSticky(this, Observer { f(it) })
}
