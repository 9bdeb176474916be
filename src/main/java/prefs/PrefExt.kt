package prefs

import androidx.fragment.app.Fragment
import helper.AppHelpers

/** Int from the default preferences. */
fun Fragment.getDefaultPrefInt(key: String, def: Int = 0): Int = AppHelpers.getPrefInt(requireContext(), def, key)
