/*
 * Because this is a fun interface, a lambda that takes the position can stand in for it.
 */
package app.ui.handlers

/** Tap on a grid cell, by its position. Also imported as ItemClickHandler. */
fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
