/*
 * Network result callbacks, and a base presenter that holds one nullable view between attach and
 * detach.
 */
package com.qb.camera.module.base

interface BaseNetListener {
    fun onSuccess(result: Any?)
    fun onComplete()
    fun onError()
    fun onFailure(t: String?)
}

open class BasePresenter<V> {
    protected var view: V? = null

    fun attach(view: V) {
        this.view = view
    }

    fun detach() {
        view = null
    }
}
