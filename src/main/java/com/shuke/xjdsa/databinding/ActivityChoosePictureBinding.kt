/*
 * Inflates the chooser layout without a parent and exposes its refresh layout root and its grid. A
 * root of another type fails the cast, and a layout without a grid fails the !! check.
 */
package com.shuke.xjdsa.databinding

import android.view.LayoutInflater
import android.widget.GridView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuke.xjdsa.R

class ActivityChoosePictureBinding(val root: SmartRefreshLayout) {

    val refreshLayout = root
    val grid: GridView = root.findViewById(R.id.grid)!!

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityChoosePictureBinding(inflater.inflate(R.layout.activity_choose_picture, null) as SmartRefreshLayout)
    }
}
