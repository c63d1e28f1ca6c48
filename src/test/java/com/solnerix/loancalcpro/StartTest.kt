/*
 * Checks that the package's launcher intent names LoanCalcProActivity, and that the set-up screen
 * runs under App with its input fields, checkout button and 45 toggle buttons.
 */
package com.solnerix.loancalcpro

import android.content.Intent
import android.widget.EditText
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherIntentOpensTheCalculatorScreen() {
        val context = RuntimeEnvironment.getApplication()
        // !! fails the test with NullPointerException if no activity in the package answers the
        // launcher intent.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(LoanCalcProActivity::class.java, launch).setup().get()

        assertTrue(activity.application is App)
        assertEquals(LoanCalcProActivity::class.java.name, launch.component!!.className)
        // A view missing from the layout is null, which fails the is check just as a view of
        // another type does.
        for (id in intArrayOf(R.id.sky, R.id.ground, R.id.plant)) assertTrue(activity.findViewById<android.view.View>(id) is EditText)
        assertNotNull(activity.findViewById<MaterialButton>(R.id.checkout))
        assertEquals(45, activity.lottoScreen.toggleButtons.count { it is MaterialButton })
    }
}
