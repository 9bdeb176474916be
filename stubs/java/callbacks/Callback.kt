// Stand-in for the Play Install Referrer state listener.
package callbacks

interface Callback {
    fun onSetupFinished(responseCode: Int)
}
