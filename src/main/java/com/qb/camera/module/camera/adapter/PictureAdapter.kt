/*
 * Feeds a grid with thumbnails decoded from a media list, and asks for the next page when the
 * grid's last item comes into view. LoadMoreHelper registers itself as the grid's scroll listener.
 * Its two-value state lets it call the page loader once, and it calls it again only after reset
 * moves the state back to idle.
 */
package com.qb.camera.module.camera.adapter

import android.view.*
import android.widget.*
import app.utils.ImageHelper
import com.luck.picture.lib.entity.LocalMedia

class PictureAdapter(grid: GridView, loadNextPage: () -> Unit) : BaseAdapter() {

    val data = ArrayList<LocalMedia>()
    val loadMoreHelper = LoadMoreHelper(grid, loadNextPage)

    override fun getCount() = data.size

    override fun getItem(position: Int) = data[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused; otherwise a new ImageView is created.
        val view = convertView as ImageView? ?: ImageView(parent.context)
        view.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300)
        // Each bind decodes the file on the main thread, subsampled toward 200x200. A file that
        // cannot be decoded clears the image.
        view.setImageBitmap(ImageHelper.decode(data[position].realPath, 200, 200))
        return view
    }
}

// state 1: idle
class LoadMoreHelper(val target: GridView, val loadNextPage: () -> Unit) : AbsListView.OnScrollListener {

    /**
     * 2 marks a requested page; reset puts it back to idle.
     */
    var state = 1

    init {
        target.setOnScrollListener(this)
    }

    fun reset() {
        state = 1
    }

    fun loadMore() {
        // Fires only when idle, the grid is not empty and its last item is visible. With 60 items,
        // for example, lastVisiblePosition must be 59.
        if (state == 1 && target.count > 0 && target.lastVisiblePosition == target.count - 1) {
            state = 2
            loadNextPage()
        }
    }

    /**
     * Called repeatedly while the grid scrolls, so the state check is what keeps this to one
     * request per page.
     */
    override fun onScroll(view: AbsListView, first: Int, visible: Int, total: Int) = loadMore()

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
}
