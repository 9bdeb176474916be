/*
 * Main screen: a ViewPager of tab fragments driven by a bottom navigation bar, with three tabs, or
 * four when the "lightConfig_hasV" preference adds a video tab. Tapping a menu item moves the
 * pager, and each page change checks the matching item and records currentPage for the back key.
 * setupView themes the bar and registers both listeners before setupTabs builds the menu and
 * adapter. It then observes the view model's config LiveData and may show a rating dialog, based
 * on stored launch counts and days since first start. onPostCreate starts a fetch and posts a
 * delayed runnable, and a "RECREATE" bus event recreates the activity.
 */
package com.belbezo.yoxinovel.ui

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import helper.ContextHelpers
import com.google.android.material.bottomnavigation.BottomNavigationView
import helper.AppHelpers
import com.jeremyliao.liveeventbus.LiveEventBus
import com.suddenh4x.ratingdialog.dialog.DialogOptions
import com.suddenh4x.ratingdialog.dialog.RateDialogFragment
import com.suddenh4x.ratingdialog.dialog.RatingThreshold
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.databinding.ActivityMainBinding
import com.belbezo.yoxinovel.service.BaseReadAloudService
import com.belbezo.yoxinovel.service.DispatchRunnable
import helper.AppContextProvider
import task.TaskPrefs
import theme.ATH
import theme.TintBuilder
import util.ResultUtils
import com.belbezo.yoxinovel.R
import java.util.Date
import java.util.concurrent.TimeUnit

class MainActivity : VMBaseActivity<ActivityMainBinding, MainViewModel>(), BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener, ViewPager.OnPageChangeListener  {
    var markTime: Long = 0
    /**
     * Time of the back press that last showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    var startTime: Long = 0
    /**
     * Last selected pager position, set in onPageSelected; onKeyUp returns to page 0 whenever this
     * is not 0.
     */
    var currentPage: Int = 0
    /**
     * Receives the forwarded scroll callbacks; SimpleOnPageChangeListener's methods are empty, so
     * those callbacks have no effect.
     */
    val pageChangeListener = ViewPager.SimpleOnPageChangeListener()
    /**
     * Maps pager position to fragment; MainPagerAdapter.instantiateItem fills it and its getItem
     * reads it, and setupTabs clears it so a rebuilt adapter starts without the old layout's
     * fragments.
     */
    val fragmentCache = HashMap<Int, Fragment>()
    /**
     * Read once when the activity is constructed; it decides between four tabs and three and sets
     * the page index of the "my" tab.
     */
    var hasVideoTab = AppHelpers.getPrefBoolean(AppContextProvider.appContext(), "lightConfig_hasV", false)
    /**
     * Fixed ids given to the menu items in setupTabs and matched again in
     * onNavigationItemSelected.
     */
    val bookshelfMenuId = 990001
    val storeMenuId = 990002
    val videoMenuId = 990003
    val myMenuId = 990004

    override fun inflateBinding(): ViewBinding = ActivityMainBinding.inflate(layoutInflater)
    override fun observeEvents() {
        // Observed with this activity as lifecycle owner, so the event is delivered only while the
        // activity is active and the observer is dropped on destroy.
        LiveEventBus.get(
            "RECREATE",
            String::class.java
        ).observe(this) { recreate() }
    }

    override fun setupView(savedInstanceState: Bundle?) {
        binding.run {
            ATH.applyEdgeEffectColor(viewPagerMain)

            // Bottom bar
            bottomNavigationView.run {
                val backClr = AppContextProvider.barColor(context)
                setBackgroundColor(backClr)
                // detect luminance
                val dark = (1 - (0.299 * Color.red(backClr) + 0.587 * Color.green(backClr) + 0.114 * Color.blue(backClr))/255) < 0.4
                val fontClr = if (dark) ContextCompat.getColor(context, R.color.secondary_text_default_material_light)
                else ContextCompat.getColor(context, R.color.secondary_text_default_material_dark)
                // One state list serves both icons and text; checkedColor is set twice, and the
                // later theme colour replaces black.
                val bottomBarStates = TintBuilder().run {
                    defaultColor = Color.BLACK
                    disabledColor = Color.GRAY
                    pressedColor = Color.BLACK
                    checkedColor = Color.BLACK
                    setIconColor(fontClr)
                    // select color
                    checkedColor = AppContextProvider.getThemeColor(bottomNavigationView.context)
                    useDefaultTint = true
                    build()
                }
                itemIconTintList = bottomBarStates
                itemTextColor = bottomBarStates
                // Registered here so that onPageSelected keeps the bar's checked item in step with
                // swipes.
                viewPagerMain.addOnPageChangeListener(this@MainActivity)
                // A negative stored "barElevation" falls back to ContextHelpers.defaultBarElevation; otherwise the stored value
                // is used, default 0.
                elevation = if (AppHelpers.getPrefInt(AppContextProvider.appContext(), 0, "barElevation") < 0) ContextHelpers.defaultBarElevation(this@MainActivity).toFloat()
                else AppHelpers.getPrefInt(AppContextProvider.appContext(), 0, "barElevation").toFloat()
                // Set before setupTabs adds items; because a reselection listener is also set,
                // tapping the current tab goes to the empty onNavigationItemReselected instead of
                // onNavigationItemSelected.
                setOnNavigationItemSelectedListener(this@MainActivity)
                setOnNavigationItemReselectedListener(this@MainActivity)
            }
        }
        setupTabs()

        // Each value posted to appConfigLive is passed to ObserverDelegate, which wraps
        // ConfigResponseHandler, while this activity is at least started.
        ResultUtils.getViewModel(this, MainViewModel::class.java).appConfigLive.observe(this, ObserverDelegate(0, ConfigResponseHandler(this) as (Any?) -> Unit))

        // Rating dialog
        val dialogOptions = DialogOptions()
        // These four writes run on every setupView and overwrite any earlier values in the
        // "awesome_app_rate" preferences.
        getSharedPreferences("awesome_app_rate", MODE_PRIVATE).edit().putInt("minimum_launch_times", 3).apply()
        getSharedPreferences("awesome_app_rate", MODE_PRIVATE).edit().putInt("minimum_days", 2).apply()
        getSharedPreferences("awesome_app_rate", MODE_PRIVATE).edit().putInt("minimum_launch_times_to_show_again", 4).apply()
        getSharedPreferences("awesome_app_rate", MODE_PRIVATE).edit().putInt("minimum_days_to_show_again", 2).apply()
        dialogOptions.ratingThreshold = RatingThreshold.FOUR

        dialogOptions.apply {
            rateLaterButton.textId = R.string.rating_dialog_button_rate_later
            rateNowButton.textId = R.string.rating_dialog_button_rate_now
            titleTextId = R.string.rating_dialog_overview_title
            confirmButton.textId = R.string.rating_dialog_button_confirm
            feedbackTitleTextId = R.string.rating_dialog_feedback_title
            mailFeedbackMessageTextId = R.string.rating_dialog_feedback_mail_message
            mailFeedbackButton.textId = R.string.rating_dialog_feedback_mail_button
            noFeedbackButton.textId = R.string.rating_dialog_feedback_button_no
            storeRatingTitleTextId = R.string.rating_dialog_store_title
            storeRatingMessageTextId = R.string.rating_dialog_store_message
            customFeedbackMessageTextId = R.string.rating_dialog_feedback_custom_message
        }

        // Skipped when a fragment with the dialog tag already exists, for example one restored
        // after a configuration change, so no second copy is shown.
        if (supportFragmentManager.findFragmentByTag("AwesomeAppRatingDialog") == null) {
            if (dialogOptions.countAppLaunch) {
                // The launch count rises by one per setupView, so a recreate also counts as a
                // launch.
                val counter = getSharedPreferences("awesome_app_rate", MODE_PRIVATE).getInt("launch_times", 0)
                getSharedPreferences("awesome_app_rate", MODE_PRIVATE).edit().putInt("launch_times", counter + 1).apply()
            }

            val isAgreed = TaskPrefs.of(this).getBoolean("dialog_agreed", false)
            val doNotShowAgain = TaskPrefs.of(this).getBoolean("dialog_do_not_show_again", false)
            // -1 marks a timestamp never stored: the first run saves the current time, and later
            // runs measure days from that saved moment.
            var timestamp = TaskPrefs.of(this).getLong("timestamp", -1L)
            if (timestamp == -1L) {
                timestamp = System.currentTimeMillis()
                TaskPrefs.of(this).edit().putLong("timestamp", timestamp).apply()
            }
            val showLater = TaskPrefs.of(this).getBoolean("dialog_show_later", false)
            val now = System.currentTimeMillis()
            val firstAppStartDate = Date(timestamp)
            val nowDate = Date(now)

            // Counts whole days, truncated: 47 hours since first start gives 1.
            val days = TimeUnit.MILLISECONDS.toDays(nowDate.time - firstAppStartDate.time)

            // After "later" was chosen, the "_to_show_again" thresholds and custom condition
            // apply; otherwise the first-time ones do. Each failing check returns from setupView,
            // so any code added after this block would be skipped as well.
            if (showLater) {
                if (dialogOptions.customConditionToShowAgain != null) {
                    val customCondition = dialogOptions.customConditionToShowAgain?.invoke()
                    // Only an explicit false stops here; a null result lets the checks continue.
                    if (customCondition == false) return
                }

                if (isAgreed) return
                if (doNotShowAgain) return
                // With the default of 14, the dialog returns only once days reaches 14.
                if (days < TaskPrefs.of(this).getInt("minimum_days_to_show_again", 14)) return
                if (TaskPrefs.of(this).getInt("launch_times", 0)
                    < TaskPrefs.of(this).getInt("minimum_launch_times_to_show_again", 5)
                ) return
            } else {
                if (dialogOptions.customCondition != null) {
                    val customCondition = dialogOptions.customCondition?.invoke()
                    if (customCondition == false) return
                }

                if (isAgreed) return
                if (doNotShowAgain) return
                // For example, days 2 against the default 3 returns here.
                if (days < TaskPrefs.of(this).getInt("minimum_days", 3)) return
                if (TaskPrefs.of(this).getInt("launch_times", 0)
                    < TaskPrefs.of(this).getInt("minimum_launch_times", 5)
                ) return
            }

            // With the in-app review option, only the completion listener is called, if set, with
            // false; otherwise the library's rating fragment is shown.
            if (dialogOptions.useGoogleInAppReview) {
                dialogOptions.googleInAppReviewCompleteListener?.invoke(false)
            } else {
                val ratingDialogFragment = RateDialogFragment()
                val args = Bundle()
                // The options travel in the fragment arguments so a recreated fragment gets them
                // back; the tag is the one checked above.
                args.putSerializable("DialogOptions", dialogOptions)
                ratingDialogFragment.arguments = args
                ratingDialogFragment.show(supportFragmentManager, "AwesomeAppRatingDialog")
            }
        }
    }

    /**
     * Rebuilds the bar and adapter from hasVideoTab; the menu order must match page positions,
     * because onPageSelected checks items by index.
     */
    fun setupTabs() {
        binding.run {
            // Every item is added in group 0, so this removes all earlier items before they are
            // added again.
            bottomNavigationView.menu.removeGroup(0) // clears the menu
            fragmentCache.clear()
            if (hasVideoTab) {
                bottomNavigationView.menu.add(0, bookshelfMenuId, 0, getString(R.string.tab_bookshelf))
                bottomNavigationView.menu.add(0, storeMenuId, 1, getString(R.string.tab_store))
                bottomNavigationView.menu.add(0, videoMenuId, 2, getString(R.string.tab_video))
                bottomNavigationView.menu.add(0, myMenuId, 3, getString(R.string.tab_my))
                bottomNavigationView.menu.findItem(bookshelfMenuId).setIcon(R.drawable.ic_bottom_books)
                bottomNavigationView.menu.findItem(storeMenuId).setIcon(R.drawable.ic_bottom_explore)
                bottomNavigationView.menu.findItem(videoMenuId).setIcon(R.drawable.ic_bottom_video)
                bottomNavigationView.menu.findItem(myMenuId).setIcon(R.drawable.ic_bottom_person)
                //Modify the viewPageCount
                viewPagerMain.offscreenPageLimit = 4
                viewPagerMain.adapter = MainPagerAdapter(this@MainActivity, supportFragmentManager, 4)
            } else {
                bottomNavigationView.menu.add(0, bookshelfMenuId, 0, getString(R.string.tab_bookshelf))
                bottomNavigationView.menu.add(0, storeMenuId, 1, getString(R.string.tab_store))
                // Order 3 still sorts last, so this item has index 2, matching page 2.
                bottomNavigationView.menu.add(0, myMenuId, 3, getString(R.string.tab_my))
                bottomNavigationView.menu.findItem(bookshelfMenuId).setIcon(R.drawable.ic_bottom_books)
                bottomNavigationView.menu.findItem(storeMenuId).setIcon(R.drawable.ic_bottom_explore)
                bottomNavigationView.menu.findItem(myMenuId).setIcon(R.drawable.ic_bottom_person)
                viewPagerMain.offscreenPageLimit = 3
                viewPagerMain.adapter = MainPagerAdapter(this@MainActivity, supportFragmentManager, 3)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Setting currentItem fires onPageSelected, which checks the item again; "my" is page 3
        // with the video tab and page 2 without it. Returning true lets the bar mark the item
        // selected.
        when (item.itemId) {
            bookshelfMenuId -> binding.viewPagerMain.currentItem = 0
            storeMenuId -> binding.viewPagerMain.currentItem = 1
            videoMenuId -> binding.viewPagerMain.currentItem = 2
            myMenuId -> binding.viewPagerMain.currentItem = if (hasVideoTab) 3 else 2
        }
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
    }

    // Back goes to the first page; elsewhere a second press within 2s exits
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when {
            // isTracking with !isCanceled means a complete press; other keys and events go to
            // super.
            event != null && keyCode == KeyEvent.KEYCODE_BACK && event.isTracking && !event.isCanceled -> {
                if (currentPage != 0) {
                    binding.viewPagerMain.currentItem = 0
                    return true
                }
                // For example, a first press at 10 000 ms shows the toast; a second at 11 500 ms,
                // within 2000 ms, exits; a press at 12 500 ms shows the toast again.
                if (System.currentTimeMillis() - startTime > 2000L) {
                    Toast.makeText(this, R.string.double_click_exit, Toast.LENGTH_SHORT).show()
                    startTime = System.currentTimeMillis()
                } else {
                    // finishOnBack decides between closing the activity and only moving the task
                    // to the background with the activity kept.
                    if (BaseReadAloudService.finishOnBack) finish() else moveTaskToBack(true)
                }
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPageSelected(position: Int) {
        binding.run {
            // Hides the soft keyboard on the pager whenever the page changes.
            AppHelpers.hideSoftInput(viewPagerMain)
            currentPage = position
            bottomNavigationView.menu.run {
                when {
                    hasVideoTab -> {
                        (position == 0 || position == 1 || position == 2 || position == 3).also {
                            if (it) getItem(position).isChecked = true
                        }
                    }
                    else -> {
                        (position == 0 || position == 1 || position == 2).also {
                            if (it) getItem(position).isChecked = true
                        }
                    }
                }
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val model = ResultUtils.getViewModel(this, MainViewModel::class.java)
        model.launchRequest({ fetchData(model) })
        // Posted through the pager view, so the runnable runs on the main thread about one second
        // later.
        binding.viewPagerMain.postDelayed(DispatchRunnable(this, 3), 1000L)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) = pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels)


    override fun onPageScrollStateChanged(state: Int) = pageChangeListener.onPageScrollStateChanged(state)

    companion object { val START_PAGE = 0 }
}
