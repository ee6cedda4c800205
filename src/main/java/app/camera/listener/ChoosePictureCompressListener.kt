/*
 * Handles the result of compressing a picture picked in ChoosePictureActivity: a loading dialog
 * covers the work, and on success the compressed path is stored on the media before it is routed
 * by fromPage. "again" hands the media back as the activity result, "xt" opens a compose or edit
 * screen depending on categoryCode, and any other value goes to ImageHelper.startEdit with the
 * requested width and height.
 */
package app.camera.listener

import android.app.Activity.RESULT_OK
import android.content.Intent
import app.utils.ImageHelper
import com.luck.picture.lib.entity.LocalMedia
import com.qb.camera.module.camera.ui.ChoosePictureActivity
import com.qb.camera.module.camera.ui.EditPictureActivity
import com.qb.camera.module.compose.ui.LzpxfPictureActivity
import com.shuke.xjdsa.R

class ChoosePictureCompressListener(
    val activity: ChoosePictureActivity,
    val media: LocalMedia,
) : CompressListener {

    override fun onStart() {
        activity.showLoadingDialog()
    }

    override fun onSuccess(
        source: String,
        compressPath: String?,
    ) {
        activity.hideLoadingDialog()
        media.compressPath = compressPath
        when (activity.fromPage) {
            "again" -> {
                Intent().apply {
                    putExtra("imageMedia", media)
                    activity.setResult(RESULT_OK, this)
                }
                activity.finish()
            }

            "xt" -> {
                // Only the lzpxf branch finishes this activity; the edit branch leaves it open
                // beneath EditPictureActivity.
                if (activity.categoryCode == "lzpxf") {
                    activity.startActivity(LzpxfPictureActivity.createIntent(activity, media))
                    activity.finish()
                } else {
                    Intent(activity, EditPictureActivity::class.java).apply {
                        putExtra("imageMedia", media)
                        putExtra("categoryCode", activity.categoryCode)
                        putExtra("from", 1)
                        activity.startActivity(this)
                    }
                }
            }

            else -> {
                ImageHelper.startEdit(activity, media,
                    1, activity.reqWidth, activity.reqHeight)
            }
        }
    }

    override fun onError(
        source: String,
    ) {
        activity.hideLoadingDialog()
        ImageHelper.showToast(activity.getString(R.string.compress_error_hint_text))
    }

}
