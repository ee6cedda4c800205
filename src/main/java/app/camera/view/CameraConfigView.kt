/*
 * Contracts that presenters call back into: one for the camera config and upload progress, one for
 * the common config list.
 */
package app.camera.view

import app.camera.model.*

interface CameraConfigView {
    fun showCameraConfig(config: CameraConfig?)
    fun hideLoading()
    fun showError()
    fun onUploadStart()
    fun onUploadSuccess(objectKey: String)
    fun onUploadError(errorHint: String?, flag: Int)
}

interface CommonConfigView {
    fun showCommonConfig(config: CommonConfig?)
    fun hideLoading()
    fun showError()
}
