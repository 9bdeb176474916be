/*
 * Turns the home-page response into a list of RankEntity sections. Each entry of books becomes one
 * section, and the section kind is picked by how many items that entry holds. Each section title
 * is passed through ChineseTextConverter, while the items are mapped with the matching HomeBook
 * conversion.
 */
package com.belbezo.yoxinovel.data.model

import utils.ChineseTextConverter
import rank.RankEntity

data class HomeAllResp(
    val banner: List<HomeRespBanner>, // 首页顶部轮播图
    val books: List<HomeRespBooks> // 主要内容
) {
    /**
     * This is a getter with no backing field, so the list is rebuilt on every read. Its order and
     * length match books.
     */
    val bAllPart: List<RankEntity>
        get() {

            val homeContentEntity = mutableListOf<RankEntity>()

            // The section type depends on how many books it holds
            books.forEach {
                homeContentEntity.add(
                    when {
                        // The checks run top-down: 12 items give an EndEntity, 9 give a
                        // RecommendEntity, and 7 items or an empty list fall through to
                        // ClickEntity.
                        it.data.size >= 10 -> getBListRank(it, it.data.size)
                        it.data.size >= 8 -> getBRecommendRank(it, it.data.size)
                        else -> getBWordNumRank(it, it.data.size)
                    }
                )
            }

            return homeContentEntity
        }

    private fun getBListRank(books: HomeRespBooks, rank: Int): EndEntity {
        val endRankList = mutableListOf<EndRank>()
        // rank is always data.size, so slice(0 until rank) keeps every item and no section is
        // trimmed.
        books.data.slice(0 until rank).forEach {
            endRankList.add(it.toEndRank())
        }

       // Only the section title is converted; toEndRank copies the item fields as received.
       return EndEntity(ChineseTextConverter.convert(books.title), endRankList)

    }

    private fun getBRecommendRank(books: HomeRespBooks, rank: Int): RecommendEntity {
        val recommendRankList = mutableListOf<RecommendRank>()
        books.data.slice(0 until rank).forEach {
            recommendRankList.add(it.toRecommendRank())
        }

        return RecommendEntity(ChineseTextConverter.convert(books.title), recommendRankList)

    }

    private fun getBWordNumRank(books: HomeRespBooks, rank: Int): ClickEntity {
        val clickRankList = mutableListOf<ClickRank>()
        books.data.slice(0 until rank).forEach {
            clickRankList.add(it.toClickRank())
        }

        return ClickEntity(ChineseTextConverter.convert(books.title), clickRankList)
    }


}
