/*
 * App-wide helpers: JSON through Gson, a private "config" preferences file, debug logging, toasts,
 * and image work. Images are decoded in two passes, bounds first and then subsampled. Compression
 * writes a JPEG at quality 80 into the cache folder and reports through a CompressListener.
 */
package app.utils

import android.app.Activity
import android.content.*
import android.graphics.*
import android.util.Log
import android.widget.Toast
import app.camera.listener.CompressListener
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.qb.camera.App
import com.qb.camera.module.camera.ui.EditPictureActivity
import java.io.File

object JsonHelper {
    fun toJson(value: Any): String = Gson().toJson(value)
}

object SpUtils {
    /**
     * apply updates the in-memory preferences at once and writes them to disk in the background.
     */
    fun put(key: String, value: String) =
        App.instance.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply()
}

object LogUtils {
    fun log(message: String) = Log.d("Security", message)
}

object ImageHelper {

    fun showToast(text: String) = Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show()

    fun startEdit(activity: Activity, media: LocalMedia, from: Int, reqWidth: Int, reqHeight: Int) =
        activity.startActivity(Intent(activity, EditPictureActivity::class.java).putExtra("imageMedia", media)
            .putExtra("from", from).putExtra("reqWidth", reqWidth).putExtra("reqHeight", reqHeight))

    fun decode(path: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // Takes the smaller whole-number ratio, and the decoder rounds it down to a power of two,
        // so the result stays at least the requested size on both axes. For example, 4000x3000
        // with 200x200 gives min(20, 15) = 15, which becomes 8 and yields 500x375. With no
        // positive request size, or a ratio of 0 or 1, the full size is decoded.
        if (reqWidth > 0 && reqHeight > 0) options.inSampleSize = minOf(options.outWidth / reqWidth, options.outHeight / reqHeight)
        options.inJustDecodeBounds = false
        // Null when the file cannot be decoded, which compress turns into onError.
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Runs entirely on the caller's thread, so every listener call happens before compress
     * returns.
     */
    fun compress(context: Context, source: String, reqWidth: Int, reqHeight: Int, listener: CompressListener) {
        listener.onStart()
        // An undecodable source gets onError right after onStart, and no file is written.
        val bitmap = decode(source, reqWidth, reqHeight) ?: return listener.onError(source)
        // The nanoTime suffix gives every compression its own file, so compressing the same
        // picture twice yields two different paths.
        val target = File(context.cacheDir, "compress_${System.nanoTime()}.jpg")
        // use closes the stream even if writing throws.
        target.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        listener.onSuccess(source, target.path)
    }
}
