// Stand-in for the refresh layout, whose AAR needs the old support library.
package com.scwang.smart.refresh.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var loadMoreEnabled = true
    var refreshing = false
    var loadingMore = false

    fun setEnableLoadMore(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun finishRefresh() {
        refreshing = false
    }

    fun finishLoadMore() {
        loadingMore = false
    }
}
