/*
 * Handles clicks on the activity's popup options menu by branching on the item id to share the
 * app, open the terms or privacy page, or show the open-source licenses screen. Most actions go
 * through the activity's lottoScreen helper, which supplies the share and web-page calls, the
 * snackbar anchor id and the licenses title. The non-store share path instead takes a library
 * object from the App application.
 */
package app.menu

import android.content.Intent
import android.os.Build
import android.view.MenuItem
import android.widget.PopupMenu
import com.solnerix.loancalcpro.App
import com.solnerix.loancalcpro.LoanCalcProActivity
import com.solnerix.loancalcpro.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.snackbar.Snackbar

class OptionsMenuClickListener(private val activity: LoanCalcProActivity) :
    PopupMenu.OnMenuItemClickListener {


    override fun onMenuItemClick(item: MenuItem): Boolean {


        // Read on each click, so every branch uses the helper the activity holds at that moment.
        val uiHelper = activity.lottoScreen

        when (item.itemId) {

            R.id.share_app -> {

                // ONE store builds share their store link; other builds share through KakaoTalk
                if (uiHelper.isOneStoreInstall()) {
                    // This runs only after isOneStoreInstall() returned true, and appends the
                    // facebook_app_link string to the ONE store host.
                    val currentUrl =
                        if (uiHelper.isOneStoreInstall()) "https://onesto.re/" + uiHelper.activity
                            .getString(R.string.facebook_app_link) else "https://play.google.com/store/apps/details?id=" + uiHelper.activity.applicationContext.packageName
                    uiHelper.shareApp(currentUrl)
                } else {
                    // The cast needs the running application to be App; any other Application
                    // class throws ClassCastException here.
                    val kakaoLibrary = (activity.application as App).kakaoLibrary

                    val title = activity.getString(R.string.app_name)
                    val description = activity.getString(R.string.app_desc)
                    // Built from the runtime package name, so the shared link follows whatever
                    // package the build is installed under.
                    val executionUrl =
                        "https://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}"

                    kakaoLibrary.share2Kakao(
                        R.id.ic_share,
                        activity,
                        title,
                        description,
                        executionUrl
                    )
                }
            }

            R.id.terms_of_service -> {

                // Terms and privacy differ only in which URL and title strings they pass to the
                // same openWebPage call.
                val url = uiHelper.activity.getString(R.string.terms_url)
                val title = uiHelper.activity.getString(R.string.terms)
                uiHelper.openWebPage(url, title)

            }

            R.id.privacy_policy -> {

                val url = uiHelper.activity.getString(R.string.privacy_url)
                val title = uiHelper.activity.getString(R.string.privacy)
                uiHelper.openWebPage(url, title)

            }

            R.id.oos_licenses -> {
                // The licenses screen is not offered on Android 8.1
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    val errorMessage = ":Not available for this OS version."
                    val snackbar = Snackbar.make(
                        uiHelper.activity,
                        uiHelper.activity.window.decorView.rootView,
                        errorMessage,
                        Snackbar.LENGTH_SHORT
                    )
                    // Ties the snackbar to the view found by anchorViewId so it is positioned
                    // relative to that view.
                    snackbar.setAnchorView(uiHelper.activity.findViewById(uiHelper.anchorViewId))
                    snackbar.show()
                } else {
                    val intent = Intent(
                        uiHelper.activity,
                        OssLicensesMenuActivity::class.java
                    )
                    intent.putExtra("title", uiHelper.licensesTitle)
                    // Limits the intent to this app's own package, so only an activity inside the
                    // app can receive it.
                    intent.setPackage(uiHelper.activity.packageName)
                    uiHelper.activity.startActivity(intent)
                }

            }


        }
        // Returns true for every item, so the menu treats any click as handled, even an id no
        // branch matches.
        return true
    }
}
