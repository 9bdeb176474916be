/*
 * Carries a chapter's text; bContent simply returns content.
 */
package com.belbezo.yoxinovel.data.model

data class ChapterContentResp(
    val code: Int,
    val message: String,
    val content: String
) {
    val bContent: String get() = content
}
