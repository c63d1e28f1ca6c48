/*
 * Runs a lotto screen inside a host Activity. It marks six drawn numbers on a list of buttons,
 * opens in-app web pages, and shares an app link with one fixed messaging app, falling back to the
 * clipboard. It also reacts to spinner selections by revealing result or toolbar views. The values
 * pickLottoNumbers draws also serve as indexes into toggleButtons. Nested types declare a URL
 * prefix allow-list, a Retrofit call that fetches one draw by its number, and the Gson-mapped
 * response.
 */
package com.solnerix.crispylib

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.transition.TransitionManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Handles the lotto screen inside activity. activity, toggleButtons and randomSource must be set
 * before any method that uses them runs.
 */
open class LottoScreen : AdapterView.OnItemSelectedListener {

    /**
     * This lives in the companion object, so one value is shared by every LottoScreen instance.
     */
    companion object {
        var active = false
    }

    lateinit var webView: WebView
    lateinit var activity: Activity
    var activityLauncher: ActivityResultLauncher<Intent>? = null

    @JvmField
    var isReady: Boolean = false
    var anyChecked: Boolean = false
    var licensesTitle: String? = null
    var versionName: String? = null
    var timestamp: Long = 0
    /**
     * This is the view id that shareApp's fallback uses to anchor its snackbar. When no view has
     * that id, findViewById returns null and no anchor is set.
     */
    var anchorViewId = 0
    /**
     * The list is indexed by drawn number, so position k holds the button for value k. Null
     * entries are skipped by both clear and pickLottoNumbers.
     */
    val toggleButtons = ArrayList<MaterialButton?>()
    lateinit var adapter: ArrayAdapter<String>
    lateinit var randomSource: RandomIndexSource

    private var dialog: Dialog? = null

    /**
     * Launches WebActivity restricted to this app's package. When activityLauncher is null, nothing
     * is launched.
     */
    fun openWebPage(url: String, title: String) {
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        // The flag is sent as the string "0", so the receiving activity must read it with
        // getStringExtra, not getIntExtra.
        intent.putExtra("notjava", "0")
        intent.setPackage(activity.packageName)


        activityLauncher?.launch(intent)

    }

    /** Resets every number button to the light color. */
    fun clear() {
        for (i in toggleButtons) {
            i?.setTextColor(Color.parseColor("#CDB7DA"))
        }
    }

    /**
     * Resets every number button to the light color, then draws six distinct values from
     * randomSource and marks those buttons dark.
     */
    fun pickLottoNumbers() {
        // Clearing first makes buttons marked by an earlier pick lose the dark color before the
        // new six are marked.
        clear()

        // Draws and discards 777 values, which advances the state of randomSource before the six
        // draws that are kept.
        for (i in 0 until 777) {
            randomSource.nextIndex()
        }
        val numbers = arrayListOf<Int>()
        repeat(6) {
            var number: Int
            // Redraws on duplicates so the six values are distinct. This loop only ends if nextIndex() can
            // return at least six different values.
            do {
                number = randomSource.nextIndex()

            } while (numbers.contains(number))
            numbers.add(number)
        }
        // Sorts ascending, e.g. [12, 3, 40, 7, 25, 1] becomes [1, 3, 7, 12, 25, 40]. The order
        // only changes which button is colored first, not the final colors.
        if (numbers.size > 1) {
            numbers.sort()
        }

        for (i in 0 until 6) {
            // Each drawn value is used directly as an index into toggleButtons, so nextIndex() must stay
            // within 0 until toggleButtons.size.
            toggleButtons[numbers[i]]?.setTextColor(Color.parseColor("#53341E"))
        }
    }


    object UrlAllowList {
        @JvmStatic
        fun isAllowedUrl(url: String): Boolean {
            // This is a case-sensitive prefix match: anything that starts with a listed entry
            // passes, so every intent:, market:, tel: or mailto: URL is allowed.
            return url.startsWith("https://www.notion.so/signup") ||
                    url.startsWith("https://www.notion.so/login") ||
                    url.startsWith("intent:") ||
                    url.startsWith("market:") ||
                    url.startsWith("tel:") ||
                    url.startsWith("mailto:") ||
                    url.startsWith("http://www.ftc.go.kr") ||
                    url.startsWith("https://www.facebook.com") ||
                    url.startsWith("https://www.instagram.com") ||
                    url.startsWith("https://appmaker.example/term") ||
                    url.startsWith("https://wordpress.org") ||
                    url.startsWith("https://apps.admob.com") ||
                    url.startsWith("https://firebase.google.com") ||
                    url.startsWith("https://play.google.com/store/apps/details?") ||
                    url.startsWith("https://itunes.apple.com/")
        }
    }

    /** True when ONE store installed the app: such builds share their ONE store link. */
    fun isOneStoreInstall(): Boolean =
        activity.packageManager.getInstallerPackageName(activity.packageName) == "com.skt.skaf.A000Z00040"

    /**
     * Sends a fixed Korean message with myAppLink appended, and only the com.kakao.talk package
     * may handle it. If that package cannot handle it, startActivity throws
     * ActivityNotFoundException and the catch branch runs.
     */
    fun shareApp(myAppLink: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/html"
                putExtra(Intent.EXTRA_TEXT, "이 앱 정말 좋아요!\n당신께 강력히 추천합니다.\n$myAppLink")
                setPackage("com.kakao.talk")

            }
            activity.startActivity(shareIntent)

        } catch (anf: ActivityNotFoundException) {
            // The clipboard fallback runs only when activity is a ComponentActivity; otherwise the
            // exception is swallowed with no feedback.
            if (activity is ComponentActivity) {
                val snackbar = Snackbar.make(
                    activity,
                    activity.window.decorView.rootView,
                    activity.getString(R.string.link_copied),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.setAnchorView(activity.findViewById(anchorViewId))
                snackbar.show()
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Only the bare link is copied, without the message text. "Copied Text" is the
                // label of the clip, not its content.
                val clip = ClipData.newPlainText("Copied Text", myAppLink)
                clipboard.setPrimaryClip(clip)
            }
        }
    }


    /**
     * Acts only for the hub spinner, found by comparing adapters by reference. Position 1 reveals
     * lottoresult, and any position above 1 reveals both floating buttons and the toolbar row. In
     * either case the spinner and lottotitle are hidden afterwards.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // 스피너에서 아이템이 선택되었을 때의 동작 정의

        val spinner = activity.findViewById<Spinner>(R.id.hub)
        val lottotitle = activity.findViewById<MaterialTextView>(R.id.lottotitle)
        val result = activity.findViewById<MaterialTextView>(R.id.lottoresult)
        if (spinner.adapter == parent?.adapter) {
            when (position) {
                // Spinner reports its initial selection through this callback, so returning here
                // stops the entry at position 0 from hiding the spinner.
                0 -> return

                1 -> {
                    val rootView = activity.window.decorView.rootView
                    // The transition must begin before the visibility change so that the next
                    // layout pass animates it. If it is called after, the change appears without
                    // animation.
                    TransitionManager.beginDelayedTransition(rootView as ViewGroup)
                    result.visibility = View.VISIBLE
                }

                else -> { // 다른 선택에 대한 기능
                    val rootView = activity.window.decorView.rootView
                    TransitionManager.beginDelayedTransition(rootView as ViewGroup)

                    val movablefab =
                        activity.findViewById<ExtendedFloatingActionButton>(R.id.movablefab)
                    val fabnewpick =
                        activity.findViewById<ExtendedFloatingActionButton>(R.id.fabnewpick)
                    val linearlayout =
                        activity.findViewById<LinearLayout>(R.id.linearlayout_lottotoolbar)
                    movablefab.visibility = View.VISIBLE
                    linearlayout.visibility = View.VISIBLE
                    fabnewpick.visibility = View.VISIBLE
                }
            }
            spinner.visibility = View.GONE
            lottotitle.visibility = View.GONE
        }

    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
        // 스피너에서 아무것도 선택되지 않았을 때의 동작 정의
    }

    /**
     * The token arrives asynchronously on the success listener and is only logged under the
     * FCM_TOKEN tag.
     */
    fun onNotificationPermissionGranted() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            Log.d("FCM_TOKEN", token)
        }
    }

    // Lotto API 호출을 위한 Retrofit 인터페이스 정의
    interface LottoApi {
        /**
         * The path is relative and is resolved against the base URL of the Retrofit instance.
         * encoded = true inserts both query values without further URL encoding.
         */
        @GET("common.do")
        fun getLottoDraw(
            @Query("drwNo", encoded = true) drwNo: Int,
            @Query("method", encoded = true) method: String
        ): Call<LottoResponse>
    }

    // Lotto API 응답 데이터 클래스 정의
    data class LottoResponse(
        @SerializedName("drwNo") private val drwNo: Int,
        @SerializedName("drwNoDate") val drwNoDate: String,
        @SerializedName("totSellamnt") private val totSellamnt: Long,
        @SerializedName("returnValue") private val returnValue: String,
        @SerializedName("firstWinamnt") private val firstWinamnt: Long,
        @SerializedName("firstPrzwnerCo") private val firstPrzwnerCo: Int,
        @SerializedName("firstAccumamnt") private val firstAccumamnt: Long,
        @SerializedName("drwtNo1") val drwtNo1: Int,
        @SerializedName("drwtNo2") val drwtNo2: Int,
        @SerializedName("drwtNo3") val drwtNo3: Int,
        @SerializedName("drwtNo4") val drwtNo4: Int,
        @SerializedName("drwtNo5") val drwtNo5: Int,
        @SerializedName("drwtNo6") val drwtNo6: Int,
        @SerializedName("bnusNo") val bonusNo: Int
    )
}
