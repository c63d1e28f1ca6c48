/*
 * Tests the messaging service and the notification-permission flow. Messages are delivered as
 * intents to a MyFirebaseMessagingService built by Robolectric, and their effects are read back
 * from WorkManager, the notification manager shadow and the log. A data message must enqueue
 * MyWorker. A notification message must post on channel 1 with a tap target that changes once the
 * calculator has been started. Starting the calculator asks for POST_NOTIFICATIONS only when no
 * rationale is due and the permission is not yet held, and the FCM_TOKEN log shows whether the
 * token was fetched.
 */
package com.solnerix.crispylib

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import com.google.firebase.analytics.ktx.FirebaseAnalytics
import com.solnerix.loancalcpro.LoanCalcProActivity
import com.solnerix.loancalcpro.R
import com.solnerix.loancalcpro.startCalculator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each pair becomes a string extra on the messaging action intent, which the service reads as
     * a message field; then one onStartCommand runs on a newly created service.
     */
    private fun deliver(vararg extras: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, MyFirebaseMessagingService::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun dataMessageEnqueuesTheWorker() {
        // Runs androidx startup so WorkManager is initialised before the service enqueues work.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.solnerix.loancalcpro.androidx-startup")
        deliver("from" to "sender", "score" to "5")
        // WorkManager tags each request with its worker class name, so this finds the job the
        // service enqueued.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(MyFirebaseMessagingService.MyWorker::class.java.name).get()
        assertEquals(1, work.size)
    }

    @Test
    fun notificationMessageIsPostedOnChannelOneAndOpensTheTargetActivity() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cleared so the first tap opens WebActivity.
        MyFirebaseMessagingService.targetActivity = null
        deliver("notification.body" to "Rates fell")
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertNotNull(manager.getNotificationChannel("1"))
        assertEquals("1", notification.channelId)
        assertEquals(R.drawable.icon_1024, notification.smallIcon.resId)
        assertEquals("Rates fell", notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        assertEquals(WebActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // Once the calculator has been started, the next notification opens it instead.
        startCalculator()
        deliver("notification.body" to "Rates rose")
        // Still a single notification, so a new message replaces the previous one rather than
        // adding another.
        val tapped = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(LoanCalcProActivity::class.java.name, tapped.component!!.className)

        // A message with only a title carries no body text.
        deliver("notification.title" to "Rates")
        assertNull(shadowOf(manager).allNotifications.single().extras.getCharSequence(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun newTokenIsLoggedAndSent() {
        // A new token produces two log lines in order: the refresh, then the send.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("t-1")
        val logged = ShadowLog.getLogsForTag("MyFirebaseMsgService").map { it.msg }
        assertEquals(listOf("Refreshed token: t-1", "sendRegistrationTokenToServer(t-1)"), logged)
    }

    private fun tokenLogged() = ShadowLog.getLogsForTag("FCM_TOKEN").isNotEmpty()

    @Test
    fun notificationPermissionIsAskedUnlessGrantedOrARationaleIsDue() {
        val asked = startCalculator()
        // On this SDK, the first start asks for POST_NOTIFICATIONS alone and logs no token yet.
        val request = shadowOf(asked).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertTrue(!tokenLogged())
        // A result of 0 is PackageManager.PERMISSION_GRANTED, and after it the token is logged.
        asked.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertTrue(tokenLogged())

        ShadowLog.clear()
        // When a rationale is due, no request is made and no token is fetched.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        assertNull(shadowOf(startCalculator()).lastRequestedPermission)
        assertTrue(!tokenLogged())

        // With the permission already held, nothing is asked and the token is fetched straight
        // away.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertNull(shadowOf(startCalculator()).lastRequestedPermission)
        assertTrue(tokenLogged())
        assertNotNull(FirebaseAnalytics.instance)
    }

    @Test
    fun belowAndroid13TheTokenIsFetchedWithoutAsking() {
        val sdk = Build.VERSION.SDK_INT
        // Below API 33 the permission is not requested at runtime. SDK_INT is restored in finally
        // so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            assertNull(shadowOf(startCalculator()).lastRequestedPermission)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertTrue(tokenLogged())
    }
}
