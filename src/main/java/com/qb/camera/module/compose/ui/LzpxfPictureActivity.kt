/*
 * Shows, at full size, the picture at the compressPath of the LocalMedia passed as "imageMedia";
 * createIntent builds that intent.
 */
package com.qb.camera.module.compose.ui

import android.app.Activity
import android.content.*
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia

class LzpxfPictureActivity : Activity() {

    val image by lazy { ImageView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when the intent has no media extra, so this screen must be started with
        // createIntent or an equivalent intent.
        image.setImageBitmap(BitmapFactory.decodeFile(intent.getParcelableExtra<LocalMedia>("imageMedia")!!.compressPath))
        setContentView(image)
    }

    companion object {
        fun createIntent(context: Context, media: LocalMedia) =
            Intent(context, LzpxfPictureActivity::class.java).putExtra("imageMedia", media)
    }
}
