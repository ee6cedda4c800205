/*
 * Presenter that fetches camera settings and prepares file uploads for a CameraConfigView.
 * loadCameraConfig caches a non-null CameraConfig as JSON under CAMERA_CONFIG_KEY before passing
 * it, or null, to the view. uploadFile first loads an EditConfig through CameraRepository and then
 * runs an UploadTask with it on a new thread; attachedView lets callbacks such as UploadCallback
 * check that the view is still attached before touching it.
 */
package app.camera.presenter

import android.app.Activity
import app.camera.repository.CameraRepository
import app.camera.repository.RequestTask
import app.camera.view.CameraConfigView
import app.camera.model.CameraConfig
import app.camera.model.EditConfig
import app.network.NetworkTaskHolder
import app.utils.JsonHelper
import app.utils.SpUtils
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.qb.camera.module.base.BaseNetListener
import com.qb.camera.module.base.BasePresenter

class CameraConfigPresenter: BasePresenter<CameraConfigView>() {

    val repository: CameraRepository = CameraRepository()

    // OSS 异步任务
    var ossTask: OSSAsyncTask<*>? = null

    //获取相机配置
    fun loadCameraConfig() {
        // Every callback reaches the view through view?., so a response arriving after the view is
        // detached changes nothing on screen.
        val requestTask = RequestTask(object : BaseNetListener {
            override fun onSuccess(result: Any?) {
                val cameraConfig = result as CameraConfig?
                //保存到sp里面
                if (cameraConfig != null) {
                    SpUtils.put("CAMERA_CONFIG_KEY", JsonHelper.toJson(cameraConfig))
                }
                view?.showCameraConfig(cameraConfig)
            }

            override fun onComplete() {
                view?.hideLoading()
            }

            override fun onError() {
                view?.showError()
            }

            override fun onFailure(t: String?) {
                view?.showError()
            }

        })
        NetworkTaskHolder.getDefault().service().cameraConfig().subscribe(requestTask)
    }

    fun uploadFile(activity: Activity, fileName: String, filePath: String) {
        // With no attached view nothing is requested; onUploadStart runs before the EditConfig
        // request is made.
        if (view == null) return
        view?.onUploadStart()
        // A null EditConfig or a failed request shows the load error.
        repository.loadEditConfig(object : BaseNetListener {
            override fun onSuccess(result: Any?) {
                (result as EditConfig?)?.let {
                    //需要在子线程中开启文件上传
                    val uploadTask = UploadTask(this@CameraConfigPresenter,
                        activity,
                        it,
                        fileName,
                        filePath)
                    Thread(uploadTask).start()
                } ?: view?.showError()
            }

            // Left empty, so loading is not hidden when the EditConfig request completes, unlike
            // in loadCameraConfig.
            override fun onComplete() {

            }

            override fun onError() {
                view?.showError()
            }

            override fun onFailure(t: String?) {
                view?.showError()
            }
        })
    }

    // 供外部回调判断页面是否仍然存在
    fun attachedView(): CameraConfigView? = view

}
