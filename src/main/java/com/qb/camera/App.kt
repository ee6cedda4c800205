/*
 * Publishes the running Application as App.instance from onCreate; reading it before that throws.
 */
package com.qb.camera

import android.app.Application
import app.delegates.NotNullVar

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        var instance: App by NotNullVar()
    }
}
