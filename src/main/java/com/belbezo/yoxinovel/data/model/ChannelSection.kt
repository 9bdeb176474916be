package com.belbezo.yoxinovel.data.model

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A channel list row: a header (obj is its title) or an AllType item.
 */
data class ChannelSection(override val isHeader: Boolean, val obj: Any) : SectionEntity
