/*
 * Renders a store page as a RecyclerView list in which row type 0 is a head of channel and rank
 * buttons, and every other row is a section holding a vertical list of book rows. The row type
 * comes from the item itself (a ListItem or TypedItem), so the list passed in decides the layout
 * of each row. On every bind, convert rebuilds the section's book rows. Hot, click and completed
 * sections use item_hot rows with a binder chosen by row index. Recommend sections use a large
 * first item followed by rows of four. Subclasses swap in their own row binders and head wiring by
 * overriding hotBinders and bindHead.
 */
package com.belbezo.yoxinovel.ui.main.mail.pick

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import adapter.ListItem
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.data.model.ClickEntity
import com.belbezo.yoxinovel.data.model.EndEntity
import com.belbezo.yoxinovel.data.model.HotEntity
import com.belbezo.yoxinovel.data.model.RecommendEntity
import com.belbezo.yoxinovel.databinding.ItemHotBinding
import com.belbezo.yoxinovel.databinding.ItemPickSectionBinding
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import listitem.TypedItem

/**
 * The male store page: the head row of buttons (type 0), then the sections of the home data:
 * hot (1), click (2), recommend (3) and completed (4) books.
 */
open class PickAdapter<T>(items: ArrayList<T>) : BaseQuickAdapter<T, BaseViewHolder>(0, items) {

    /**
     * Binders for item_hot rows, taken in turn by row index. A subclass may override the list, but
     * it must hold at least one binder, since addRow takes the index modulo its size.
     */
    protected open val hotBinders: List<(View) -> ItemHotBinding> =
        listOf(PickHotItemBinder, PickHotItemBinderB, PickHotItemBinderC, PickHotItemBinderD)

    /**
     * An item that is neither a ListItem nor a TypedItem gets type 0, so it is drawn as the head
     * row.
     */
    override fun getDefItemViewType(position: Int): Int = when (val item = data[position]) {
        is ListItem -> item.itemType
        is TypedItem -> item.getItemType()
        else -> 0
    }

    /**
     * Type 0 gets the head layout, and every other type, known or not, gets the section layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        createBaseViewHolder(parent, if (viewType == 0) R.layout.item_pick_head else R.layout.item_pick_section)

    override fun convert(holder: BaseViewHolder, item: T) {
        // The head row takes no data from the item, only its click wiring.
        if (holder.itemViewType == 0) {
            bindHead(holder.itemView)
            return
        }
        val section = ItemPickSectionBinding.bind(holder.itemView)
        // Section views are recycled, so rows left by an earlier bind are removed before this
        // item's rows go in.
        section.llBooks.removeAllViews()
        // An item of any other type leaves the section with no book rows.
        when (item) {
            is HotEntity -> {
                section.tvTitle.visibility = View.GONE
                item.hotRanks.forEachIndexed { i, it ->
                    addRow(section.llBooks, i, it.bid, it.getBBookName(), it.getBAuthorName(), it.getBIntroduction(), it.getBCover())
                }
            }
            is ClickEntity -> {
                section.tvTitle.text = item.title
                item.clickRanks.forEachIndexed { i, it ->
                    addRow(section.llBooks, i, it.bid, it.bBookName, it.bAuthorName, it.bIntroduction, it.bCover)
                }
            }
            is EndEntity -> {
                section.tvTitle.text = item.title
                item.endRanks.forEachIndexed { i, it ->
                    addRow(section.llBooks, i, it.bid, it.bBookName, it.bAuthorName, it.bIntroduction, it.bCover)
                }
            }
            is RecommendEntity -> {
                section.tvTitle.text = item.title
                bindRecommend(section.llBooks, item)
            }
        }
    }

    protected open fun bindHead(view: View) {
        PickHeadItemBinder(view).run {
            tvChannel.setOnClickListener(PickChannelClick(this@PickAdapter))
            tvRank.setOnClickListener(PickRankActivityClick(this@PickAdapter))
            tvRank1.setOnClickListener(PickChannelRankOneClick(this@PickAdapter))
            tvRank2.setOnClickListener(PickChannelRankTwoClick(this@PickAdapter))
            tvRank3.setOnClickListener(PickChannelRankThreeClick(this@PickAdapter))
            tvEnd.setOnClickListener(PickEndActivityClick(this@PickAdapter))
            tvDaily.visibility = View.GONE
            tvRank4.visibility = View.INVISIBLE
        }
    }

    /**
     * Inflates one item_hot row, fills in its name, author, intro and cover, and opens the book's
     * info screen on a tap. The binder is picked by index, so with four binders rows 0 and 4 share
     * one (4 % 4 = 0).
     */
    private fun addRow(parent: LinearLayout, index: Int, bid: String, name: String, author: String, intro: String, cover: String) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_hot, parent, false)
        // The binder is only a function from the view to its binding, so any of the list's entries
        // can be applied to the same inflated layout.
        hotBinders[index % hotBinders.size](view).run {
            tvName.text = name
            tvAuthor.text = author
            tvIntro.text = intro
            ivCover.setCover(cover, name, author)
        }
        view.setOnClickListener { BookInfoActivity.start(context, bid) }
        parent.addView(view)
    }

    /**
     * Lays out a recommend section. Rank 0 is a large first item added straight to parent, and
     * later ranks go into horizontal rows of four that are themselves added to parent.
     */
    private fun bindRecommend(parent: LinearLayout, item: RecommendEntity) {
        val inflater = LayoutInflater.from(context)
        // The row now being filled. It is replaced at ranks 1, 5, 9 and so on, and stays null
        // until rank 1.
        var row: LinearLayout? = null
        item.recommendRanks.forEachIndexed { i, rank ->
            val view: View
            if (i == 0) {
                view = inflater.inflate(R.layout.item_recomment_first_item, parent, false)
                RecommendFirstItemBinder(view).run {
                    tvTitle.text = rank.bBookName
                    ivCover.setCover(rank.bCover, rank.bBookName, rank.bAuthorName)
                }
                parent.addView(view)
            } else {
                // A new row starts whenever (i - 1) is a multiple of 4. For i = 5, (5 - 1) % 4 =
                // 0, so ranks 1 to 4 share the first row and rank 5 opens the second; a bare
                // LinearLayout lays its children out horizontally.
                if ((i - 1) % 4 == 0) {
                    row = LinearLayout(context).also { parent.addView(it) }
                }
                // Inflating against row gives the item the row's layout params without attaching
                // it; it is added two steps below.
                view = inflater.inflate(R.layout.item_recomment_item, row, false)
                RecommendItemBinder(view).run {
                    tvTitle.text = rank.bBookName
                    ivCover.setCover(rank.bCover, rank.bBookName, rank.bAuthorName)
                }
                // Rank 1 always sets row before any later rank reaches here, so row is non-null on
                // this line.
                row!!.addView(view)
            }
            // Every recommend cover, the first included, gets a PickBookClick built from its own
            // view and rank.
            view.setOnClickListener(PickBookClick(view, rank))
        }
    }
}
