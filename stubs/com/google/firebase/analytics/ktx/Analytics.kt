package com.google.firebase.analytics.ktx

import android.util.Log
import com.google.firebase.ktx.Firebase

/** Stand-in for Firebase Analytics (its backend can't be had here): one shared instance, made on first use. */
class FirebaseAnalytics internal constructor() {
    companion object {
        var instance: FirebaseAnalytics? = null
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance ?: FirebaseAnalytics().also {
        FirebaseAnalytics.instance = it
        Log.d("FirebaseAnalytics", "analytics set up")
    }
