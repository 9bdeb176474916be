/*
 * Shows one book image in a dialog that fills the screen. It reads the chapter index and image
 * source from the fragment arguments and takes the book from ReadBook. BookImageLoader loads the
 * bitmap on the IO dispatcher, and only a successful result is set on photoView. onStart stretches
 * the window to match the parent in both dimensions.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.databinding.DialogPhotoViewBinding
import com.belbezo.yoxinovel.help.BookImageLoader
import com.belbezo.yoxinovel.service.help.ReadBook
import kotlinx.coroutines.Dispatchers
import viewbinding.viewBinding

class PhotoDialog : BaseDialogFragment() {
    val binding by viewBinding(DialogPhotoViewBinding::bind)

    override fun onViewCreated(view: View) {
        arguments?.let {
            // A missing chapterIndex reads as 0.
            val index = it.getInt("chapterIndex")
            val src = it.getString("src")
            // If no book is open or no source was passed, nothing is loaded and the image view is
            // left as inflated.
            val book = ReadBook.book ?: return
            if (src == null) return
            // load the image in the background, then show it
            execute(context = Dispatchers.IO) {
                BookImageLoader.load(book, index, src)
            }.onSuccess { bitmap ->
                binding.photoView.setImageBitmap(bitmap)
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_photo_view, container)
    }

    override fun onStart() {
        super.onStart()
        // Both dimensions are set to MATCH_PARENT after super.onStart, and the safe calls skip
        // this when there is no dialog or window.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    companion object

}
