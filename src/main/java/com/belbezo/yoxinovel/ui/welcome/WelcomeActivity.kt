/*
 * Shows a layout for 800 ms and then posts a step through DispatchRunnable.
 */
package com.belbezo.yoxinovel.ui.welcome

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.service.DispatchRunnable
import com.belbezo.yoxinovel.ui.MainActivity

/** The splash screen: shows the app's name, then opens the main screen. */
class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // The delayed step is posted on the window's decor view, so it runs on the main thread.
        window.decorView.postDelayed(DispatchRunnable(this, 7), 800L)
    }

    fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing here removes the splash from the back stack, so Back from the main screen does
        // not return to it.
        finish()
    }
}
