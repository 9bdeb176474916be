/*
 * Drives the read menu's show and hide animations: mode 0 is the show path and any other mode is
 * the hide path. When the show animation ends, the background gets a tap handler that dismisses
 * the menu, and the navigation bar spacer is sized. As soon as the hide animation starts,
 * background taps are disabled. When it ends, the menu and its bars are hidden, the shown flag is
 * cleared and onHide is called.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import helper.AppHelpers
import com.belbezo.yoxinovel.help.ReadBookConfig
import com.belbezo.yoxinovel.ui.channel.ChannelClickDispatcher

class ReadMenuAnimationListener(
    private val menu: ReadMenu,
    private val mode: Int
) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        when (mode) {
            0 -> {
                val vwMenuBg = menu.binding.vwMenuBg
                vwMenuBg.setOnClickListener(ChannelClickDispatcher(15, ReadMenuDismissClick(menu)))
                val vwNavBar = menu.binding.vwNavBar
                val navParams = vwNavBar.getLayoutParams()
                // The spacer stays at 0 when ReadBookConfig.hideNavigationBar is false, when no
                // activity is found, or when the decor view is not a ViewGroup.
                var navHeight = 0
                if (ReadBookConfig.hideNavigationBar) {
                    val activity = AppHelpers.findActivity(menu)
                    if (activity != null) {
                        val decorView: View = activity.window.decorView
                        val group = decorView as? ViewGroup
                        if (group != null) {
                            val childCount = group.childCount
                            // the height only counts when the system draws a navigation bar background view
                            for (i in 0 until childCount) {
                                group.getChildAt(i).context.packageName
                                // getResourceEntryName cannot resolve View.NO_ID and would throw
                                // on it.
                                if (group.getChildAt(i).id != View.NO_ID &&
                                    "navigationBarBackground" == activity.resources.getResourceEntryName(group.getChildAt(i).id)
                                ) {
                                    val context = menu.context
                                    val identifier = context.resources
                                        .getIdentifier("navigation_bar_height", "dimen", "android")
                                    // The height comes from the platform dimen
                                    // navigation_bar_height, so the spacer matches the system bar.
                                    navHeight = context.resources.getDimensionPixelSize(identifier)
                                    break
                                }
                            }
                        }
                    }
                }
                navParams.height = navHeight
                vwNavBar.setLayoutParams(navParams)
            }
            else -> {
                // The menu and both bars are hidden before isMenuShown is cleared and onHide runs.
                AppHelpers.gone(menu)
                AppHelpers.gone(menu.binding.titleBar)
                AppHelpers.gone(menu.binding.bottomMenu)
                menu.isMenuShown = false
                menu.onHide?.invoke()
                // the owner is only read, its value is not used
                menu.menuOwner
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
        when (mode) {
            0 -> {
                // the owner is only read, its value is not used
                menu.menuOwner
            }
            else -> {
                // Removing the listener first means a tap on the background during the hide
                // animation cannot start another dismiss.
                menu.binding.vwMenuBg.setOnClickListener(null)
            }
        }
    }
}
