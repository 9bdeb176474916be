// Stand-in for the Play Install Referrer service interface.
package referrerservice

import android.os.IInterface

interface ReferrerService : IInterface
