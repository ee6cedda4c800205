/*
 * Declares the three config GET endpoints and lazily builds one shared Retrofit client for them.
 * Its base URL is read from a string resource through App.instance, so first use must come after
 * App.onCreate. The call adapter subscribes every request on the IO scheduler.
 */
package app.network

import app.camera.model.*
import com.qb.camera.App
import com.shuke.xjdsa.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface ApiService {
    @GET("config/camera") fun cameraConfig(): Observable<CameraConfig>

    @GET("config/edit") fun editConfig(): Observable<EditConfig>

    @GET("config/common") fun commonConfig(): Observable<CommonConfig>
}

class NetworkTaskHolder private constructor() {

    private val service = Retrofit.Builder().baseUrl(App.instance.getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build().create(ApiService::class.java)

    fun service() = service

    companion object {
        /**
         * Built on the first getDefault call; lazy is synchronized by default, so concurrent first
         * calls still get one holder.
         */
        private val holder by lazy { NetworkTaskHolder() }

        fun getDefault() = holder
    }
}
