/*
 * Handles FCM callbacks: refreshed tokens are logged, and each message with a data payload
 * enqueues one MyWorker job. A notification payload becomes a local notification that opens
 * targetActivity, or WebActivity when targetActivity is unset. targetActivity is in the companion
 * object, so the host sets it once for every service instance, before messages arrive.
 */
package com.solnerix.crispylib

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import channels.ChannelFactory
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import compat.ChannelHelper

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "MyFirebaseMsgService"
        var targetActivity: Class<*>? = null
    }
    override fun onNewToken(token: String) {

        Log.d("MyFirebaseMsgService", "Refreshed token: $token")
        sendRegistrationTokenToServer(token)
    }
    private fun sendRegistrationTokenToServer(token: String?) {
        // If you need to send the token to your server, do it here.
        Log.d("MyFirebaseMsgService", "sendRegistrationTokenToServer($token)")
    }
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // TODO(developer): Handle FCM messages here.
        Log.d(TAG, "From: " + remoteMessage.from)
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)


            val work = OneTimeWorkRequestBuilder<MyWorker>().build()
            WorkManager.getInstance(this).beginWith(work).enqueue()

        }

        // 여기]서 메시지가 수신 노티피케이션 처리 Check if message contains a notification payload.
        remoteMessage.notification?.let {
            val messageBody = it.body
            Log.d(TAG, "Message Notification Body: $messageBody")
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

// Notification이 클릭되었을 때 실행할 Intent 설정
            val activityClass = targetActivity ?: WebActivity::class.java
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are finished and it comes to the front.
            val intent = Intent(this, activityClass).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Request code 0 and an intent without extras mean every notification reuses the same
            // PendingIntent. FLAG_IMMUTABLE states the mutability that apps targeting Android 12
            // or later must declare.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                this, 0/* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE
            )


// NotificationCompat.Builder를 사용하여 Notification 생성


            val notificationBuilder = NotificationCompat.Builder(this, "1")
                .setSmallIcon(R.drawable.icon_1024)
                .setContentTitle("FCM Message")
                .setContentText(messageBody)
                .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)

// 진동 패턴, 소리 설정
            notificationBuilder
                .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS) // 진동, 소리, 라이트 설정
                .setWhen(System.currentTimeMillis()) // 알림 시간 설정
                .setContentIntent(pendingIntent)

            // On Android O and later, vibration, sound and lights come from the channel, so these
            // builder settings apply only on older versions.
            notificationBuilder
                .setVibrate(longArrayOf(100, 200, 300)) // 진동 패턴 설정


            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelHelper.ensure()
                val channel = ChannelFactory.createChannel()
                // The builder targets channel id "1", so this channel must carry that id. Creating
                // a channel that already exists again does not reset the user's settings for it.
                notificationManager.createNotificationChannel(channel)
            }

            // The id is fixed at 0, so each new notification replaces the previous one and at most
            // one from this service is shown.
            notificationManager.notify(0, notificationBuilder.build())

        }
    }
    /**
     * MyWorker is a nested class rather than an inner one, with the (Context, WorkerParameters)
     * constructor that WorkManager's default factory instantiates by reflection.
     */
    class MyWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {


        override fun doWork(): Result {
            return Result.success()

        }
    }
}
