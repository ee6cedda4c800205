/*
 * Starts an asynchronous upload of one local file to an OSS bucket, and reports a stored object
 * key to whatever view the presenter has attached. The running task is kept on the presenter so it
 * can be cancelled later. The callback is built with the file name, the path and the object key.
 */
package app.camera.presenter

import android.app.Activity
import app.camera.model.EditConfig
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest

class UploadTask(
    val presenter: CameraConfigPresenter,
    val activity: Activity,
    val config: EditConfig,
    val fileName: String,
    val filePath: String,
) : Runnable {

    override fun run() {
        // No separator is added, so dir must end with its own slash: "security/photos/" plus
        // "a.jpg" gives "security/photos/a.jpg".
        val objectKey = config.dir + fileName
        val callback = UploadCallback(presenter, activity, fileName, filePath, objectKey)
        val credentials = OSSStsTokenCredentialProvider(config.accessKeyId, config.accessKeySecret, config.securityToken)
        val request = PutObjectRequest(config.bucketName, objectKey, filePath)
        // Assigning here replaces any earlier task, so only the latest upload can be cancelled
        // through the presenter.
        presenter.ossTask = OSSClient(activity, config.endpoint, credentials).asyncPutObject(request, callback)
    }
}

class UploadSuccessRunnable(val presenter: CameraConfigPresenter, fileName: String, filePath: String, val objectKey: String) :
    Runnable {
    override fun run() {
        // Does nothing when no view is attached, for example after detach.
        presenter.attachedView()?.onUploadSuccess(objectKey)
    }
}
