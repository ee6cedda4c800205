/*
 * Confirm and cancel callbacks for a dialog; confirm also receives the dialog itself.
 */
package app.dialog

import android.app.Dialog

interface DialogListener {
    fun onConfirm(dialog: Dialog)

    fun onCancel()
}
