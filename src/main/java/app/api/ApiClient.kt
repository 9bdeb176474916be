/*
 * Builds one shared Retrofit implementation of BookApi the first time the object is used. It
 * combines a lenient Gson that also writes nulls, an OkHttp client with 15-second timeouts and the
 * header interceptor.
 */
package app.api

import bookapi.BookApi
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {
    val service: BookApi

    init {
        val gson = Gson().newBuilder()
            .setLenient()
            .serializeNulls()
            .create()

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()

        service = Retrofit.Builder()
            .baseUrl(System.getProperty("bookapi.baseUrl", "http://203.0.113.10/"))
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(BookApi::class.java)
    }
}
