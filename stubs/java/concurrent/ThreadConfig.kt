// Stand-in for Firebase's executor thread settings.
package concurrent

import android.os.StrictMode

class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
