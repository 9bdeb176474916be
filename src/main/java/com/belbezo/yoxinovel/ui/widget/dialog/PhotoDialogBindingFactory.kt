/*
 * Builds a DialogPhotoViewBinding from a fragment's view. It requires a PhotoView with id
 * photo_view under a ConstraintLayout root and throws otherwise.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.DialogPhotoViewBinding
import com.belbezo.yoxinovel.ui.widget.image.PhotoView

class PhotoDialogBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        val view = fragment.requireView()
        val photoView = ViewBindings.findChildViewById<PhotoView>(view, R.id.photo_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.photo_view))
        // The root cast comes after the lookup, so a missing photo_view is reported before a wrong
        // root type.
        return DialogPhotoViewBinding(view as ConstraintLayout, photoView)
    }
}
