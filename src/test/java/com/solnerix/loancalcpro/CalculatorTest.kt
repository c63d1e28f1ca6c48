/*
 * Drives LoanCalcProActivity's loan form: amount (sky), term (ground), rate (plant), the term unit
 * and repayment type buttons. The results are read back as newline-separated column text. The
 * helpers type into fields, fill the whole form in a fixed order and wait until the result scroll
 * view is visible, since the table appears only later. Tests cover input filtering,
 * amount-in-words text in English and Korean locales, and the three repayment schedules with
 * worked numbers. They also cover validation messages, back-press handling and the close and
 * keyboard buttons. The default locale is saved at construction and restored after each test
 * because one test switches it.
 */
package com.solnerix.loancalcpro

import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * setText fires the field's text watchers just as typing does, so the filters and formatting
     * run.
     */
    private fun LoanCalcProActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /**
     * Clicking yahoo sets the term unit to months and empties the field, so it must come before
     * the term is typed.
     */
    private fun LoanCalcProActivity.calculate(amount: String, months: String, rate: String, typeButton: Int) {
        type(R.id.sky, amount)
        view<View>(R.id.yahoo).performClick()
        type(R.id.ground, months)
        type(R.id.plant, rate)
        view<View>(typeButton).performClick()
        view<View>(R.id.checkout).performClick()
    }

    private fun LoanCalcProActivity.awaitResult() =
        waitFor { view<View>(R.id.result_scroll).visibility == View.VISIBLE }

    /**
     * Each column is one text view with a line per row. Row 0 is the header, so index 1 is the
     * first instalment.
     */
    private fun LoanCalcProActivity.column(id: Int) = text(id).split("\n")

    @Test
    fun amountFieldGroupsDigitsAndPutsBackAnAmountOverTheCap() {
        val activity = startCalculator()
        activity.type(R.id.sky, "1234567")
        // Digits are grouped in threes with commas.
        assertEquals("1,234,567", activity.text(R.id.sky))
        // A value one over 10,000,000,000,000 is refused and the previous text put back; the cap
        // itself is accepted.
        activity.type(R.id.sky, "10000000000001")
        assertEquals("1,234,567", activity.text(R.id.sky))
        activity.type(R.id.sky, "10000000000000")
        assertEquals("10,000,000,000,000", activity.text(R.id.sky))
    }

    @Test
    fun amountInWords() {
        val english = startCalculator()
        // In English, amounts below 1,000 stay as digits; larger ones get one decimal and a scale
        // word, e.g. 1500 → 1.5 Thousand and 2000000000 → 2.0 Billion; an empty amount gives empty
        // text.
        for ((amount, words) in listOf(
            "999" to "999", "1500" to "1.5 Thousand", "1500000" to "1.5 Million",
            "2000000000" to "2.0 Billion", "3000000000000" to "3.0 Trillion", "" to ""
        )) {
            english.type(R.id.sky, amount)
            assertEquals(words, english.text(R.id.api30))
        }
        // In Korean, the amount is split into four-digit groups with unit characters: 1234567890 →
        // 12억 3456만 7890원. Groups that are zero are dropped, as in 1조원.
        Locale.setDefault(Locale.KOREA)
        val korean = startCalculator()
        for ((amount, words) in listOf(
            "1234567890" to "12억 3456만 7890원", "1000000000000" to "1조원", "50000" to " 5만원", "" to "원"
        )) {
            korean.type(R.id.sky, amount)
            assertEquals(words, korean.text(R.id.api30))
        }
    }

    @Test
    fun termUnitSwitchSetsTheLabelEmptiesTheFieldAndLimitsTheTerm() {
        val activity = startCalculator()
        activity.type(R.id.ground, "30")
        // yahoo switches the term to months: it sets the label, empties the field and clears
        // termInYears.
        activity.view<View>(R.id.yahoo).performClick()
        assertEquals("months", activity.text(R.id.everestkey))
        assertEquals("", activity.text(R.id.ground))
        assertFalse(activity.termInYears)
        activity.type(R.id.ground, "999")
        // In months, 999 is the largest term accepted; 1000 is refused and 999 kept.
        activity.type(R.id.ground, "1000")
        assertEquals("999", activity.text(R.id.ground))

        // salienttext switches to years: it empties the field again, and 100 is the largest term
        // accepted.
        activity.view<View>(R.id.salienttext).performClick()
        assertEquals("years", activity.text(R.id.everestkey))
        assertEquals("", activity.text(R.id.ground))
        assertTrue(activity.termInYears)
        activity.type(R.id.ground, "100")
        activity.type(R.id.ground, "101")
        assertEquals("100", activity.text(R.id.ground))
    }

    @Test
    fun rateFieldPutsBackRejectedRates() {
        val activity = startCalculator()
        activity.type(R.id.plant, "6.125")
        // Each refused entry leaves 6.125 in place. 6.1234 shows four decimals are refused where
        // three were accepted, and 31 is refused while 30 is accepted.
        for (rejected in listOf("123", "6.1234", "31")) {
            activity.type(R.id.plant, rejected)
            assertEquals(rejected, "6.125", activity.text(R.id.plant))
        }
        activity.type(R.id.plant, "30")
        assertEquals("30", activity.text(R.id.plant))
    }

    @Test
    fun repaymentTypeButtons() {
        val activity = startCalculator()
        // world selects type 1 (equal principal), fuel type 2 (principal at the end) and bot type
        // 0 (level payment), as the schedule tests below use them.
        activity.view<View>(R.id.world).performClick()
        assertEquals(1, activity.repaymentType)
        activity.view<View>(R.id.fuel).performClick()
        assertEquals(2, activity.repaymentType)
        activity.view<View>(R.id.bot).performClick()
        assertEquals(0, activity.repaymentType)
    }

    @Test
    fun levelPaymentSchedule() {
        // 10,000,000 at 6 % over 12 months: 50,000 × 1.005^12 / (1.005^12 − 1) = 860,664.30 a month,
        // 327,971.56 interest in all.
        val activity = startCalculator()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown first so the test can check that calculating hides it.
        imm.showSoftInput(activity.view(R.id.sky), 0)
        activity.calculate("10000000", "12", "6", R.id.bot)
        assertFalse(shadowOf(imm).isSoftInputVisible)
        activity.awaitResult()
        // All twelve rows show 860,664 after rounding. Row 1 splits into 50,000 interest
        // (10,000,000 × 0.005) and 810,664 principal.
        assertEquals(List(12) { "860,664" }, activity.column(R.id.result_payment).subList(1, 13))
        assertEquals("810,664", activity.column(R.id.result_principal)[1])
        assertEquals("50,000", activity.column(R.id.result_interest)[1])
        assertEquals("0", activity.column(R.id.result_balance)[12])
        // The totals text lists principal, interest and their sum, each followed by a space;
        // 327,971.56 rounds to 327,972.
        assertEquals("10,000,000 \n327,972 \n10,327,972 ", activity.text(R.id.result_total_value))
        // Once the result is shown, the progress view is hidden and the calculate button can be
        // clicked again.
        assertEquals(View.GONE, activity.view<View>(R.id.progress).visibility)
        assertTrue(activity.view<View>(R.id.checkout).isClickable)
    }

    @Test
    fun equalPrincipalScheduleIsSplitOverTheTwoColumnSets() {
        // Interest on a falling balance: 0.005 × 10,000,000 × (12 + 1) / 2 = 325,000.
        val activity = startCalculator()
        activity.calculate("10000000", "12", "6", R.id.world)
        activity.awaitResult()
        // Twelve rows are split across two column sets: the first holds the header, rows 1 to 6
        // and an empty line; the second holds rows 7 to 12 with no header, then empty lines.
        assertEquals(listOf("No.", "1", "2", "3", "4", "5", "6", ""), activity.column(R.id.result_no))
        assertEquals(listOf("7", "8", "9", "10", "11", "12", "", "", ""), activity.column(R.id.result_no2))
        // 10,000,000 / 12 = 833,333.33 principal, so row 1 pays 833,333 + 50,000 interest =
        // 883,333.
        assertEquals("833,333", activity.column(R.id.result_principal)[1])
        assertEquals("883,333", activity.column(R.id.result_payment)[1])
        // Index 5 of the second set is row 12: 0.005 × 833,333.33 remaining = 4,166.67, shown as
        // 4,167.
        assertEquals("4,167", activity.column(R.id.result_interest2)[5])
        assertEquals("0", activity.column(R.id.result_balance2)[5])
        assertEquals("10,000,000 \n325,000 \n10,325,000 ", activity.text(R.id.result_total_value))
    }

    @Test
    fun principalAtTheEndSchedule() {
        val activity = startCalculator()
        activity.calculate("10000000", "12", "6", R.id.fuel)
        activity.awaitResult()
        // The principal is 0 until the end, so each month pays only the 50,000 interest. Row 12
        // (index 5 of the second set) adds the full 10,000,000, and interest totals 12 × 50,000 =
        // 600,000.
        assertEquals("0", activity.column(R.id.result_principal)[1])
        assertEquals("50,000", activity.column(R.id.result_payment)[6])
        assertEquals("10,000,000", activity.column(R.id.result_principal2)[5])
        assertEquals("10,050,000", activity.column(R.id.result_payment2)[5])
        assertEquals("10,000,000 \n600,000 \n10,600,000 ", activity.text(R.id.result_total_value))
    }

    @Test
    fun missingInputsAreReportedInOrderAndAHighRateOnlyWarns() {
        val activity = startCalculator()
        activity.view<View>(R.id.checkout).performClick()
        // With nothing entered, only the amount message is shown.
        assertEquals(listOf(activity.getString(R.string.enter_amount)), snackbarTexts(activity))
        activity.type(R.id.sky, "1000000")
        activity.view<View>(R.id.checkout).performClick()
        // With the amount filled, the rate is asked for next, before the term.
        assertTrue(snackbarTexts(activity).contains(activity.getString(R.string.enter_rate)))
        activity.type(R.id.plant, "25")
        activity.view<View>(R.id.checkout).performClick()
        assertTrue(snackbarTexts(activity).contains(activity.getString(R.string.enter_term)))
        activity.type(R.id.ground, "1")
        activity.view<View>(R.id.checkout).performClick()
        // A rate of 25 shows a high-rate warning, but the calculation still goes ahead.
        assertTrue(snackbarTexts(activity).contains(activity.getString(R.string.rate_too_high)))
        activity.awaitResult()
        assertEquals(13, activity.column(R.id.result_no).size - 1)
    }

    @Test
    fun clearedAmountOrRateIsAskedForAgain() {
        val activity = startCalculator()
        activity.calculate("1000000", "12", "5", R.id.bot)
        activity.awaitResult()
        // After a result, clearing the amount or the rate makes calculate ask for it again.
        activity.type(R.id.sky, "")
        activity.view<View>(R.id.checkout).performClick()
        assertTrue(snackbarTexts(activity).contains(activity.getString(R.string.enter_amount)))
        activity.type(R.id.sky, "1000000")
        activity.type(R.id.plant, "")
        activity.view<View>(R.id.checkout).performClick()
        assertTrue(snackbarTexts(activity).contains(activity.getString(R.string.enter_rate)))
    }

    @Test
    fun backTwiceWithinThreeSecondsCloses() {
        val activity = startCalculator()
        // The device has been up longer than 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The first press only shows the back message and keeps the activity open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(activity.getString(R.string.backButtonMsg)), snackbarTexts(activity))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A second press 2 s later falls within the 3 s window and finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeButtonsAndKeyboardButton() {
        // Each of these buttons finishes the activity, so a fresh one is started for each.
        for (id in intArrayOf(R.id.menu_18, R.id.local, R.id.uk)) {
            val activity = startCalculator()
            activity.view<View>(id).performClick()
            assertTrue(activity.isFinishing)
        }
        val activity = startCalculator()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activity.view(R.id.sky), 0)
        // Clicking the overlay hides the keyboard.
        activity.view<View>(R.id.overlay).performClick()
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun resultTableScrollViewsReportTouchesToTheActivity() {
        val activity = startCalculator()
        val move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1f, 1f, 0)
        // A MOVE on the vertical scroll view sets scrollingV and an UP on the horizontal one
        // clears it, so both views report to the same flag.
        activity.vScroll.dispatchTouchEvent(move)
        assertTrue(activity.scrollingV)
        activity.hScroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertFalse(activity.scrollingV)
    }
}
