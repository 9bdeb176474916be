// Stand-in for the play-services app set ID store.
package appset

import android.content.Context
import android.content.SharedPreferences

class AppSetIdStore(@JvmField val context: Context) {
    companion object {
        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences = context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
    }
}
