/*
 * Carries sign-in details, with os defaulting to "Android" and the email-verified flag kept as an
 * Int.
 */
package com.belbezo.yoxinovel.data.model

data class LoginReq(
    val email: String,
    val headImageUrl: String,
    val idToken: String,
    val ip: String,
    var isEmailVerified: Int,
    val nickName: String,
    val os: String = "Android",
    val phone: String,
    val provider: String
) {
    /**
     * Stores the Boolean as an Int: true becomes 0 and false becomes 1.
     */
    fun setIsEmail(isEmailVerified: Boolean) {
        this.isEmailVerified = if (isEmailVerified) 0 else 1
    }
}
