/*
 * Shows the "other" settings screen from R.xml.pref_config_other and reacts when its preferences
 * change. The fragment listens to the shared preferences from onViewCreated until onDestroy. A
 * change of "language" stores a converter type, applies the locale and posts a "RECREATE" event,
 * and SettingActivity answers that event by recreating itself. A click on "appVersion" goes
 * through the same change handler so that it shows a version dialog.
 */
package com.belbezo.yoxinovel.ui.setting

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import helper.AppContextProvider
import alert.Alerts
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.base.BasePreferenceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import applocale.AppLocaleHelper
import theme.ATH

class OtherConfigFragment : BasePreferenceFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    CoroutineScope by MainScope() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_config_other)
        // The summary is only set when the XML defines a "check_update" preference; otherwise
        // nothing happens.
        findPreference<Preference>("check_update")?.let {
            it.summary = getString(R.string.version) + " 1.3.30"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated, so the listener stops getting changes once
        // the fragment is destroyed.
        preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // A plain preference changes no stored value, so its click opens the version dialog here.
        if (preference.key == "appVersion") onSharedPreferenceChanged(preferenceManager.sharedPreferences, "appVersion")
        return super.onPreferenceTreeClick(preference)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "language" -> {
                // The new value is read from the all-values map. For "zh" the converter type
                // becomes 1 and for "tw" it becomes 2. Any other value leaves the stored type
                // unchanged, but the language is still applied and the activity still recreated.
                val sharedPreferencesAll = sharedPreferences?.all
                val languageName = sharedPreferencesAll?.get("language")
                if (languageName == "zh") {//简体
                    AppHelpers.putPrefInt(AppContextProvider.context(), 1, "chineseConverterType")
                } else if (languageName == "tw"){//繁体
                    AppHelpers.putPrefInt(AppContextProvider.context(), 2, "chineseConverterType")
                }
                //应用语言
                AppLocaleHelper.applyLanguage(AppContextProvider.context())
                // 重启这个Activity
                LiveEventBus.get<String>("RECREATE").post("")
            }
            "appVersion" -> {
                // Reached both from a real preference change and from the click forwarded by
                // onPreferenceTreeClick; the dialog's single button only dismisses it.
                Alerts.tintButtons(
                    Alerts.textAlert(requireContext(), "版本", "1.3.30") {
                        positiveButton(R.string.yes, null)
                    }.show()
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
        ATH.applyEdgeEffectColor(listView)
    }
}
