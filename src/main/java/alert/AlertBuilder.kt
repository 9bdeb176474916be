/*
 * Wraps AlertDialog.Builder behind a small interface. Callers set buttons and a custom view on an
 * AndroidAlertBuilder, and each call writes straight through to the wrapped builder. show then
 * builds and displays the dialog in one step. Button handlers receive only the dialog, because the
 * which argument is dropped.
 */
package alert

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/** A small dialog-building DSL over the AppCompat AlertDialog. */
interface AlertBuilder {
    val ctx: Context
    var customView: View?

    fun positiveButton(titleResource: Int, onClicked: ((DialogInterface) -> Unit)?)
    fun yesButton(titleResource: Int, onClicked: ((DialogInterface) -> Unit)?) = positiveButton(titleResource, onClicked)
    fun negativeButton(titleResource: Int, onClicked: ((DialogInterface) -> Unit)?)
    /**
     * noButton and cancelButton fix the label to a platform string. Both set the negative button,
     * so if both are called only the later one remains.
     */
    fun noButton(onClicked: ((DialogInterface) -> Unit)?) = negativeButton(android.R.string.no, onClicked)
    fun cancelButton(onClicked: ((DialogInterface) -> Unit)?) = negativeButton(android.R.string.cancel, onClicked)

    fun show(): AlertDialog
}

class AndroidAlertBuilder(override val ctx: Context) : AlertBuilder {
    val builder = AlertDialog.Builder(ctx)

    override var customView: View? = null
        set(value) {
            field = value
            builder.setView(value)
        }

    override fun positiveButton(titleResource: Int, onClicked: ((DialogInterface) -> Unit)?) {
        // A null onClicked still gets a listener, so a click on the button only closes the dialog.
        builder.setPositiveButton(titleResource) { dialog, _ -> onClicked?.invoke(dialog) }
    }

    override fun negativeButton(titleResource: Int, onClicked: ((DialogInterface) -> Unit)?) {
        builder.setNegativeButton(titleResource) { dialog, _ -> onClicked?.invoke(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}

/** Hands a dialog button click on to [handler]. */
class DialogClickAdapter(private val kind: Int, private val handler: (DialogInterface) -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = handler(dialog)
}
