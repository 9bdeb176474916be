// Stand-in for the Facebook SDK's access token holder: never signed in.
package auth

object AccessTokenStore {
    @JvmStatic
    fun currentToken(): Any? = null
}
