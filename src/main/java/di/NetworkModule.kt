package di

import app.config.ApiConfig
import app.config.GdHeaderInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import it.android.gedi.onepodcast.framework.network.adapter.AppImageDynamicAdapter
import it.android.gedi.onepodcast.framework.network.adapter.JSONObjectAdapter
import it.android.gedi.onepodcast.framework.network.adapter.MixedItemAdapterFactory
import network.BaseUrlInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The HTTP stack of the content APIs. Each API family has its own client, whose BaseUrlInterceptor
 * (host and base path from remote config) rewrites every request, so Retrofit's own base URL only
 * needs a valid scheme and host.
 */
object NetworkModule {

    /**
     * The *JsonAdapter classes are found by Moshi from @JsonClass; models without one are read by
     * reflection, which is added last.
     */
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(MixedItemAdapterFactory)
        .add(AppImageDynamicAdapter())
        .add(JSONObjectAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    internal fun provideBaseUrlInterceptor(host: String = ApiConfig.HOST): BaseUrlInterceptor = BaseUrlInterceptor(host)

    internal fun provideOkHttpClient(baseUrlInterceptor: BaseUrlInterceptor): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(GdHeaderInterceptor())
        .addInterceptor(baseUrlInterceptor)
        .build()

    fun provideRetrofit(client: OkHttpClient, moshi: Moshi, baseUrl: String = ApiConfig.SITE_URL): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    inline fun <reified T> createApi(retrofit: Retrofit): T = retrofit.create(T::class.java)
}
