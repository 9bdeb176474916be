// Stand-in for the Play Install Referrer service proxy over a remote binder.
package referrerservice

import android.os.IBinder

class InstallReferrerServiceProxy : ReferrerService {
    @JvmField var remote: IBinder? = null

    override fun asBinder(): IBinder? = remote
}
