/*
 * Tests the lotto screen of the calculator activity under Robolectric. It covers an age spinner
 * that decides which lotto views appear and a new-pick button that marks six of the 45 number
 * toggles. It also covers a forecast callback that fills seven icons and numbers plus a draw-date
 * line from a Retrofit answer, a web view client that clears history once after a flag is set, and
 * a draggable button. Views builds a fresh, hidden set of widgets and hands them to
 * ForecastViewsCallback, so each test can see exactly which views the callback made visible and
 * what it wrote. The network test runs against a local LottoServer and blocks until the date text
 * is filled.
 */
package com.solnerix.crispylib

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.solnerix.loancalcpro.LoanCalcProActivity
import com.solnerix.loancalcpro.idle
import com.solnerix.loancalcpro.startCalculator
import com.solnerix.loancalcpro.view
import com.solnerix.loancalcpro.waitFor
import lottoserver.LottoServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class LottoTest {
    /**
     * Selects a spinner entry, then calls idle() so the visibility checks come after the selection
     * has been handled.
     */
    private fun LoanCalcProActivity.select(position: Int) {
        view<Spinner>(R.id.hub).setSelection(position)
        idle()
    }

    @Test
    fun ageSpinner() {
        val first = startCalculator()
        // Position 0 keeps the spinner shown and the result view hidden.
        first.select(0)
        assertEquals(View.VISIBLE, first.view<View>(R.id.hub).visibility)
        assertEquals(View.GONE, first.view<View>(R.id.lottoresult).visibility)

        // Position 1 shows the result view but hides the movable button, the spinner itself and
        // the title.
        first.select(1)
        assertEquals(View.VISIBLE, first.view<View>(R.id.lottoresult).visibility)
        assertEquals(View.GONE, first.view<View>(R.id.movablefab).visibility)
        for (id in intArrayOf(R.id.hub, R.id.lottotitle)) assertEquals(View.GONE, first.view<View>(id).visibility)

        // A fresh activity is used so position 2 is checked from the starting state rather than
        // after position 1.
        val adult = startCalculator()
        adult.select(2)
        for (id in intArrayOf(R.id.movablefab, R.id.fabnewpick, R.id.linearlayout_lottotoolbar))
            assertEquals(View.VISIBLE, adult.view<View>(id).visibility)
        for (id in intArrayOf(R.id.hub, R.id.lottotitle)) assertEquals(View.GONE, adult.view<View>(id).visibility)
    }

    @Test
    fun newPickMarksSixDistinctNumbers() {
        val activity = startCalculator()
        // Entries are nullable, hence the !! in each check.
        val buttons = activity.lottoScreen.toggleButtons
        val light = Color.parseColor("#CDB7DA")
        val dark = Color.parseColor("#53341E")
        // Before any pick, every toggle shows the light colour.
        assertTrue(buttons.all { it!!.currentTextColor == light })
        // Run three times: each click must leave exactly six dark and 39 light, so an earlier pick
        // is replaced rather than added to.
        repeat(3) {
            activity.view<View>(R.id.fabnewpick).performClick()
            assertEquals(6, buttons.count { it!!.currentTextColor == dark })
            assertEquals(39, buttons.count { it!!.currentTextColor == light })
        }
    }

    private class Views(activity: LoanCalcProActivity) {
        /**
         * Seven icons and seven number texts match the seven numbers in a draw answer.
         */
        val icons = List(7) { ShapeableImageView(activity) }
        val texts = List(7) { MaterialTextView(activity) }
        val badges = listOf(MaterialTextView(activity), MaterialTextView(activity))
        val imageBadge = ShapeableImageView(activity)
        val date = MaterialTextView(activity)
        /**
         * Collects every widget so tests can check visibility across the whole set at once.
         */
        val all: List<View> = icons + texts + badges + imageBadge + date
        /**
         * The constructor takes the seven icons, then the seven texts, the two badges, the image
         * badge and the date, in that order.
         */
        fun callback() = ForecastViewsCallback(
            icons[0], icons[1], icons[2], icons[3], icons[4], icons[5], icons[6],
            texts[0], texts[1], texts[2], texts[3], texts[4], texts[5], texts[6], badges[0], badges[1], imageBadge, date
        )
        init {
            // Everything starts hidden so a test can tell which views the callback turned visible.
            all.forEach { it.visibility = View.GONE }
        }
    }

    @Test
    fun drawResultsFromTheLotteryServer() {
        val activity = startCalculator()
        val views = Views(activity)
        LottoServer().use { server ->
            // Retrofit answers on the main thread, as it does on a device.
            val api = Retrofit.Builder().baseUrl(server.baseUrl()).callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create()).build().create(LottoScreen.LottoApi::class.java)
            // The callback fills the views when the local server answers, on the main thread
            // because of the executor above.
            api.getLottoDraw(1, "getLottoNumber").enqueue(views.callback())
            // Blocks until the callback has written the date line.
            waitFor { views.date.text.isNotEmpty() }
        }
        // The server's date comes out as year, month and day with unit characters, the same
        // pattern the offline test checks for 2024-01-06.
        assertEquals("2002년 12월 07일 추첨", views.date.text.toString())
        // Apart from the date line, which is checked by its text, every view the callback owns
        // must now be visible.
        assertTrue((views.all - views.date).all { it.visibility == View.VISIBLE })
        val numbers = views.texts.map { it.text.toString().toInt() }
        // Seven distinct numbers, all within 1 to 45.
        assertEquals(7, numbers.toSet().size)
        assertTrue(numbers.all { it in 1..45 })
    }

    /**
     * Builds a successful answer with the fixed draw number 7, the given date and seven numbers;
     * the zeros and "success" fill the remaining constructor fields.
     */
    private fun response(date: String, vararg numbers: Int) = Response.success(
        LottoScreen.LottoResponse(7, date, 0, "success", 0, 0, 0,
            numbers[0], numbers[1], numbers[2], numbers[3], numbers[4], numbers[5], numbers[6])
    )

    @Test
    fun colourBandsAndDateLine() {
        val activity = startCalculator()
        val views = Views(activity)
        // The Call argument is null; the callback only reads the Response.
        views.callback().onResponse(null, response("2024-01-06", 10, 11, 20, 21, 30, 31, 41))
        assertEquals("2024년 01월 06일 추첨", views.date.text.toString())
        // Expected bands: 11 yellow, 20 and 21 red, 30 and 31 purple, 41 green.
        val bands = listOf(null, R.drawable.forecast_yellow_rounded, R.drawable.forecast_yellow_rounded,
            R.drawable.forecast_red_rounded, R.drawable.forecast_red_rounded, R.drawable.forecast_purple_rounded,
            R.drawable.forecast_green_rounded)
        for ((icon, band) in views.icons.zip(bands)) {
            // createdFromResId tells which drawable resource the icon was given.
            if (band == null) assertNull(icon.drawable) else assertEquals(band, shadowOf(icon.drawable).createdFromResId)
        }
        assertEquals(listOf("10", "11", "20", "21", "30", "31", "41"), views.texts.map { it.text.toString() })
        // A first number of 40 gives the first icon the purple band, the same band as 30 and 31.
        assertEquals(R.drawable.forecast_purple_rounded, Views(activity).apply {
            callback().onResponse(null, response("2024-01-06", 40, 1, 1, 1, 1, 1, 1))
        }.icons[0].let { shadowOf(it.drawable).createdFromResId })
    }

    @Test
    fun failedOrShortAnswersLeaveTheViews() {
        val activity = startCalculator()
        val views = Views(activity)
        // A network failure, two dates shorter than the 2024-01-06 form and an HTTP 500 must all
        // leave the views as they were.
        views.callback().onFailure(null, java.io.IOException("offline"))
        views.callback().onResponse(null, response("2024", 1, 2, 3, 4, 5, 6, 7))
        views.callback().onResponse(null, response("2024-1-6", 1, 2, 3, 4, 5, 6, 7))
        views.callback().onResponse(null, Response.error(500, okhttp3.ResponseBody.create(null, "")))
        // Every view is still hidden and the date line is still empty.
        assertTrue(views.all.all { it.visibility == View.GONE })
        assertEquals("", views.date.text.toString())
    }

    @Test
    fun screenWebViewClearsItsHistoryOnceAfterAFlaggedLoad() {
        val activity = startCalculator()
        val webView = activity.view<WebView>(R.id.sports)
        val client = shadowOf(webView).webViewClient as HistoryClearingWebViewClient
        assertTrue(activity.lottoScreen.webView === webView)
        // Before isReady is set, a finished page leaves the history alone.
        client.onPageFinished(webView, "https://example.org")
        assertFalse(shadowOf(webView).wasClearHistoryCalled())
        // Once the flag is set, the next finished page clears the history and resets the flag to
        // false, so one clear happens per flag.
        activity.lottoScreen.isReady = true
        client.onPageFinished(webView, "https://example.org")
        assertTrue(shadowOf(webView).wasClearHistoryCalled())
        assertFalse(activity.lottoScreen.isReady)
    }

    /**
     * Builds an event at view-local coordinates with down and event times of 0, and dispatches it
     * straight to the button.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun movableButtonDragsWithinItsParentAndTreatsAShortMoveAsAClick() {
        val activity = startCalculator()
        val parent = FrameLayout(activity)
        val fab = MovableFloatingActionButton(activity, null)
        // A 100 by 100 button with margins of 10 left, 20 top, 30 right and 40 bottom.
        parent.addView(fab, FrameLayout.LayoutParams(100, 100).apply { setMargins(10, 20, 30, 40) })
        activity.setContentView(parent, ViewGroup.LayoutParams(500, 800))
        parent.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 500, 800)
        var clicks = 0
        fab.setOnClickListener { clicks++ }

        touch(fab, MotionEvent.ACTION_DOWN, 50f, 50f)
        // A move far past the parent is clamped: x = 500 − 100 width − 30 right margin = 370, and
        // y = 800 − 100 − 40 = 660.
        touch(fab, MotionEvent.ACTION_MOVE, 5000f, 5000f)
        idle()
        assertEquals(500f - 100 - 30, fab.x)
        assertEquals(800f - 100 - 40, fab.y)
        touch(fab, MotionEvent.ACTION_UP, 5000f, 5000f)
        // Lifting after a drag does not count as a click.
        assertEquals(0, clicks)

        touch(fab, MotionEvent.ACTION_DOWN, 50f, 50f)
        // Dragging far the other way stops at the left and top margins, 10 and 20.
        touch(fab, MotionEvent.ACTION_MOVE, -5000f, -5000f)
        idle()
        assertEquals(10f, fab.x)
        assertEquals(20f, fab.y)
        touch(fab, MotionEvent.ACTION_UP, 150f, 50f)
        assertEquals(0, clicks)
        touch(fab, MotionEvent.ACTION_DOWN, 50f, 50f)
        // With no move in between, an UP 99 px right and 99 px down from the DOWN still counts as
        // one click.
        touch(fab, MotionEvent.ACTION_UP, 149f, 149f)
        assertEquals(1, clicks)
    }

    @Test
    fun logosInflateTheirLayouts() {
        val activity = startCalculator()
        // Each logo view inflates one child of the expected kind.
        assertTrue(BrandLogo(activity, null).getChildAt(0) is ImageView)
        assertTrue(EndingBack(activity, null).getChildAt(0) is TextView)
    }
}
