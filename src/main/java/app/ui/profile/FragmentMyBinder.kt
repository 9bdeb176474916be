/*
 * Binds a fragment's existing view to FragmentMyBinding by looking up its required children, a
 * title bar and three text views, in a fixed order. It fails with the resource name of the first
 * child that is absent.
 */
package app.ui.profile

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.FragmentMyBinding
import com.belbezo.yoxinovel.ui.widget.TitleBar

internal class FragmentMyBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws if the fragment has no view yet, so this must run after the
        // fragment's view has been created.
        val view = fragment.requireView()
        // i always holds the ID currently being looked up, so a missed lookup leaves the exception
        // below naming that exact view. For example, a missing tv_setting leaves i at
        // R.id.tv_setting.
        var i = R.id.title_bar
        val titleBar: TitleBar? = ViewBindings.findChildViewById<TitleBar>(
            view,
            i
        )
        if (titleBar != null) {
            i = R.id.tv_about_sex
            val tvAboutSex: TextView? = ViewBindings.findChildViewById<TextView>(
                view,
                i
            )
            if (tvAboutSex != null) {
                i = R.id.tv_setting
                val tvSetting: TextView? = ViewBindings.findChildViewById<TextView>(
                    view,
                    i
                )
                if (tvSetting != null) {
                    i = R.id.tv_to_rate
                    val tvToRate: TextView? = ViewBindings.findChildViewById<TextView>(
                        view,
                        i
                    )
                    if (tvToRate != null) {
                        // The root itself must be a LinearLayout, and any other root type throws
                        // ClassCastException here.
                        return FragmentMyBinding(
                            view as LinearLayout,
                            titleBar,
                            tvAboutSex,
                            tvSetting,
                            tvToRate
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " +
                view.resources.getResourceName(
                    i
                )
        )
    }

}
