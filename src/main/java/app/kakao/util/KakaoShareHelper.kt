/*
 * Shares a recommendation message followed by a link to KakaoTalk through an ACTION_SEND intent
 * bound to that app's package. When no activity can take the intent, it shows a snackbar and
 * copies only the link to the clipboard. share2Kakao builds the message from a title and
 * description and passes it on.
 */
package app.kakao.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View

import com.google.android.material.snackbar.Snackbar
import com.solnerix.loancalcpro.R

object KakaoShareHelper {

    /** Sends the app's name, description and link to KakaoTalk, or copies the link. */
    fun share2Kakao(viewId: Int, activity: Activity, title: String, description: String, url: String) =
        shareViaKakao(viewId, activity, url, "$title\n$description\n")

    /**
     * JvmStatic lets Java callers use this as a static method. The message is joined to the link
     * with no separator, so it should end in a newline, as the default does.
     */
    @JvmStatic
    fun shareViaKakao(
        viewId: Int, activity: Activity, myAppLink: String,
        message: String = "이 앱 정말 좋아요!\n당신께 강력히 추천합니다.\n"
    ) {
        try {
            // 카카오톡 앱으로 추천 문구와 링크 공유
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/html"
                putExtra(Intent.EXTRA_TEXT, message + myAppLink)

                // Specify the KakaoTalk app package
                setPackage("com.kakao.talk")
            }

            // This throws ActivityNotFoundException when nothing in the KakaoTalk package accepts
            // the intent, which leads to the clipboard fallback. Other exceptions still propagate.
            activity.startActivity(intent)
        } catch (activityException: ActivityNotFoundException) {
            // 카카오톡 앱이 설치되어 있지 않은 경우
            val snack = Snackbar.make(
                activity,
                activity.window.decorView.rootView,
                activity.getString(R.string.link_copied),
                Snackbar.LENGTH_SHORT
            )
            // viewId should name a view in this activity's layout, so the snackbar appears above
            // it.
            snack.setAnchorView(activity.findViewById<View>(viewId))
            snack.show()

            // 클립보드에 링크 복사
            val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only the link is copied here, without the message text.
            val clipData = ClipData.newPlainText("Copied Text", myAppLink)
            manager.setPrimaryClip(clipData)
        }
    }
}
