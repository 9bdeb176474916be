/*
 * Keeps its own copy of the menu items and binds each title into a row. A tap reads the popup's
 * selected text and acts by item id. Copy puts the text on the clipboard, share opens a chooser
 * with a text/plain ACTION_SEND, and aloud passes the text to the popup. Any other item starts a
 * copy of its own intent with EXTRA_PROCESS_TEXT. Every path ends with onMenuActionFinally.
 */
package com.belbezo.yoxinovel.ui.read

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.recyclerview.widget.RecyclerView
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.ItemTextActionBinding

/** The actions of the select-text popup: copy, share, read aloud, and the text-processing apps. */
class TextActionMenuAdapter(private val popup: SelectTextPopup) :
    RecyclerView.Adapter<TextActionMenuAdapter.Holder>() {

    class Holder(val binding: ItemTextActionBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = arrayListOf<MenuItemImpl>()

    /**
     * The list is replaced, not appended to. notifyDataSetChanged then rebinds every row.
     */
    fun setItems(list: List<MenuItemImpl>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemTextActionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.root.text = item.title
        // The listener captures this position's item. A rebind of the holder replaces it, so a
        // recycled row never fires its old item.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    private fun onItemClick(item: MenuItemImpl) {
        val context = popup.context
        // The selection is read once, before the action, so every branch acts on the same text.
        val text = popup.callBack.getSelectedText()
        when (item.itemId) {
            R.id.menu_copy -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip gets no label. It replaces whatever was on the clipboard.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
            }
            R.id.menu_share_str -> context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
            )
            R.id.menu_aloud -> popup.speak(text)
            else -> item.intent?.let {
                // A copy of the item's intent is started, so the menu item's own intent never
                // gains the extra. Start failures, such as no matching activity, are caught and
                // dropped. Items without an intent do nothing.
                kotlin.runCatching { context.startActivity(Intent(it).putExtra(Intent.EXTRA_PROCESS_TEXT, text)) }
            }
        }
        // This runs after every item, including ones that failed or did nothing.
        popup.callBack.onMenuActionFinally()
    }
}
