/*
 * Fetches the edit and common configs through the shared Retrofit service and turns the RxJava
 * events into listener calls. Each load subscribes a fresh RequestTask. Its handler posts every
 * callback to the main looper, so listeners may touch views even though the request runs on an IO
 * thread.
 */
package app.camera.repository

import android.os.*
import app.network.NetworkTaskHolder
import com.qb.camera.module.base.BaseNetListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

class CameraRepository {
    fun loadEditConfig(listener: BaseNetListener) =
        NetworkTaskHolder.getDefault().service().editConfig().subscribe(RequestTask(listener))
}

class ConfigRepository {
    fun loadCommonConfig(listener: BaseNetListener) =
        NetworkTaskHolder.getDefault().service().commonConfig().subscribe(RequestTask(listener))
}

class RequestTask(val listener: BaseNetListener) : Observer<Any> {

    private val handler = Handler(Looper.getMainLooper())

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: Any) {
        // A Retrofit body Observable emits one value and then completes, and posts keep their
        // order, so onSuccess always runs before onComplete here.
        handler.post { listener.onSuccess(t) }
    }

    override fun onComplete() {
        handler.post { listener.onComplete() }
    }

    override fun onError(e: Throwable) {
        // HTTP error statuses arrive as HttpException and go to onError. Other failures, such as
        // no connection or a body that cannot be parsed, go to onFailure with the exception
        // message.
        handler.post { if (e is HttpException) listener.onError() else listener.onFailure(e.message) }
    }
}
