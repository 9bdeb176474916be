/*
 * Shared helpers for the main-screen tests. A launch starts the book server replacement, records
 * its activity controller and waits until the main view model has its config. closeMainScreens,
 * called in an @After, ends every recorded controller. The page lookup walks fragment managers
 * depth-first and polls until the wanted page has a view, and nextStarted pops the intents the
 * application recorded.
 */
package com.belbezo.yoxinovel.ui

import android.content.Intent
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import bookserver.BookServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

internal fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

/**
 * Controllers launched since the last cleanup, in start order.
 */
private val started = ArrayList<ActivityController<MainActivity>>()

/** Call after each test: ends its main screens, so app-wide bus events of later tests reach none of them. */
internal fun closeMainScreens() {
    // runCatching lets a controller that fails to pause, stop or destroy be skipped without
    // leaving the rest running.
    started.forEach { runCatching { it.pause().stop().destroy() } }
    started.clear()
}

/** The main screen as WelcomeActivity starts it, against the book server replacement; waits for the start-up config. */
internal fun launchMainController(hasVideo: Boolean = true): ActivityController<MainActivity> {
    BookServer.start()
    // Committed synchronously so the flag is stored before the activity is created.
    prefs().edit().putBoolean("lightConfig_hasV", hasVideo).commit()
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { c ->
        started += c
        // The provider is scoped to the activity, so this is the same MainViewModel instance the
        // activity observes.
        val model = ViewModelProvider(c.get())[MainViewModel::class.java]
        idleUntil("app config") { model.appConfigLive.value != null }
    }
}

internal fun launchMain(hasVideo: Boolean = true): MainActivity = launchMainController(hasVideo).get()

internal fun <T : Fragment> find(fm: FragmentManager, cls: Class<T>): T? =
    fm.fragments.firstNotNullOfOrNull { if (cls.isInstance(it) && it.view != null) cls.cast(it) else find(it.childFragmentManager, cls) }

/** The page (or page inside a page) of type [T], once its view exists. */
internal inline fun <reified T : Fragment> MainActivity.page(): T {
    // Pages attach asynchronously, so this polls until one with a view exists.
    idleUntil(T::class.java.simpleName) { find(supportFragmentManager, T::class.java) != null }
    return find(supportFragmentManager, T::class.java)!!
}

/**
 * Each call consumes one recorded intent and returns null once none are left.
 */
internal fun MainActivity.nextStarted(): Intent? = shadowOf(application).nextStartedActivity
