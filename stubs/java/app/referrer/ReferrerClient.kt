// Stand-in for the Play Install Referrer client state.
package app.referrer

import referrerservice.ReferrerService

class ReferrerClient {
    @JvmField var service: ReferrerService? = null
    @JvmField var state = 0
}
