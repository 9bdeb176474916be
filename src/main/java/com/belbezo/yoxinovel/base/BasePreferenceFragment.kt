package com.belbezo.yoxinovel.base

import androidx.preference.PreferenceFragmentCompat

/** Base of the settings pages; they use the default shared preferences. */
abstract class BasePreferenceFragment : PreferenceFragmentCompat()
