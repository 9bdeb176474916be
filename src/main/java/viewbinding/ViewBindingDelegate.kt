/*
 * Caches a binding together with the view it was made from, and rebinds when the fragment's view
 * changes. The two viewBinding functions build the delegate either from a bind function or from a
 * fragment factory.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Binds the fragment's current view once per view; read it only while the view exists. */
class FragmentViewBinding<VB : ViewBinding>(private val factory: (Fragment) -> VB) : ReadOnlyProperty<Fragment, VB> {
    private var view: View? = null
    private var binding: VB? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): VB {
        // Throws if the fragment has no view, as before onCreateView or after onDestroyView.
        val current = thisRef.requireView()
        val cached = binding
        // Compared by identity: a recreated view is a new object, so the old binding is replaced.
        if (cached != null && view === current) return cached
        return factory(thisRef).also {
            view = current
            binding = it
        }
    }
}

/** `by viewBinding(XBinding::bind)`. */
fun <VB : ViewBinding> Fragment.viewBinding(bind: (View) -> VB): ReadOnlyProperty<Fragment, VB> =
    FragmentViewBinding { bind(it.requireView()) }

/** `by viewBinding { fragment -> ... }` with a factory that binds the fragment's view itself. */
@JvmName("viewBindingFromFragment")
fun <VB : ViewBinding> Fragment.viewBinding(factory: (Fragment) -> VB): ReadOnlyProperty<Fragment, VB> =
    FragmentViewBinding(factory)
