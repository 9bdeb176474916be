/*
 * Handles clicks on the profile screen, where the action number fixed at construction picks the
 * response. That response is a gender choice dialog, opening settings, or a rating dialog.
 */
package app.ui.profile

import android.app.AlertDialog
import android.view.View
import helper.AppContextProvider
import helper.ContextHelpers
import app.ui.handlers.DialogChoiceListener
import helper.AppHelpers
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseDialogFragment
import com.belbezo.yoxinovel.ui.main.my.MyFragment
import com.belbezo.yoxinovel.ui.setting.SettingActivity
import com.belbezo.yoxinovel.ui.widget.dialog.AppraiseDialog

internal class ProfileClickListener(val owner: MyFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val items = owner.resources.getStringArray(R.array.sex_choice)
                // The preselected item is index 0 when the stored gender preference is male or
                // unset, since male is the default, and index 1 otherwise. The choice goes to
                // DialogChoiceListener built with the owner and 4.
                AlertDialog.Builder(owner.context)
                    .setTitle(R.string.gender_title)
                    .setSingleChoiceItems(items,
                        if (AppHelpers.getPrefString(AppContextProvider.appContext(), "gender", "male") == "male") 0 else 1, DialogChoiceListener(owner, 4))
                    .create()
                    .show()
            }
            // Starts SettingActivity from the owning activity with an empty extras array.
            1 -> ContextHelpers.startActivity(owner.requireActivity(), SettingActivity::class.java, *arrayOf())
            else -> {
                // Any action other than 0 or 1 lands here and shows AppraiseDialog in the
                // fragment's child manager under the tag AppDialog.
                val dialog: BaseDialogFragment = AppraiseDialog()
                dialog.show(owner.getChildFragmentManager(), "AppDialog")
            }
        }
    }

}
