/*
 * Holds the fixed set of colour modes chosen per screen.
 */
package constant

/** Colour scheme a screen or its toolbar is drawn in; Auto follows the app theme. */
enum class Theme {
    Dark, Light, Auto
}
