/*
 * A single callback that takes the episode URL as a String.
 */
package app.ui.handlers

/** Receives the playable URL of an episode (the episode grid's listener). */
interface VideoShareListener {
    fun shareVideo(url: String)
}
