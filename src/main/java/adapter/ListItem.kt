/*
 * A row entity that is both a MultiItemEntity and a RankEntity.
 */
package adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import rank.RankEntity

interface ListItem : MultiItemEntity, RankEntity
