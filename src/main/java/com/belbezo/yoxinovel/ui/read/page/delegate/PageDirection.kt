/*
 * The direction of a page turn; NONE is what a tap in the middle third gives, and it turns no
 * page.
 */
package com.belbezo.yoxinovel.ui.read.page.delegate

enum class PageDirection {
    NONE, PREV, NEXT
}
