/*
 * Two screens of the picture flow. One lists device media page by page and compresses the tapped
 * picture. The other shows the compressed result, lets the user pick again, and uploads the result
 * through the presenter. Selection settings travel as the intent extras fromPage, categoryCode,
 * reqWidth and reqHeight. The edit screen is attached to a CameraConfigPresenter from onCreate to
 * onDestroy and loads the camera config to set its title. What follows a compression or a dialog
 * answer is left to the listener objects each screen creates.
 */
package com.qb.camera.module.camera.ui

import android.app.*
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import app.camera.listener.*
import app.camera.model.CameraConfig
import app.camera.presenter.CameraConfigPresenter
import app.camera.view.CameraConfigView
import app.utils.ImageHelper
import com.luck.picture.lib.config.*
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.loader.LocalMediaPageLoader
import com.qb.camera.module.camera.adapter.PictureAdapter
import com.shuke.xjdsa.R
import com.shuke.xjdsa.databinding.ActivityChoosePictureBinding
import java.io.File

class ChoosePictureActivity : Activity() {

    /**
     * These getters read the extras on every access. A missing int gives 0, which turns off
     * subsampling in decode.
     */
    val fromPage get() = intent.getStringExtra("fromPage")
    val categoryCode get() = intent.getStringExtra("categoryCode")
    val reqWidth get() = intent.getIntExtra("reqWidth", 0)
    val reqHeight get() = intent.getIntExtra("reqHeight", 0)
    val allMedia = ArrayList<LocalMedia>()
    /**
     * Page number passed to the loader, starting at 1.
     */
    var page = 1
    val binding by lazy { ActivityChoosePictureBinding.inflate(layoutInflater) }
    /**
     * Lazy, so the grid exists before the adapter. Creating the adapter also installs the scroll
     * listener that calls loadPage.
     */
    val adapter by lazy { PictureAdapter(binding.grid, ::loadPage) }
    private val loading by lazy { ProgressDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.grid.adapter = adapter
        // Compression runs synchronously on the main thread inside this click.
        binding.grid.setOnItemClickListener { _, _, position, _ ->
            val media = adapter.data[position]
            ImageHelper.compress(this, media.realPath, reqWidth, reqHeight, ChoosePictureCompressListener(this, media))
        }
        // Loads the first page at once; later pages are requested by scrolling to the end of the
        // grid.
        loadPage()
    }

    fun loadPage() {
        // No query is made once load-more has been turned off on the refresh layout.
        if (binding.refreshLayout.loadMoreEnabled) {
            LocalMediaPageLoader(this, SelectorConfig()).loadPageMediaData(PictureConfig.ALL.toLong(), page, PictureConfig.MAX_PAGE_SIZE, QueryResultListener(this))
        }
    }

    fun showLoadingDialog() = loading.show()

    fun hideLoadingDialog() = loading.dismiss()
}

class EditPictureActivity : Activity(), CameraConfigView {

    val presenter = CameraConfigPresenter()
    /**
     * Read by loadImage and onExitConfirmed. Null means nothing has been compressed, and then
     * confirming exit uploads nothing.
     */
    var compressPath: String? = null
    val image by lazy { ImageView(this) }
    private val loading by lazy { ProgressDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        image.setOnClickListener { // chooses another picture
            // Request code 1 is not checked in onActivityResult, so any returned intent that
            // carries a picture gets compressed.
            startActivityForResult(Intent(this, ChoosePictureActivity::class.java).putExtra("fromPage", "again"), 1)
        }
        setContentView(image)
        // Attached before the load starts, because the presenter reports to the attached view.
        presenter.attach(this)
        presenter.loadCameraConfig()
        // The starting intent carries the first picture under "imageMedia".
        compress(intent)
    }

    private fun compress(data: Intent?) {
        // Without a picture extra, such as a cancelled pick that returns null data, nothing
        // happens.
        val media = data?.getParcelableExtra<LocalMedia>("imageMedia") ?: return
        // The size limits always come from the starting intent, never from the result intent
        // passed in.
        ImageHelper.compress(this, media.realPath, intent.getIntExtra("reqWidth", 0), intent.getIntExtra("reqHeight", 0),
            EditPictureCompressListener(this))
    }

    /**
     * Result and request codes are ignored; only the picture in the data matters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = compress(data)

    fun onCompressStart() = loading.show()

    /**
     * Decodes compressPath at full size; an unreadable file clears the image.
     */
    fun loadImage() {
        loading.dismiss()
        image.setImageBitmap(BitmapFactory.decodeFile(compressPath))
    }

    override fun onBackPressed() {
        // super is never called, so back only opens this dialog. The listener is told whether the
        // screen was opened with a category code.
        val listener = ExitDialogListener(this, intent.getStringExtra("categoryCode") != null)
        AlertDialog.Builder(this).setMessage(R.string.exit_hint)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> listener.onConfirm(dialog as Dialog) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onCancel() }.show()
    }

    override fun showCameraConfig(config: CameraConfig?) {
        // A null config clears the title.
        title = config?.title
    }

    override fun hideLoading() = loading.dismiss()

    override fun showError() = tell(getString(R.string.load_error))

    override fun onUploadStart() = loading.show()

    override fun onUploadSuccess(objectKey: String) = tell(getString(R.string.upload_success, objectKey))

    override fun onUploadError(errorHint: String?, flag: Int) = tell(errorHint)

    /**
     * Every message path dismisses the loading dialog first. A null message shows as "null"
     * because of the template.
     */
    private fun tell(message: String?) {
        loading.dismiss()
        ImageHelper.showToast("$message")
    }

    override fun onDestroy() {
        // Any running upload is cancelled. After detaching, late runnables find no attached view
        // and do nothing.
        presenter.ossTask?.cancel()
        presenter.detach()
        super.onDestroy()
    }

    companion object {
        fun onExitConfirmed(activity: EditPictureActivity) {
            // Uploads under the file's own name; with no compressed file nothing is sent.
            activity.compressPath?.let { activity.presenter.uploadFile(activity, File(it).name, it) }
        }
    }
}
