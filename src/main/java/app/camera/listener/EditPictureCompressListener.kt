/*
 * Relays compression events to EditPictureActivity: the start is reported to the activity, and on
 * success the path (possibly null) is stored before loadImage is called, while failure only shows
 * a toast.
 */
package app.camera.listener

import app.utils.ImageHelper
import com.qb.camera.module.camera.ui.EditPictureActivity
import com.shuke.xjdsa.R

class EditPictureCompressListener(val activity: EditPictureActivity): CompressListener {

    override fun onStart() {
        activity.onCompressStart()
    }

    override fun onSuccess(source: String, compressPath: String?) {
        activity.compressPath = compressPath
        activity.loadImage()
    }

    override fun onError(source: String) {
        ImageHelper.showToast(activity.getString(R.string.compress_error_hint_text))
    }

}
