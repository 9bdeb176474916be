package prefs

import androidx.fragment.app.Fragment
import com.google.common.util.concurrent.q_2

/** Int from the default preferences. */
fun Fragment.getDefaultPrefInt(key: String, def: Int = 0): Int = q_2.y(requireContext(), def, key)
