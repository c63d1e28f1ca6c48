/*
 * Builds the app-open ad manager once per process in onCreate; the share helper is a singleton
 * object referenced when the App is constructed.
 */
package com.solnerix.loancalcpro

import android.app.Application
import app.kakao.util.KakaoShareHelper
import unnamed.AppOpenAdManager

/** The application: it holds the app-open ad manager and the KakaoTalk sharing helper. */
class App : Application() {
    /**
     * Reading this before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var crispyAppManager: AppOpenAdManager
    val kakaoLibrary = KakaoShareHelper

    override fun onCreate() {
        super.onCreate()
        crispyAppManager = AppOpenAdManager(this)
    }
}
