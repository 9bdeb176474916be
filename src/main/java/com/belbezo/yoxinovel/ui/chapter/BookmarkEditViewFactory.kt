/*
 * Inflates the dialog's edit view, fills its text field with the bookmark's current content, and
 * puts that field into the shared holder for the confirm action.
 */
package com.belbezo.yoxinovel.ui.chapter

import android.view.View
import android.widget.EditText
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import kotlin.jvm.internal.Ref

class BookmarkEditViewFactory(
    private val fragment: BookmarkFragment,
    private val editText: Ref.ObjectRef<EditText?>,
    private val bookmark: Bookmark
) :
    Function0<View> {

    override fun invoke(): View {
        val view: View = fragment.layoutInflater.inflate(R.layout.view_bookmark_edit, null)
        editText.element = view.findViewById<EditText>(R.id.et_content)
        // The !! relies on view_bookmark_edit containing et_content; without it this line throws.
        editText.element!!.setHint(R.string.bm_content)
        editText.element!!.setText(bookmark.content)

        return view
    }
}
