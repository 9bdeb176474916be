/*
 * Reads the shelf state and reading place from the local database, then requests the book's
 * details and fills the views from the view model's LiveData. The shelf button toggles between
 * removing the book and saving it with its progress, then posts upBookToc for other screens. The
 * read button syncs the book into the database before opening the reader.
 */
package com.belbezo.yoxinovel.ui.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.base.BaseViewModel.Companion.launchRequest
import com.belbezo.yoxinovel.base.VMBaseActivity
import com.belbezo.yoxinovel.data.model.BookInfoResp
import com.belbezo.yoxinovel.databinding.ActivityBookInfoBinding
import com.belbezo.yoxinovel.ui.rank.RankAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import helper.AppContextProvider

/**
 * A book's details (extra "bookId"): cover, name, author, category, words, status, chapters and
 * intro, books of the same category, a shelf button and a read button.
 */
class BookInfoActivity : VMBaseActivity<ActivityBookInfoBinding, BookInfoViewModel>() {

    companion object {
        fun start(context: Context, bookId: String) {
            val intent = Intent(context, BookInfoActivity::class.java).putExtra("bookId", bookId)
            // Starting from a non-Activity context, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var bookId: String
    private val similarAdapter = RankAdapter()

    override fun inflateBinding(): ActivityBookInfoBinding = ActivityBookInfoBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // The extra is required: starting without "bookId" makes the !! throw
        // NullPointerException.
        bookId = intent.getStringExtra("bookId")!!
        binding.rvSimilar.layoutManager = LinearLayoutManager(this)
        binding.rvSimilar.adapter = similarAdapter
        viewModel.bookInfoLiveData.observe(this) { showInfo(it) }
        // The book being shown is filtered out of its own similar-books list.
        viewModel.bookListLiveData.observe(this) { list -> similarAdapter.setList(list.filter { it.bid != bookId }) }
        // State 2 shows the spinner and state 4 the error text, while any other state hides both.
        viewModel.stateLiveData.observe(this) { state ->
            binding.pbLoading.visibility = if (state == 2) View.VISIBLE else View.GONE
            binding.tvError.visibility = if (state == 4) View.VISIBLE else View.GONE
        }
        // Tapping the error text repeats the whole load, including the database read.
        binding.tvError.setOnClickListener { loadInfo() }
        binding.tvShelf.setOnClickListener {
            // upShelfButton runs after the shelf call, so the label reflects whatever that call
            // left in isOnShelf.
            if (viewModel.isOnShelf) RemoveBookFromShelf(viewModel)() else SaveBookProgress(viewModel)()
            upShelfButton()
            LiveEventBus.get<Long>("upBookToc").post(0L)
        }
        binding.tvRead.setOnClickListener { startRead() }
        loadInfo()
    }

    /** Takes the shelf state and reading place from the database, then asks for the details. */
    private fun loadInfo() {
        val model = viewModel
        val book = AppContextProvider.getDatabase().bookDao.getBook(bookId)
        // A missing row counts as off the shelf, and the reading place then keeps its previous
        // values.
        model.isOnShelf = book?.isInShelf == 1
        if (book != null) {
            model.durChapterTime = book.durChapterTime
            model.durChapterIndex = book.durChapterIndex
            model.durChapterPos = book.durChapterPos
            model.durChapterTitle = book.durChapterTitle
        }
        upShelfButton()
        model.launchRequest({ LoadBookInfo(model, bookId)() }, { ReportLoadFailure(model)(it) })
    }

    private fun showInfo(info: BookInfoResp) {
        binding.titleBar.setTitle(info.bBookName)
        binding.ivCover.load(info.bCover, info.bBookName, info.bAuthorName)
        binding.tvName.text = info.bBookName
        binding.tvAuthor.text = info.bAuthorName
        binding.tvCategory.text = info.bCategoryName
        // toInt and integer division by 10000 drop the remainder, so 125000 words shows 12.
        binding.tvWords.text = getString(R.string.book_words_format, info.words.toInt() / 10000)
        // Only status "1" shows the completed label; every other value shows ongoing.
        binding.tvStatus.text = getString(R.string.book_status_format, getString(if (info.status == "1") R.string.book_status_completed else R.string.book_status_ongoing))
        binding.tvChapterNum.text = getString(R.string.book_chapters_format, info.chapter_num)
        binding.tvIntro.text = info.bIntroduction
    }

    private fun upShelfButton() {
        binding.tvShelf.setText(if (viewModel.isOnShelf) R.string.remove_from_shelf else R.string.add_to_shelf)
    }

    /** The reader opens the book from the database, so it is stored first. */
    private fun startRead() {
        // Reading needs a loaded Book, so before bookLiveData is set the tap does nothing.
        viewModel.bookLiveData.value ?: return
        // The shelf flag is captured before SyncCurrentBook runs, so the reader receives the state
        // from before syncing.
        val inBookshelf = viewModel.isOnShelf
        SyncCurrentBook(viewModel)()
        // The reader is named by a string, so a wrong class name fails only at runtime with
        // ActivityNotFoundException.
        startActivity(
            Intent().setClassName(this, "com.belbezo.yoxinovel.ui.read.ReadBookActivity")
                .putExtra("bookId", bookId)
                .putExtra("inBookshelf", inBookshelf)
        )
    }
}
