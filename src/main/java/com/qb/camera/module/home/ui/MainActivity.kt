/*
 * Home screen that loads the common config and turns each category into a button. A tap opens the
 * picture chooser with the category's page, code and request size as extras. The presenter stays
 * attached for the activity's lifetime, and the repository result reaches it through
 * CommonConfigListener.
 */
package com.qb.camera.module.home.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.*
import app.camera.model.CommonConfig
import app.camera.presenter.*
import app.camera.view.CommonConfigView
import com.qb.camera.module.camera.ui.ChoosePictureActivity
import com.shuke.xjdsa.R

class MainActivity : Activity(), CommonConfigView {

    private val presenter = CommonConfigPresenter()
    val content by lazy { LinearLayout(this).apply { orientation = LinearLayout.VERTICAL } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(content)
        presenter.attach(this)
        presenter.repository.loadCommonConfig(CommonConfigListener(presenter))
    }

    override fun showCommonConfig(config: CommonConfig?) {
        // A null config or category list adds nothing. Buttons are appended, so each call adds a
        // full set.
        config?.categories?.forEach { category ->
            val entry = Button(this)
            entry.text = category.name
            entry.setOnClickListener {
                startActivity(Intent(this, ChoosePictureActivity::class.java).putExtra("fromPage", category.fromPage)
                    .putExtra("categoryCode", category.code).putExtra("reqWidth", category.reqWidth)
                    .putExtra("reqHeight", category.reqHeight))
            }
            content.addView(entry)
        }
    }

    /**
     * No loading indicator is shown on this screen, so there is nothing to hide.
     */
    override fun hideLoading() {}

    /**
     * Load errors appear in the title bar.
     */
    override fun showError() = setTitle(R.string.load_error)

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }
}
