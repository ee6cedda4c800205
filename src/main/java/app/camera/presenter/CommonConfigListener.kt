/*
 * Network callbacks for CommonConfigPresenter: a non-null CommonConfig is cached as JSON under
 * COMMON_CONFIG_KEY, then the result, even null, is given to the view. Every callback reaches the
 * view only through attachedView, so nothing is shown once the view is detached.
 */
package app.camera.presenter

import app.camera.model.CommonConfig
import app.utils.JsonHelper
import app.utils.SpUtils
import com.qb.camera.module.base.BaseNetListener

class CommonConfigListener(val presenter: CommonConfigPresenter) : BaseNetListener {

    override fun onSuccess(result: Any?) {
        val commonConfig = result as CommonConfig?

        //保存到sp里面
        if (commonConfig != null) {
            SpUtils.put("COMMON_CONFIG_KEY", JsonHelper.toJson(commonConfig))
        }
        presenter.attachedView()?.showCommonConfig(commonConfig)
    }

    override fun onComplete() {
        presenter.attachedView()?.hideLoading()
    }

    override fun onError() {
        presenter.attachedView()?.showError()
    }

    override fun onFailure(t: String?) {
        presenter.attachedView()?.showError()
    }
}
