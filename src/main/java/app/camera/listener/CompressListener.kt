/*
 * Reports the start, the output path or the failure of compressing one image file.
 */
package app.camera.listener

interface CompressListener {
    fun onStart()

    fun onSuccess(source: String, compressPath: String?)

    fun onError(source: String)
}
