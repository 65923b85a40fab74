package com.lorvaria.cleaner.base

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The open Application the app's own Application extends. It hands itself to utilcode's Utils as
 * soon as its context is attached, so Utils.getApp() answers on any thread (the ad config reads its
 * assets through it from a worker thread during attachBaseContext).
 */
open class BaseApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        Utils.init(this)
    }
}
