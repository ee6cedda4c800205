/*
 * OSS completion callback for an upload made for CameraConfigPresenter. Both outcomes post a
 * runnable to the activity's UI thread, and only while the presenter still has an attached view.
 * Failure logs the client or service exception details and posts an ErrorRunnable with the
 * message; success posts UploadSuccessRunnable with the file name, path and object key.
 */
package app.camera.presenter

import android.app.Activity
import app.common.ErrorRunnable
import app.utils.LogUtils
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

class UploadCallback(
    val presenter: CameraConfigPresenter,
    val activity: Activity,
    val fileName: String,
    val filePath: String,
    val objectKey: String,
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onFailure(request: PutObjectRequest?,
                           clientException: ClientException?,
                           serviceException: ServiceException?) {
        // If both exceptions are present, the service exception's text is kept because it is
        // assigned last; if neither is present, the logged message stays empty.
        var errorMsg: String? = ""
        clientException?.let {
            it.printStackTrace()
            errorMsg = it.toString()
        }
        serviceException?.let {
            LogUtils.log("ErrorCode${it.errorCode}")
            LogUtils.log("RequestId${it.requestId}")
            LogUtils.log("HostId${it.hostId}")
            LogUtils.log("RawMessage${it.rawMessage}")
            errorMsg = it.toString()
        }
        LogUtils.log(errorMsg.toString())
        presenter.attachedView()?.let {
            activity.runOnUiThread(ErrorRunnable(presenter,
                errorHint = errorMsg,
                flag = 2))
        }
    }

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        presenter.attachedView()?.let {
            activity.runOnUiThread(UploadSuccessRunnable(presenter,
                fileName,
                filePath,
                objectKey))

        }
    }

}
