/*
 * Serves as the base of the reading activity, inflating ActivityBookReadBinding and acting as a
 * CoroutineScope that borrows the lifecycle scope's context. Coroutines launched on the activity
 * therefore end with its lifecycle. While resumed, it listens for minute ticks and battery changes
 * and posts them to LiveEventBus as an "HH:mm" string and a battery level. The receiver is
 * registered in onResume and unregistered in onPause, so the two calls must stay paired.
 */
package com.belbezo.yoxinovel.ui.read

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.databinding.ActivityBookReadBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * The reading screen's frame: its binding and model, its coroutine scope, the window flags, and
 * the clock/battery broadcasts passed on as "timeChanged" / "batteryChanged" events.
 */
abstract class ReadBookBaseActivity : VMBaseActivity<ActivityBookReadBinding, ReadBookViewModel>(), CoroutineScope {

    /**
     * Each read returns the lifecycle scope's context, so launch on this activity is cancelled
     * when the lifecycle is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    override fun getViewBinding(): ViewBinding = ActivityBookReadBinding.inflate(layoutInflater)

    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_TIME_TICK -> LiveEventBus.get<String>("timeChanged")
                    .post(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()))
                Intent.ACTION_BATTERY_CHANGED -> LiveEventBus.get<Int>("batteryChanged")
                    .post(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // ACTION_TIME_TICK reaches only receivers registered in code. ACTION_BATTERY_CHANGED is
        // sticky, so the current level arrives as soon as the receiver is registered.
        val filter = IntentFilter(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(statusReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        // No broadcast is handled while paused, and the next onResume registers the receiver
        // again.
        unregisterReceiver(statusReceiver)
    }

    companion object {
        /** Holds the screen on ([keep] true) or lets it go. */
        fun keepScreenOn(window: Window?, keep: Boolean) {
            if (keep) window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        /**
         * Only the keep-screen-on flag is set or cleared.
         */
        fun setWindowOptions(window: Window?, keep: Boolean) = keepScreenOn(window, keep)
    }
}
