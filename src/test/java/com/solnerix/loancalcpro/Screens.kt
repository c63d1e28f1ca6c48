/*
 * Helpers for the Robolectric tests. startCalculator builds the activity from the package's
 * launcher intent and takes it through setup; the other functions read what the activity shows.
 * idle runs the work queued on the main looper, and waitFor and snackbarTexts call it before they
 * look so that posted results have landed.
 */
package com.solnerix.loancalcpro

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the calculator screen from the launcher intent, as the device does. */
fun startCalculator(): LoanCalcProActivity {
    val context = RuntimeEnvironment.getApplication()
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
    return Robolectric.buildActivity(LoanCalcProActivity::class.java, launch).setup().get()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until the condition holds (work on other threads posts back to it). */
fun waitFor(condition: () -> Boolean) {
    // Gives up with IllegalStateException after ten seconds. Each round sleeps 5 ms so other
    // threads can post their results, then drains the looper before the condition is checked
    // again.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(5)
        idle()
    }
}

/** The texts of the snackbars showing on the activity's window. */
fun snackbarTexts(activity: Activity): List<String> {
    idle()
    val found = ArrayList<String>()
    fun walk(view: View) {
        if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) found.add(view.text.toString())
        // Recurses into every child, so a snackbar at any depth under the decor view is found;
        // with none showing, the list is empty.
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(activity.window.decorView)
    return found
}

fun <T : View> Activity.view(id: Int): T = findViewById(id)

fun Activity.text(id: Int): String = view<TextView>(id).text.toString()
