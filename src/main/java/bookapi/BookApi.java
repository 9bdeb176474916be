package bookapi;

import com.belbezo.yoxinovel.data.model.AppConfigResp;
import com.belbezo.yoxinovel.data.model.BookInfoResp;
import com.belbezo.yoxinovel.data.model.BookListResp;
import com.belbezo.yoxinovel.data.model.ChannelResp;
import com.belbezo.yoxinovel.data.model.ChapterContentResp;
import com.belbezo.yoxinovel.data.model.ChapterResp;
import com.belbezo.yoxinovel.data.model.HomeAllResp;
import com.belbezo.yoxinovel.data.model.RankResp;
import com.belbezo.yoxinovel.data.model.SearchResp;
import com.belbezo.yoxinovel.network.api.ApiResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import w8.a_2;
import w8.o_2;

/**
 * The Continuation parameter makes each method a Kotlin suspend function, and the result is
 * delivered through it.
 */
public interface BookApi {

    /**
     * Takes no request body, like getSearchTerms.
     */
    @o_2("api/book/typeList.php")
    Object getChannels(Continuation<? super ChannelResp> continuation);

    /**
     * Same path as getRankList; only the element type the response is read into differs.
     */
    @o_2("api/book/bookRankQuery.php")
    Object getRankBookList(@a_2 RequestBody requestBody, Continuation<? super ApiResult<List<BookListResp>>> continuation);

    /**
     * The only path outside api/book.
     */
    @o_2("init/light/appConfigBase.php")
    Object getAppConfig(@a_2 RequestBody requestBody, Continuation<? super AppConfigResp> continuation);

    @o_2("api/book/bookHome.php")
    Object getHome(@a_2 RequestBody requestBody, Continuation<? super ApiResult<HomeAllResp>> continuation);

    @o_2("api/book/bookRankQuery.php")
    Object getRankList(@a_2 RequestBody requestBody, Continuation<? super ApiResult<List<RankResp>>> continuation);

    @o_2("api/book/similarRecommend.php")
    Object getSimilarBooks(@a_2 RequestBody requestBody, Continuation<? super ApiResult<List<BookListResp>>> continuation);

    /**
     * Like getChannels and getAppConfig, returns the bare response type rather than an ApiResult
     * wrapper.
     */
    @o_2("api/book/bookChapterDetail.php")
    Object getChapterContent(@a_2 RequestBody requestBody, Continuation<? super ChapterContentResp> continuation);

    @o_2("api/book/bookList.php")
    Object getBookList(@a_2 RequestBody requestBody, Continuation<? super ApiResult<List<BookListResp>>> continuation);

    @o_2("api/book/bookSearch.php")
    Object searchBooks(@a_2 RequestBody requestBody, Continuation<? super ApiResult<List<SearchResp>>> continuation);

    @o_2("api/book/bookChapterList.php")
    Object getChapterList(@a_2 RequestBody requestBody, Continuation<? super ApiResult<List<ChapterResp>>> continuation);

    @o_2("api/book/bookDetail.php")
    Object getBookDetail(@a_2 RequestBody requestBody, Continuation<? super ApiResult<BookInfoResp>> continuation);

    @o_2("api/book/searchTermsList.php")
    Object getSearchTerms(Continuation<? super ApiResult<List<String>>> continuation);
}
