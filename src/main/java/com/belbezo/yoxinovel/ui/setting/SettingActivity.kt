/*
 * Hosts the settings screen: it places one OtherConfigFragment in R.id.container and recreates
 * itself whenever a "RECREATE" event arrives, which OtherConfigFragment posts after a language
 * change.
 */
package com.belbezo.yoxinovel.ui.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.base.BaseActivity
import com.belbezo.yoxinovel.databinding.ActivitySettingActivityBinding

class SettingActivity : BaseActivity<ActivitySettingActivityBinding>(){

    override fun inflateBinding(): ViewBinding {
        return ActivitySettingActivityBinding.inflate(layoutInflater)
    }

    override fun observeEvents() {
        // 收到重启事件时重建Activity
        LiveEventBus.get("RECREATE", String::class.java)
            .observe(this, Observer<String> {
                // The observer is bound to this activity's lifecycle, so it only receives events
                // while this instance is active.
                recreate()
            })
    }


    override fun showOtherConfigFragment(savedInstanceState: Bundle?) {
        // Reusing the fragment found by tag keeps the existing instance instead of creating a
        // second one, and replacing with the same tag leaves exactly one fragment under that tag.
        var configFragment = supportFragmentManager.findFragmentByTag("otherConfigFragment")
        if (configFragment == null) {
            configFragment = OtherConfigFragment()
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, configFragment, "otherConfigFragment")
            .commit()
    }
}
