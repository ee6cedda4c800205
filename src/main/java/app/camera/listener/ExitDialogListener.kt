/*
 * Handles the buttons of the exit dialog shown from EditPictureActivity: confirming dismisses the
 * dialog and passes the activity to onExitConfirmed, while cancelling either opens MainActivity or
 * finishes the activity depending on finishToMain.
 */
package app.camera.listener

import android.app.Dialog
import android.content.Intent
import app.dialog.DialogListener
import com.qb.camera.module.camera.ui.EditPictureActivity
import com.qb.camera.module.home.ui.MainActivity

class ExitDialogListener(val activity: EditPictureActivity, val finishToMain: Boolean) :
    DialogListener {

    override fun onConfirm(dialog: Dialog) {
        dialog.dismiss()
        EditPictureActivity.onExitConfirmed(activity)
    }

    override fun onCancel() {
        if (finishToMain) {
            Intent(activity, MainActivity::class.java).apply {
                activity.startActivity(this)
            }
        } else activity.finish()
    }

}
