/*
 * Binds channel sections into header and normal rows, using view bindings attached to the holders.
 * A normal row carries an AllType and shows its name, cover and book count. Clicking it opens
 * ChannelInfoActivity with gender, info and bChannel as the channelGender, channelSite and
 * channelName extras. A header row carries a String title.
 */
package com.belbezo.yoxinovel.ui.channel

import app.util.ContextUtils
import android.view.ViewGroup
import com.belbezo.yoxinovel.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belbezo.yoxinovel.data.model.AllType
import com.belbezo.yoxinovel.data.model.ChannelSection
import com.belbezo.yoxinovel.databinding.ItemChannelBinding
import com.belbezo.yoxinovel.databinding.ItemChannelHeadBinding

class ChannelAdapter : BaseSectionQuickAdapter<ChannelSection, BaseViewHolder>(R.layout.item_channel_head, R.layout.item_channel) {

    override fun convert(holder: BaseViewHolder, item: ChannelSection) {
        // Normal sections must carry an AllType, since the cast throws otherwise.
        val data = item.obj as AllType

        holder.itemView.setOnClickListener(
            ChannelClickDispatcher(0) {
                helper.ContextHelpers.startActivity(
                    context,
                    ChannelInfoActivity::class.java,
                    arrayOf(
                        Pair("channelGender", data.gender),
                        Pair("channelSite", data.info),
                        Pair("channelName", data.bChannel)
                    )
                )
            }
        )

        val binding = ContextUtils.getViewBinding<ItemChannelBinding>(holder)
        binding.tvTitle.setText(data.bChannel)
        binding.ivHead.load(
            data.bCover,
            "",
            ""
        )
        // The count followed by 本; for example, bBookCount 35 shows "35本".
        binding.tvSummary.setText("${data.bBookCount}本")
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // The holder from super is wrapped with a binding chosen by view type, so convert and
        // convertHeader can fetch it with getViewBinding; any other view type throws.
        val holder = super.onCreateDefViewHolder(parent, viewType)
        return when (viewType) {
            SectionEntity.NORMAL_TYPE -> ContextUtils.createViewHolderWithBinding<ItemChannelBinding>(
                holder,
                ItemChannelBinder
            )
            SectionEntity.HEADER_TYPE -> ContextUtils.createViewHolderWithBinding<ItemChannelHeadBinding>(
                holder,
                ItemChannelHeadBinder
            )
            else -> throw IllegalStateException()
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: ChannelSection) {
        // Header sections must carry a String title.
        val text = item.obj as String
        val binding = ContextUtils.getViewBinding<ItemChannelHeadBinding>(helper)
        binding.tvHead.setText(text)
    }
}
