// Stand-in for the Facebook SDK's automatic event matching watcher.
package matching

import android.widget.EditText

class EditTextWatcher {
    fun processEditText(view: EditText) {}
}
