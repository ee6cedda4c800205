/*
 * Presenter for CommonConfigView that holds a ConfigRepository and exposes its attached view,
 * which may be null, for callbacks such as CommonConfigListener.
 */
package app.camera.presenter

import app.camera.repository.ConfigRepository
import app.camera.view.CommonConfigView
import com.qb.camera.module.base.BasePresenter

class CommonConfigPresenter: BasePresenter<CommonConfigView>() {

    val repository: ConfigRepository = ConfigRepository()

    // 供外部回调判断页面是否仍然存在
    fun attachedView(): CommonConfigView? = view

}
