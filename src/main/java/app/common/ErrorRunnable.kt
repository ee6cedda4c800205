/*
 * Runnable that hands an upload error hint and flag to the attached view, and does nothing if none
 * is attached.
 */
package app.common

import app.camera.presenter.CameraConfigPresenter

class ErrorRunnable(val presenter: CameraConfigPresenter, val errorHint: String?, val flag: Int) : Runnable {
    override fun run() {
        presenter.attachedView()?.onUploadError(errorHint, flag)
    }
}
