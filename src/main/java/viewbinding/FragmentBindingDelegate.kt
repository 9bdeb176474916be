/*
 * The first read calls bind on requireView(), which throws if the fragment has no view yet. Every
 * later read returns that first binding.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Fragment view-binding delegate: binds the fragment's view once. */
class FragmentBindingDelegate(private val bind: (View) -> ViewBinding) : ReadOnlyProperty<Fragment, ViewBinding> {
    private var binding: ViewBinding? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): ViewBinding =
        binding ?: bind(thisRef.requireView()).also { binding = it }
}
