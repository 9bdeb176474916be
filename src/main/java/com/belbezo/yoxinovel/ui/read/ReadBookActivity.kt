/*
 * Runs the book reading screen and serves as the callback for ReadBook, the page view, text
 * selection, the read menu and the read config. initData registers the activity with ReadBook,
 * applies the screen-on and brightness preferences, and starts the book-loading task on the view
 * model. Events from the live event bus go to small observer objects that each hold this activity.
 * Menu items open dialogs or launch tasks. Dragging the two cursor handles moves the text
 * selection by hit-testing lines and characters on up to three relative pages. onResume records
 * the read start time, onPause saves progress, and onDestroy cancels the pending screen-off
 * callback and releases the current page.
 */
package com.belbezo.yoxinovel.ui.read

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import alert.Alerts
import helper.AppHelpers
import com.google.firebase.analytics.FirebaseAnalytics
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.help.coroutine.CoroutineCallback
import com.belbezo.yoxinovel.service.BaseReadAloudService
import com.belbezo.yoxinovel.service.IndexedRunnable
import com.belbezo.yoxinovel.service.help.ReadAloud
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.service.help.ReadBookCallBack
import com.belbezo.yoxinovel.ui.ObserverDelegate
import com.belbezo.yoxinovel.ui.read.config.ReadConfigCallBack
import com.belbezo.yoxinovel.ui.read.page.ContentTextCallBack
import com.belbezo.yoxinovel.ui.read.page.ContentTextView
import com.belbezo.yoxinovel.ui.read.page.PageViewCallBack
import com.belbezo.yoxinovel.ui.read.page.delegate.PageDirection
import com.belbezo.yoxinovel.utils.ext.observeEvent
import com.belbezo.yoxinovel.utils.ext.observeEventSticky
import crashreport.CrashReporter
import kotlinx.coroutines.launch
import helper.AppUtils
import layout.PageLayout
import render.PageViewUtils
import task.TaskLauncher
import java.util.ArrayList
import java.util.UUID

class ReadBookActivity : ReadBookBaseActivity(),
    View.OnTouchListener,
    PageViewCallBack,
    TextActionCallBack,
    ContentTextCallBack,
    ReadBookCallBack,
    ReadMenuCallBack,
    ReadConfigCallBack {

    companion object {
        /**
         * Default for pendingIndex, and the page used when a chapter-list result carries no
         * "pageIndex" extra.
         */
        const val INITIAL_VALUE = 0
    }

    var pendingIndex: Int = INITIAL_VALUE
    
    /**
     * Passed to startActivityForResult in openChapterList and matched in onActivityResult to tell
     * a chapter pick apart from a book-source result.
     */
    val requestCodeChapter = 568
    val requestCodeBookSource = 123
    /**
     * Stays null until onPrepareOptionsMenu runs for the first time.
     */
    var optionsMenu: Menu? = null

    /**
     * The text action popup is reached only through value; touch, selection and destroy handlers
     * all dismiss or show this one instance.
     */
    val selectTextPopup = AppHelpers.lazy(ReadBookPopupFactory(this))

    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by updateScreenOn after keepLightTime and removed in onDestroy so it cannot fire
     * after the screen is gone.
     */
    val screenOffRunnable = IndexedRunnable(this, 4)
    /**
     * Milliseconds taken from the "keep_light" preference, which holds seconds. A negative value
     * keeps the screen always on, and 0 leaves the system timeout in charge.
     */
    var keepLightTime = 0L

    val normalAdsConfig = AppHelpers.getPrefInt(AppUtils.getAppContext(), 5, "lightConfig_normalAds")

    val analytics: FirebaseAnalytics

    init {
        // Used once, in initData, to log the "read_book_page" event.
        analytics = FirebaseAnalytics.getInstance(this)
    }

    /**
     * Leaving is only held back when a book is loaded and is not on the bookshelf; then a dialog
     * built with this activity and the book is shown instead of closing. With no book, or with a
     * shelved book, the activity finishes at once.
     */
    override fun finish() {
        val book = ReadBook.book
        if (book != null) {
            if (ReadBook.inBookshelf) {
                super.finish()
            } else {
                val dialog = Alerts.textAlert(this, getString(R.string.exit_no_shelf_title), null, ExitDialogContent(this, book)).show()
                Alerts.tintButtons(dialog)
            }
        } else {
            super.finish()
        }
    }

    // Closes the activity without the exit prompt of finish()
    fun finishBase() {
        super.finish()
    }

    /**
     * Each event key is paired with its own observer object, and the payload type must match what
     * posters send on that key. "ttsStart" is observed sticky, so the last value posted before the
     * activity subscribed is still delivered.
     */
    override fun observeLiveEvents() {
        val onTimeChanged = TimeChangedObserver(this)
        observeEvent<String>("timeChanged") { onTimeChanged(it) }
        val onBatteryChanged = BatteryChangedObserver(this)
        observeEvent<Int>("batteryChanged") { onBatteryChanged(it) }
        val onOpenChapter = OpenChapterObserver(this)
        observeEvent<BookChapter>("openChapter") { onOpenChapter(it) }
        val onMediaButton = MediaButtonObserver(this)
        observeEvent<Boolean>("mediaButton") { onMediaButton(it) }
        val onUpConfig = UpConfigObserver(this)
        observeEvent<Boolean>("upConfig") { onUpConfig(it) }
        val onAloudState = AloudStateObserver(this)
        observeEvent<Int>("aloud_state") { onAloudState(it) }
        val onTtsStart = TtsStartObserver(this)
        observeEventSticky<Int>("ttsStart") { onTtsStart(it) }
        val onKeepLight = KeepLightObserver(this)
        observeEvent<Boolean>("keep_light") { onKeepLight(it) }
        val onSelectText = SelectTextObserver(this)
        observeEvent<Boolean>("selectText") { onSelectText(it) }
        val onShowBrightness = ShowBrightnessObserver(this)
        observeEvent<String>("showBrightnessView") { onShowBrightness(it) }
    }

    /**
     * Order matters here: keepLightTime must be set before updateScreenOn reads it, and
     * ReadBook.callBack must be assigned before the state observer and InitBookTask can report
     * back to this activity.
     */
    override fun initData(bundle: Bundle?) {
        binding.cursorLeft.setColorFilter(AppUtils.getAccentColor(this))
        binding.cursorRight.setColorFilter(AppUtils.getAccentColor(this))
        binding.cursorLeft.setOnTouchListener(this)
        binding.cursorRight.setOnTouchListener(this)
        // The preference is stored as a string of seconds, so "60" gives 60000 ms and "-1" gives
        // -1000, which means always on. A missing preference leaves keepLightTime at 0, and a
        // non-numeric string makes toLong throw.
        val keepTime = AppHelpers.getPrefString(this, "keep_light", null)
        if (keepTime != null) {
            keepLightTime = keepTime.toLong() * 1000
        }
        updateScreenOn()
        // Uses 100 when no brightness is stored. The value has no effect while the brightnessAuto
        // preference is true.
        setScreenBrightness(
            AppHelpers.getPrefInt(this, 100, "brightness")
        )
        ReadBook.callBack = this
        ReadBook.stateData.observe(this, ObserverDelegate(14, ReadStateObserver(this)))
        val model = viewModel
        // Loads the book named by the launching intent; any failure goes to InitBookErrorHandler
        // through errorCallback.
        val initTask = BaseViewModel.execute(model, InitBookTask(intent, model, null))
        initTask.errorCallback = CoroutineCallback(null, InitBookErrorHandler(null))

        // The banner is only built when AppUtils reports that ads are not removed.
        if (!AppUtils.isAdFree()) {
            val adView = AdView(this)
            adView.setAdUnitId(getString(R.string.home_banner_ad_unit_id))

            val displayMetrics = resources.displayMetrics
            // Window metrics exist from API 30 on; older devices fall back to the display width.
            val windowMetrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) windowManager.getCurrentWindowMetrics() else null

            val width = windowMetrics?.getBounds()?.width() ?: displayMetrics.widthPixels
            // The adaptive banner needs its width in dp, so the pixel width is divided by the
            // density. For example, 1080 px at a density of 2.75 gives 392 dp.
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (width / displayMetrics.density).toInt())
            adView.setAdSize(adSize)
            // Clears the container first so a second call never stacks two banners.
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(adView)

            val extras = Bundle()
            // These extras ask AdMob for a collapsible banner anchored at the bottom, with a fresh
            // random id on each request.
            extras.putString("collapsible", "bottom")
            extras.putString("collapsible_request_id", UUID.randomUUID().toString())
            val adRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            adView.setAdListener(BannerAdListener())
            adView.loadAd(adRequest)
        }

        analytics.logEvent("read_book_page", Bundle())
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_read, menu)
        return super.onCompatCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Keeps a reference to the menu each time it is prepared.
        optionsMenu = menu
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Each branch that finds no book, or no current chapter, hands the item straight to super;
     * every other path still ends at the same super call.
     */
    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_download -> {
                val book = ReadBook.book ?: return super.onCompatOptionsItemSelected(item)
                val chapter = ReadBook.curTextChapter ?: return super.onCompatOptionsItemSelected(item)
                val downloadDialog = Alerts.textAlert(
                    this,
                    getString(R.string.export_book_cache_text),
                    null,
                    ChapterDialogContent(book, chapter, this)
                ).show()
                Alerts.tintButtons(downloadDialog)
                // Requests that the soft keyboard show whenever this dialog's window has focus.
                downloadDialog.window?.let {
                    it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }

            R.id.menu_change_source -> {
                val book = ReadBook.book ?: return super.onCompatOptionsItemSelected(item)
                AppUtils.changeSource(this, book.bookName)
            }

            R.id.menu_refresh -> {
                val book = ReadBook.book
                if (book == null) return super.onCompatOptionsItemSelected(item)
                val refreshDialogContent =
                    RefreshDialogContent(
                        this,
                        book
                    )
                Alerts.resourceAlert(this, R.string.sure, null, refreshDialogContent).show()
            }

            R.id.menu_login -> {
                val openSite = OpenSiteAction(this)
                // The list order sets the index that DialogChoiceListener reports to
                // SiteClickHandler, so entries must not be reordered without matching the handler.
                var siteNames = ArrayList<String?>()
                siteNames.add(getString(R.string.baozi));
                siteNames.add(getString(R.string.twkam));
                siteNames.add(getString(R.string.czbooks));
                siteNames.add(getString(R.string.fontainenook));
                siteNames.add(getString(R.string.ssacg));
                siteNames.add(getString(R.string.sxkanshu));

                var siteClick = SiteClickHandler(openSite)

                var listDialog: AlertDialog.Builder? = null
                var dialog: AlertDialog? = null

                listDialog = AlertDialog.Builder(this)
                listDialog.setTitle(getString(R.string.select))
                // setItems takes an array, so the list is copied into one slot by slot.
                val siteNameArray = arrayOfNulls<String>(siteNames.size)
                for (i in 0 until siteNames.size) {
                    siteNameArray[i] = siteNames[i].toString()
                }
                listDialog.setItems(siteNameArray, app.ui.handlers.DialogChoiceListener(siteClick, 3))
                dialog = listDialog.show()

                Alerts.tintButtons(dialog)
            }

            R.id.menu_del_book -> {
                // Clears the current text chapter and refreshes the page view before
                // BookReloadTask runs, so stale text is not shown while the book reloads.
                ReadBook.book?.let { book ->
                    ReadBook.curTextChapter = null
                    PageViewUtils.upContent(binding.pageView, 3)
                    BaseViewModel.execute(viewModel, BookReloadTask(book, null))
                }
            }

            R.id.menu_merge_chapter -> {
                val book = ReadBook.book
                if (book != null) {
                    // The tip is shown before mergeChapters starts, so the user sees it while the
                    // merge runs.
                    ReadBook.showMessage(getString(R.string.merge_chapters_tip))
                    ReadBookViewModel.mergeChapters(viewModel, book)
                }
            }
        }
        return super.onCompatOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode != requestCodeChapter) {
                // A book-source result is handled on the IO dispatcher, with the current chapter
                // index as the fallback when "index" is absent.
                if (requestCode == requestCodeBookSource) {
                    data?.let {
                        val index = data.getIntExtra(
                            "index",
                            ReadBook.durChapterIndex
                        )
                        TaskLauncher.launch(this, kotlinx.coroutines.Dispatchers.IO, SourceResultTask(
                            data,
                            this,
                            index,
                            null
                        ), 2)
                    }
                }
            } else if (data != null) {
                val index = data.getIntExtra("index", ReadBook.durChapterIndex)
                // The chapter is reopened when a different index, or a bookmark's page, comes back.
                // The page then defaults to 0.
                if (index != ReadBook.durChapterIndex || data.hasExtra("pageIndex")) {
                    val page = data.getIntExtra("pageIndex", INITIAL_VALUE)
                    ReadBookViewModel.openChapter(index, page)
                }
            }
        }
    }

    /**
     * All three pages restyle for the new configuration, then the content is reloaded so
     * pagination matches the new size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val pageView = binding.pageView
        pageView.curPage.refreshStyle()
        pageView.prevPage.refreshStyle()
        pageView.nextPage.refreshStyle()
        ReadBook.loadContent(false)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the reading-time clock each time the screen returns to the foreground.
        ReadBook.readStartTime = System.currentTimeMillis()
        val pageView = binding.pageView
        pageView.curPage.refreshStatus()
        pageView.prevPage.refreshStatus()
        pageView.nextPage.refreshStatus()
    }
    override fun onPause() {
        super.onPause()
        // Saves reading progress on every pause, not only when the activity is destroyed.
        ReadBook.saveRead()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Posts 0L on "upBookToc" so subscribers on that key are notified when the reader closes.
        LiveEventBus.get<Long>("upBookToc").post(0L)
        handler.removeCallbacks(screenOffRunnable)
        selectTextPopup.value.dismiss()
        val pageView = binding.pageView
        pageView.pageDelegate?.onDestroy()
        pageView.curPage.release()
        // Clears any message left pending for this screen so it is not shown later.
        ReadBook.pendingMessage = null
    }

    /**
     * Checks run in a fixed order: the comma-separated "prevKeyCodes" list first, then
     * "nextKeyCodes", then volume and space. With prevKeyCodes "24", key 24 turns back even if
     * nextKeyCodes also holds 24. KEYCODE_UNKNOWN never turns a page through the lists. Volume
     * keys only turn pages when handleVolumeKey allows it; otherwise they go to super. Space
     * always turns forward.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val keyStr = AppHelpers.getPrefString(this, "prevKeyCodes", null)
        if (keyStr == null || !keyStr.split(",").contains(keyCode.toString())) {
            val keyStrNext = AppHelpers.getPrefString(this, "nextKeyCodes", null)
            if (keyStrNext == null || !keyStrNext.split(",").contains(keyCode.toString())) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (handleVolumeKey(PageDirection.PREV)) return true
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (handleVolumeKey(PageDirection.NEXT)) return true
                } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                    binding.pageView.pageDelegate?.keyTurnPage(
                        PageDirection.NEXT
                    )
                    return true
                }
            } else if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
                binding.pageView.pageDelegate?.keyTurnPage(PageDirection.NEXT)
                return true
            }
        } else if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
            binding.pageView.pageDelegate?.keyTurnPage(PageDirection.PREV)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Always returns true, so cursor touches are consumed and never reach the views beneath.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Down hides the text menu, up shows it again and move drags the cursor.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> selectTextPopup.value.dismiss()
            MotionEvent.ACTION_UP -> showPopup()
            MotionEvent.ACTION_MOVE -> when (v.id) {
                R.id.cursor_left -> {
                    val page = binding.pageView.curPage
                    // Adds the handle width back, because upSelectedStart places the left handle
                    // one width to the left of the selection point.
                    val touchX = event.rawX + binding.cursorLeft.getWidth()
                    val viewY = event.rawY - binding.cursorLeft.getHeight()
                    val contentTextView = page.binding.contentTextView
                    // Subtracts the handle height and the page header to bring the raw screen Y
                    // into the content view's coordinates.
                    val touchY = viewY - page.headerHeight
                    if (!contentTextView.visibleRect.contains(touchX, touchY)) {
                        return true
                    }
                    // pos walks up to three pages relative to the current one. Pages after the
                    // first are only searched while a page animation runs and their offset is
                    // still inside PageLayout.visibleHeight.
                    searchStart@ for (pos in 0..2) {
                        val relativeOffset = contentTextView.relativeOffset(pos)
                        if (pos > 0 && (!(contentTextView.callBack as ReadBookActivity).isPageAnimating() || relativeOffset >= PageLayout.visibleHeight)) {
                            break@searchStart
                        }
                        val iterator = contentTextView.relativePage(pos).textLines.iterator()
                        var position = -1
                        while (iterator.hasNext()) {
                            val textLine = iterator.next()
                            position++
                            if (touchY > textLine.lineTop + relativeOffset) {
                                if (touchY < textLine.lineBottom + relativeOffset) {
                                    val charIterator = textLine.textChars.iterator()
                                    var charPosition = -1
                                    while (charIterator.hasNext()) {
                                        val textChar = charIterator.next()
                                        charPosition++
                                        if (touchX > textChar.start && touchX < textChar.end) {
                                            val selectPos = contentTextView.selectStart
                                            if (selectPos[0] == pos && selectPos[1] == position && selectPos[2] == charPosition
                                                || (pos * 10000000) + (position * 100000) + charPosition > ContentTextView.positionValue(
                                                    contentTextView.selectEnd
                                                )
                                            ) {
                                                break@searchStart
                                            }
                                            // Writes the new page, line and char into
                                            // selectStart's three slots before moving the start
                                            // point and notifying the view.
                                            selectPos[0] = pos
                                            selectPos[1] = position
                                            selectPos[2] = charPosition
                                            contentTextView.setStartPoint(
                                                textChar.start,
                                                relativeOffset + textLine.lineBottom,
                                                relativeOffset + textLine.lineTop
                                            )
                                            contentTextView.onSelectChanged()
                                            break@searchStart
                                        }
                                    }
                                    // The touch landed on a line but between characters, so the
                                    // search stops and the selection is left as it was.
                                    break@searchStart
                                }
                            }
                        }
                    }
                }
                R.id.cursor_right -> {
                    val page = binding.pageView.curPage
                    // The right handle's width is subtracted here, unlike the left handle, where
                    // it is added.
                    val touchX = event.rawX - binding.cursorRight.getWidth()
                    val viewY = event.rawY - binding.cursorRight.getHeight()
                    val contentTextView = page.binding.contentTextView
                    val touchY = viewY - page.headerHeight
                    if (!contentTextView.visibleRect.contains(touchX, touchY)) {
                        return true
                    }
                    searchEnd@ for (pos in 0..2) {
                        val relativeOffset = contentTextView.relativeOffset(pos)
                        if (pos > 0 && (!(contentTextView.callBack as ReadBookActivity).isPageAnimating() || relativeOffset >= PageLayout.visibleHeight)) {
                            break@searchEnd
                        }
                        touchY.toString()
                        val iterator = contentTextView.relativePage(pos).textLines.iterator()
                        var position = -1
                        while (iterator.hasNext()) {
                            val textLine = iterator.next()
                            position++
                            if (touchY > textLine.lineTop + relativeOffset &&
                                touchY < textLine.lineBottom + relativeOffset) {
                                val charIterator = textLine.textChars.iterator()
                                var charPosition = -1
                                while (charIterator.hasNext()) {
                                    val textChar = charIterator.next()
                                    charPosition++
                                    if (touchX > textChar.start && touchX < textChar.end) {
                                        val selectPos = contentTextView.selectEnd
                                        // Mirrors the left handle: the move is dropped on the same
                                        // position, or when the packed value ranks before
                                        // selectStart, so the end never crosses the start.
                                        if (selectPos[0] == pos && selectPos[1] == position && selectPos[2] == charPosition
                                            || (pos * 10000000) + (position * 100000) + charPosition < ContentTextView.positionValue(
                                                contentTextView.selectStart
                                            )
                                        ) {
                                            break@searchEnd
                                        }
                                        selectPos[0] = pos
                                        selectPos[1] = position
                                        selectPos[2] = charPosition
                                        // The end point uses the character's right edge and the
                                        // line bottom only; no top is passed, unlike
                                        // setStartPoint.
                                        contentTextView.setEndPoint(
                                            textChar.end,
                                            textLine.lineBottom + relativeOffset
                                        )
                                        contentTextView.onSelectChanged()
                                        break@searchEnd
                                    }
                                }
                                // The line matched but no character did, so the search ends
                                // without moving the end.
                                break@searchEnd
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    fun getSelectedText(): String {
        return binding.pageView.curPage.selectedText
    }

    fun isPageAnimating(): Boolean {
        return binding.pageView.pageAnimating
    }

    /**
     * Has three cases: no service running starts read-aloud through ReadBook, a paused service
     * gets a "resume" intent, and a running one gets a "pause" intent. Both intents go to
     * ReadAloud.aloudClass.
     */
    fun toggleReadAloud() {
        if (!BaseReadAloudService.isRun) {
            ReadBook.readAloud(true)
        } else if (BaseReadAloudService.pause) {
            if (BaseReadAloudService.isRun) {
                val resumeIntent = Intent(this, ReadAloud.aloudClass)
                resumeIntent.action = "resume"
                startService(resumeIntent)
            }
        } else {
            if (BaseReadAloudService.isRun) {
                val intent = Intent(this, ReadAloud.aloudClass)
                intent.action = "pause"
                startService(intent)
            }
        }
    }

    /**
     * Compares keepLightTime with the system screen-off timeout in ms. With 300000 kept and 60000
     * from the system, the screen is held on and screenOffRunnable fires after 300000 ms. With
     * keepLightTime 0, the flag is cleared and the system timeout rules. If the setting cannot be
     * read, the timeout counts as 0, so any positive keepLightTime holds the screen on.
     */
    fun updateScreenOn() {
        if (keepLightTime < 0) {
            ReadBookBaseActivity.keepScreenOn(window, true)
            return
        }
        val screenOffTimeout = try {
            Settings.System.getInt(
                contentResolver,
                "screen_off_timeout"
            )
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
            e.printStackTrace()
            0
        }
        if (keepLightTime - screenOffTimeout > 0) {
            // Removing first restarts the countdown instead of queuing a second runnable.
            handler.removeCallbacks(screenOffRunnable)
            ReadBookBaseActivity.keepScreenOn(window, true)
            handler.postDelayed(screenOffRunnable, keepLightTime)
        } else {
            ReadBookBaseActivity.keepScreenOn(window, false)
        }
    }

    /**
     * With brightnessAuto (default true) the window keeps the system brightness. Otherwise the
     * value is floored at 1 and divided by 255, so 100 gives about 0.39 and 0 gives 1/255, never
     * fully dark.
     */
    fun setScreenBrightness(brightness: Int) {
        var windowBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        if (!AppHelpers.getPrefBoolean(this, "brightnessAuto", true)) {
            windowBrightness = (if (brightness < 1) 1 else brightness) / 255.0F
        }
        val attributes = window?.attributes
        attributes?.screenBrightness = windowBrightness
        window?.attributes = attributes
    }

    fun showPopup() {
        val popupView = selectTextPopup.value.getContentView()
        // Measuring with 0, 0 asks for the popup's natural size before it is shown.
        popupView.measure(0, 0)
        // The measured height is used to place the popup above textMenuPosition.
        val popupHeight = popupView.getMeasuredHeight()
        val x = binding.textMenuPosition.getX().toInt()
        val textMenuPosition = binding.textMenuPosition
        var y = textMenuPosition.getY().toInt() - popupHeight
        // If the popup would start above the limit from AppHelpers.statusBarHeight, it is placed just below the left
        // cursor instead.
        if (y < AppHelpers.statusBarHeight(this)) {
            val cursorLeft = binding.cursorLeft
            y = (cursorLeft.getY() + cursorLeft.getHeight()).toInt()
        }
        val cursorRight = binding.cursorRight
        // If the right cursor's top falls inside the popup's vertical span, the popup moves below
        // that cursor. For example, y 400, height 150 and cursor at 480 give y = 480 plus the
        // cursor height.
        if (cursorRight.getY() > y && cursorRight.getY() < popupHeight + y) {
            y = (cursorRight.getY() + cursorRight.getHeight()).toInt()
        }
        selectTextPopup.value.run {
            // The first call shows the popup; later calls only move it, which keeps it in step
            // while the handles are dragged.
            if (!isShowing()) {
                showAtLocation(textMenuPosition, Gravity.TOP or Gravity.START, x, y)
            } else {
                update(x, y, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    fun loadChapter(index: Int, flag: Boolean) {
        TaskLauncher.launch(this, null, LoadChapterTask(this, index, flag, null), 3)
    }

    fun refreshBook() {
        TaskLauncher.launch(this, null, RefreshBookTask(this, null), 3)
    }

    /**
     * Pages only turn when the read menu is hidden, "volumeKeyPage" is on (default true), and
     * either "volumeKeyPageOnPlay" is set (default false) or read-aloud is paused. isCancel is
     * reset so the key turn completes instead of being treated as cancelled.
     */
    fun handleVolumeKey(direction: PageDirection): Boolean {
        return if (binding.readMenu.getVisibility() != View.VISIBLE && AppHelpers.getPrefBoolean(
                this, "volumeKeyPage",
                true
            )
            && ((AppHelpers.getPrefBoolean(this, "volumeKeyPageOnPlay", false))
                    || BaseReadAloudService.pause)
        ) {
            binding.pageView.pageDelegate?.isCancel = false
            binding.pageView.pageDelegate?.keyTurnPage(direction)
            true
        } else false
    }

    /**
     * The callbacks from ReadBook and the page view each launch their own task in the activity's
     * coroutine scope, so callers return without waiting for the page to update.
     */
    override fun upContent(relativePosition: Int, resetPageOffset: Boolean) {
        launch { ReadBookPageJumpTask(this@ReadBookActivity, relativePosition, resetPageOffset)(this) }
    }

    override fun upView() {
        launch { ReadBookRefreshTask(this@ReadBookActivity)(this) }
    }

    override fun pageChanged() {
        launch { ReadBookSeekPageTask(this@ReadBookActivity)(this) }
    }

    override fun clickCenter() = binding.readMenu.runMenuIn()

    /**
     * The left handle's right edge sits on the selection point, and textMenuPosition records the
     * point and line top that showPopup uses to place the menu.
     */
    override fun upSelectedStart(x: Float, y: Float, top: Float) {
        binding.cursorLeft.x = x - binding.cursorLeft.width
        binding.cursorLeft.y = y
        binding.cursorLeft.visibility = View.VISIBLE
        binding.textMenuPosition.x = x
        binding.textMenuPosition.y = top
    }

    override fun upSelectedEnd(x: Float, y: Float) {
        binding.cursorRight.x = x
        binding.cursorRight.y = y
        binding.cursorRight.visibility = View.VISIBLE
    }

    override fun onCancelSelect() {
        binding.cursorLeft.visibility = View.INVISIBLE
        binding.cursorRight.visibility = View.INVISIBLE
        selectTextPopup.value.dismiss()
    }

    override fun showTextActionMenu() = showPopup()

    /**
     * Runs after any text action: hides the popup and clears the selection in the current page.
     */
    override fun onMenuActionFinally() {
        selectTextPopup.value.dismiss()
        binding.pageView.curPage.binding.contentTextView.cancelSelect()
    }

    /**
     * Does nothing while no book is loaded. The chosen chapter comes back in onActivityResult
     * under requestCodeChapter.
     */
    override fun openChapterList() {
        val book = ReadBook.book ?: return
        val intent = Intent().setClassName(this, "com.belbezo.yoxinovel.ui.chapter.ChapterListActivity")
        startActivityForResult(intent.putExtra("bookId", book.bookId), requestCodeChapter)
    }

    override fun onClickReadAloud() = toggleReadAloud()

    override fun showAutoRead() {
        com.belbezo.yoxinovel.ui.widget.dialog.AutoReadDialog().show(supportFragmentManager, "autoReadDialog")
    }

    /**
     * Restyles the three pages as onConfigurationChanged does, but without reloading the content.
     */
    override fun upStyle() {
        binding.pageView.curPage.refreshStyle()
        binding.pageView.prevPage.refreshStyle()
        binding.pageView.nextPage.refreshStyle()
    }
}
