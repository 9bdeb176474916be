/*
 * Declares the book service's HTTP endpoints as Retrofit POST calls, each resolving through a
 * Kotlin continuation and most taking a request body. Some replies come wrapped in ApiResult,
 * while channels, app config and chapter content arrive as bare response models, so callers unwrap
 * them differently.
 */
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

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit treats the trailing Continuation as a suspend call (Kotlin callers use the suspend forms in
 * network/repository/BookApiCalls.kt), and the result is
 * delivered through it.
 */
public interface BookApi {

    /**
     * Sends no body parameter, as does getSearchTerms.
     */
    @POST("api/book/typeList.php")
    Object getChannels(Continuation<? super ChannelResp> continuation);

    /**
     * Uses the same path as getRankList; the two differ only in how the reply is parsed, a list of
     * books here versus rank entries there.
     */
    @POST("api/book/bookRankQuery.php")
    Object getRankBookList(@Body RequestBody requestBody, Continuation<? super ApiResult<List<BookListResp>>> continuation);

    /**
     * Lives under init rather than api/book and returns AppConfigResp without the ApiResult
     * wrapper.
     */
    @POST("init/light/appConfigBase.php")
    Object getAppConfig(@Body RequestBody requestBody, Continuation<? super AppConfigResp> continuation);

    @POST("api/book/bookHome.php")
    Object getHome(@Body RequestBody requestBody, Continuation<? super ApiResult<HomeAllResp>> continuation);

    @POST("api/book/bookRankQuery.php")
    Object getRankList(@Body RequestBody requestBody, Continuation<? super ApiResult<List<RankResp>>> continuation);

    @POST("api/book/similarRecommend.php")
    Object getSimilarBooks(@Body RequestBody requestBody, Continuation<? super ApiResult<List<BookListResp>>> continuation);

    /**
     * Returns ChapterContentResp directly, unlike getChapterList, whose reply is wrapped in
     * ApiResult.
     */
    @POST("api/book/bookChapterDetail.php")
    Object getChapterContent(@Body RequestBody requestBody, Continuation<? super ChapterContentResp> continuation);

    @POST("api/book/bookList.php")
    Object getBookList(@Body RequestBody requestBody, Continuation<? super ApiResult<List<BookListResp>>> continuation);

    @POST("api/book/bookSearch.php")
    Object searchBooks(@Body RequestBody requestBody, Continuation<? super ApiResult<List<SearchResp>>> continuation);

    @POST("api/book/bookChapterList.php")
    Object getChapterList(@Body RequestBody requestBody, Continuation<? super ApiResult<List<ChapterResp>>> continuation);

    @POST("api/book/bookDetail.php")
    Object getBookDetail(@Body RequestBody requestBody, Continuation<? super ApiResult<BookInfoResp>> continuation);

    /**
     * Takes no body and yields plain strings wrapped in ApiResult.
     */
    @POST("api/book/searchTermsList.php")
    Object getSearchTerms(Continuation<? super ApiResult<List<String>>> continuation);
}
