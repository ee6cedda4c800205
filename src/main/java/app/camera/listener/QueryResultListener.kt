/*
 * Receives each page of media queried for ChoosePictureActivity and merges it into the activity's
 * picture list. A non-empty batch is appended to allMedia and advances page, and the adapter's
 * data is replaced by allMedia with duplicates removed; the adapter's load-more helper is then
 * reset and triggered. In every case, including a null or empty batch, the refresh layout's
 * load-more and refresh indicators are finished.
 */
package app.camera.listener

import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnQueryDataResultListener
import com.qb.camera.module.camera.ui.ChoosePictureActivity

import java.util.ArrayList
import java.util.LinkedHashSet

class QueryResultListener(val activity: ChoosePictureActivity) :
    OnQueryDataResultListener<LocalMedia>() {

    override fun onComplete(
        medias: ArrayList<LocalMedia>?,
        isHasMore: Boolean,
    ) {
        medias?.let { data ->
            if (data.isNotEmpty()) {
                activity.allMedia.addAll(data)
                activity.page++
                val totalList = ArrayList(LinkedHashSet(activity.allMedia))
                activity.adapter?.let {
                    if (totalList !== it.data) {
                        it.data.clear()
                        if (totalList.isNotEmpty()) {
                            it.data.addAll(totalList)
                        }
                    } else if (totalList.isNotEmpty()) {
                        val copy: List<LocalMedia> = ArrayList(totalList) // 如果源和目标相同则拷贝避免出现问题
                        it.data.clear()
                        it.data.addAll(copy)
                    } else {
                        it.data.clear()
                    }
                    it.loadMoreHelper?.let { helper ->
                        helper.reset()
                        helper.state = 1
                    }
                    it.notifyDataSetChanged()
                    it.loadMoreHelper?.loadMore()
                }

                // A batch shorter than 60 items is taken as the last page, so load-more is turned
                // off.
                if (data.size < PictureConfig.MAX_PAGE_SIZE) {
                    activity.binding.refreshLayout.setEnableLoadMore(false)
                }
            }

        }
        activity.binding.refreshLayout.finishLoadMore()

        activity.binding.refreshLayout.finishRefresh()
    }

}
