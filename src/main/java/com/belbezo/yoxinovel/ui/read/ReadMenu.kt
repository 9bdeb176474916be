/*
 * A FrameLayout overlay inflated from its binding. init wires each button through
 * ChannelClickDispatcher with its own number. Actions that open other screens are wrapped in
 * hideMenu, so they wait for the slide-out. The bookmark button and the chapter buttons act at
 * once, with the menu still open. Show and hide animate the title bar and the bottom menu
 * together. Only the bottom menu's animation gets a ReadMenuAnimationListener (mode 0 for in, 1
 * for out), so one callback ends each show or hide.
 */
package com.belbezo.yoxinovel.ui.read

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.db.entity.Bookmark
import com.belbezo.yoxinovel.databinding.ViewReadMenuBinding
import com.belbezo.yoxinovel.service.help.ReadBook
import com.belbezo.yoxinovel.ui.channel.ChannelClickDispatcher
import helper.AppHelpers
import database.appDb

/** The read menu over the page: title bar on top; page seek bar and the reading actions below. */
class ReadMenu(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding = ViewReadMenuBinding.inflate(LayoutInflater.from(context), this, true)
    val activity: Activity? get() = AppHelpers.findActivity(this)
    /**
     * This is a cast on every access, so it throws if no activity is found or the activity does
     * not implement ReadMenuCallBack.
     */
    val callBack: ReadMenuCallBack get() = activity as ReadMenuCallBack
    /** True while the menu is shown. */
    var isMenuShown = false
    /**
     * Holds the action for the end of the slide-out. Each hideMenu call replaces it, and null
     * means nothing runs.
     */
    var onHide: (() -> Unit)? = null
    val menuOwner: Activity? get() = activity

    /** The page index shown by the seek bar. */
    var seekPage: Int
        get() = binding.seekReadPage.progress
        set(value) {
            // max is set before progress, so the new value is not clamped to an old chapter's
            // range. With 12 pages, max is 11. With no chapter, max is 0.
            binding.seekReadPage.max = maxOf(0, (ReadBook.curTextChapter?.pageSize ?: 1) - 1)
            binding.seekReadPage.progress = value
        }

    init {
        // A long press on the background goes through SwitchLongClickListener with 0 and
        // ReadMenuBgLongClickAction.
        binding.vwMenuBg.setOnLongClickListener(SwitchLongClickListener(0, ReadMenuBgLongClickAction(this)))
        binding.tvLight.setOnClickListener(ChannelClickDispatcher(16, ReadMenuAdjustClickAction(this)))
        binding.tvStyle.setOnClickListener(ChannelClickDispatcher(17, ReadMenuStyleClickAction(this)))
        // Catalog, read-aloud and auto-read run their callback only after the menu has slid out.
        binding.tvCatalog.setOnClickListener(ChannelClickDispatcher(0) { hideMenu { callBack.openChapterList() } })
        binding.tvBookmark.setOnClickListener(ChannelClickDispatcher(5) { addBookmark() })
        binding.tvReadAloud.setOnClickListener(ChannelClickDispatcher(1) { hideMenu { callBack.onClickReadAloud() } })
        binding.tvAutoRead.setOnClickListener(ChannelClickDispatcher(2) { hideMenu { callBack.showAutoRead() } })
        // The previous and next chapter buttons move at once and leave the menu open.
        binding.tvPre.setOnClickListener(ChannelClickDispatcher(3) { ReadBook.moveToPrevChapter(true, false) })
        binding.tvNext.setOnClickListener(ChannelClickDispatcher(4) { ReadBook.moveToNextChapter(true) })
        binding.seekReadPage.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user turn pages. Progress set in code through seekPage does
                // not call setPageIndex.
                if (fromUser) ReadBook.setPageIndex(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** Slides the menu in. */
    fun runMenuIn() {
        // The views are made visible before the animations start. The seek bar is resynced to the
        // current page on every show.
        isMenuShown = true
        AppHelpers.visible(this)
        AppHelpers.visible(binding.titleBar)
        AppHelpers.visible(binding.bottomMenu)
        seekPage = ReadBook.durPageIndex
        binding.titleBar.setTitle(ReadBook.book?.bookName)
        // Y offsets are fractions of each view's own height. The title bar comes down from one
        // height above, the bottom menu rises from one height below, and only the bottom menu's
        // animation has a listener.
        binding.titleBar.startAnimation(slide(-1f, 0f, -1))
        binding.bottomMenu.startAnimation(slide(1f, 0f, 0))
    }

    /** Stores a bookmark of the shown page (its chapter, page and opening text). */
    private fun addBookmark() {
        val book = ReadBook.book ?: return
        val chapter = ReadBook.curTextChapter ?: return
        // The text is the first 50 characters of the trimmed page text. If the page is missing, it
        // is an empty string.
        val text = chapter.page(ReadBook.durPageIndex)?.text?.trim()?.take(50) ?: ""
        // A new row is inserted on every tap. Nothing here checks for an existing bookmark of the
        // same page.
        appDb.bookMarkDao.insert(
            Bookmark(bookId = book.bookId, chapterIndex = chapter.position, pageIndex = ReadBook.durPageIndex, chapterName = chapter.title, content = text)
        )
        Toast.makeText(context, R.string.reader_bookmark_added, Toast.LENGTH_SHORT).show()
    }

    /** Slides the menu out, then runs [onHide]. */
    fun hideMenu(onHide: (() -> Unit)?) {
        this.onHide = onHide
        // These mirror runMenuIn: the title bar goes up one height and the bottom menu goes down
        // one. The bottom menu carries listener mode 1.
        binding.titleBar.startAnimation(slide(0f, -1f, -1))
        binding.bottomMenu.startAnimation(slide(0f, 1f, 1))
    }

    /** Hides the menu, then runs [action] (opens a dialog). */
    fun showAction(action: () -> Unit) = hideMenu(action)

    /**
     * The X translation is fixed at 0 and the duration is 200 ms. A negative mode adds no
     * listener, so one animation of each pair reports its end.
     */
    private fun slide(from: Float, to: Float, mode: Int): Animation =
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to
        ).apply {
            duration = 200
            if (mode >= 0) setAnimationListener(ReadMenuAnimationListener(this@ReadMenu, mode))
        }
}
