/*
 * Builds a loan repayment calculator screen and runs its schedule computation. onCreate wires the
 * amount, term and rate fields to TextWatchers that cap and normalize input into the fields
 * formattedAmount, termValue and rateText; the term-unit and repayment-type radio buttons hand the
 * activity to listener classes. SetResultString reads those fields, checks them, builds a
 * month-by-month schedule on Dispatchers.IO in units of 1/10000 of the currency, then writes the
 * columns and totals to text views on the main thread. The lottoScreen object carries state shared
 * with the back-press callback, the spinner, the button list and the WebView, and onTouch tracks
 * pinch and vertical-scroll state for the result table.
 */
package com.solnerix.loancalcpro

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import app.menu.CalculateClickListener
import app.menu.EqualPrincipalListener
import app.menu.LevelPaymentListener
import app.menu.MenuClickListener
import app.menu.MonthLabelListener
import app.menu.PrincipalAtEndListener
import app.menu.YearLabelListener
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.solnerix.crispylib.HistoryClearingWebViewClient
import com.solnerix.crispylib.MyFirebaseMessagingService
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import com.solnerix.crispylib.LottoScreen
import com.solnerix.crispylib.RandomIndexSource
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import runtime.BooleanHolder
import runtime.ObjectHolder

/**
 * Serves as its own coroutine scope on the main dispatcher and as the single touch listener for
 * both result scroll views, so gesture state in the fields near onTouch is shared between them.
 */
class LoanCalcProActivity : AppCompatActivity(), CoroutineScope, View.OnTouchListener {

    /**
     * Parent job of every coroutine launched in this scope; onDestroy cancels it, and as a
     * SupervisorJob a failing child does not cancel its siblings.
     */
    val scope = SupervisorJob()
    /**
     * Coroutines launched here start on the main thread, which SetResultString needs because it
     * touches views before and after its withContext(Dispatchers.IO) block.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope

    /**
     * Holds state read by several parts of this class: the activity reference, the back-press
     * timestamp and flag, the spinner adapter, the button list and the WebView.
     */
    val lottoScreen = LottoScreen()

    companion object {
        // Compared against the Long unit counts in the Korean amount-in-words text; the Int widens
        // to Long in those comparisons.
        const val DEFAULT_ZERO = 0
    }

    /**
     * Parses the text as a Long and regroups it in threes, so "1234567" becomes "1,234,567". An
     * empty string gives an empty string, and text that does not parse, such as "12a" or a value
     * beyond Long range, gives a localized error word.
     */
    fun formatAmount(str: String): String {
        if (str.length == 0) return ""
        val number: Long? = str.toLongOrNull()
        if (number == null) {
            if (Locale.getDefault().language == "ko") return "에러"
            return "Error"
        }
        // US symbols keep the comma as the grouping separator in every locale, which the amount
        // watcher and SetResultString rely on when they strip commas before parsing.
        return DecimalFormat("###,###", DecimalFormatSymbols(Locale.US)).format(number)
    }

    @JvmField
    var termInYears: Boolean = true
    /**
     * Last accepted term as a number, in years or months depending on termInYears; SetResultString
     * reads it.
     */
    var termValue: Long = 0L

    /**
     * Last amount text accepted by the amount watcher, with commas. The watcher compares incoming
     * text with it to recognize the echo of its own setText call, and ResultRefresher passes it to
     * SetResultString.
     */
    var formattedAmount: String = ""
    /**
     * Last accepted rate text; SetResultString parses it as a Double, and the rate watcher
     * compares against it to stop its own setText echo.
     */
    var rateText: String = ""
    /**
     * Last accepted term text; the term watcher restores it when input exceeds the cap.
     */
    var termText: String = ""
    @JvmField
    var repaymentType: Int = 0

    /**
     * Registered enabled, so it consumes every back press; when lottoScreen.anyChecked is false a
     * press does nothing at all.
     */
    val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (lottoScreen.anyChecked) {
                    // Second press within 3000 ms of the recorded timestamp finishes the activity.
                    // With a press recorded at elapsedRealtime 10000, a press at 12500 exits,
                    // while one at 13500 shows the snackbar again and restarts the window.
                    // elapsedRealtime is monotonic, so wall-clock changes do not affect the
                    // window.
                    if (SystemClock.elapsedRealtime() - lottoScreen.timestamp < 3000L)
                        lottoScreen.activity.finish()
                    else {
                        val snackbar =
                            Snackbar.make(
                                lottoScreen.activity,
                                lottoScreen.activity.window.decorView.rootView,
                                lottoScreen.activity.getString(R.string.backButtonMsg),
                                Snackbar.LENGTH_SHORT
                            )
                        // Anchors the snackbar to the view whose id onCreate stores in
                        // lottoScreen.anchorViewId.
                        snackbar.anchorView =
                            lottoScreen.activity.findViewById<View>(lottoScreen.anchorViewId)
                        snackbar.show()
                        // The timestamp is updated only when the snackbar is shown, so each
                        // warning opens a fresh 3000 ms window.
                        lottoScreen.timestamp = SystemClock.elapsedRealtime()
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_calc_pro)

        // Must come first: every later step in onCreate and the back callback reaches the activity
        // through lottoScreen.activity.
        lottoScreen.activity = this
        // Stores this activity class in the messaging service's static targetActivity field.
        MyFirebaseMessagingService.targetActivity = LoanCalcProActivity::class.java

        val appContext = lottoScreen.activity.applicationContext
        // API 33 added the PackageInfoFlags overload of getPackageInfo; earlier levels only have
        // the Int-flags form.
        val packageInfo = if (Build.VERSION.SDK_INT >= 33)
            appContext.packageManager.getPackageInfo(appContext.packageName, PackageManager.PackageInfoFlags.of(0))
        else
            appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        // The version name feeds the licenses title built on the next line, placed in parentheses
        // before the localized string.
        lottoScreen.versionName = packageInfo!!.versionName
        lottoScreen.licensesTitle = "(" + lottoScreen.versionName + ") " + lottoScreen.activity.getString(R.string.s4)
        lottoScreen.randomSource = RandomIndexSource()

        if (lottoScreen.activity is AppCompatActivity) {
            (lottoScreen.activity as AppCompatActivity).registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { }
            // registerForActivityResult must be called before the activity reaches STARTED, which
            // calling it in onCreate satisfies; the launcher is kept in lottoScreen for later use.
            lottoScreen.activityLauncher = (lottoScreen.activity as AppCompatActivity).registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { }
            // POST_NOTIFICATIONS is a runtime permission only from API 33. There the hook runs if
            // it is already granted, or after a grant from the request launched when no rationale
            // is due; when a rationale is due nothing is requested. Below 33 the hook runs
            // directly.
            if (Build.VERSION.SDK_INT >= 33) {
                // for Firebase Notifications
                if (ContextCompat.checkSelfPermission(
                        lottoScreen.activity.applicationContext,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                    == PackageManager.PERMISSION_GRANTED
                )
                    lottoScreen.onNotificationPermissionGranted()
                else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        lottoScreen.activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                )
                    (lottoScreen.activity as AppCompatActivity).registerForActivityResult(
                        ActivityResultContracts.RequestPermission()
                    ) { isGranted -> if (isGranted) lottoScreen.onNotificationPermissionGranted() }
                        .launch(Manifest.permission.POST_NOTIFICATIONS)
            } else
                lottoScreen.onNotificationPermissionGranted()
        }
        // Tying the callback to this lifecycle owner removes it automatically when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // sets up the shared FirebaseAnalytics instance
        Firebase.analytics
        // fails early when App has not set up its manager
        (application as App).crispyAppManager

        // Enables the double-press exit handled by backPressedCallback.
        lottoScreen.anyChecked = true
        LottoScreen.active = true
        lottoScreen.anchorViewId = R.id.anchor
        // The safe calls skip any of these three views that is absent from the layout; each
        // present one finishes the activity.
        val rootView = lottoScreen.activity.window.decorView.rootView
        rootView.findViewById<ImageButton>(R.id.menu_18)
            ?.setOnClickListener { lottoScreen.activity.finish() }
        rootView.findViewById<ExtendedFloatingActionButton>(R.id.local)
            ?.setOnClickListener { lottoScreen.activity.finish() }
        rootView.findViewById<ExtendedFloatingActionButton>(R.id.uk)
            ?.setOnClickListener { lottoScreen.activity.finish() }
        // If the current year is Y, the spinner offers a header entry, then labels built from Y −
        // 18 and Y − 19, worded in Korean or English by the default locale.
        val spinner = lottoScreen.activity.findViewById<Spinner>(R.id.hub)
        val ageLabels = ArrayList<String>()
        ageLabels.add("태어난 연도")
        var year = Calendar.getInstance().get(Calendar.YEAR)
        if (Locale.getDefault().language == "ko") {
            ageLabels.add((year - 18).toString() + "년 이후")
            ageLabels.add((year - 19).toString() + "년 이전")
        } else {
            ageLabels.add("Since " + (year - 18).toString())
            ageLabels.add("Prior to " + (year - 19).toString())
        }

        // The adapter is kept in lottoScreen, which also receives the spinner's item-selection
        // events.
        lottoScreen.adapter =
            ArrayAdapter<String>(
                lottoScreen.activity.applicationContext,
                R.layout.spinner_item_scroll,
                ageLabels
            )
        lottoScreen.adapter.setDropDownViewResource(R.layout.spinner_item_scroll)
        // spinner is nullable here, so both assignments are skipped when the layout lacks the
        // view.
        spinner?.adapter = lottoScreen.adapter
        spinner?.onItemSelectedListener = lottoScreen

        // The list is cleared before refilling so a recreated activity does not keep views from an
        // earlier instance; it then holds 45 buttons in the fixed order below.
        val buttons = lottoScreen.toggleButtons
        buttons.clear()
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.uav))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.space))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.pay))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball4))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball5))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball6))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball7))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball8))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball9))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball10))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball11))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball12))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball13))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball14))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball15))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball16))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball17))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball18))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball19))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball20))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball21))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball22))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball23))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball24))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball25))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball26))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball27))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball28))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball29))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball30))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball31))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball32))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball33))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball34))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball35))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball36))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball37))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball38))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball39))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball40))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball41))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball42))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball43))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.ball44))
        buttons.add(lottoScreen.activity.findViewById<MaterialButton>(R.id.networks))
        // Runs only after the button list above is complete.
        lottoScreen.clear()
        findViewById<View>(R.id.fabnewpick).setOnClickListener { lottoScreen.pickLottoNumbers() }
        // ObjectHolder wraps the share view so MenuClickListener receives a holder it can read the
        // view from.
        val shareButton = ObjectHolder()
        shareButton.value = findViewById<View>(R.id.ic_share)
        (shareButton.value as View).setOnClickListener(MenuClickListener(this, shareButton))

        // The !! throws if the layout lacks this WebView; JavaScript and DOM storage are switched
        // on before the client is attached.
        val webView = lottoScreen.activity.findViewById<WebView>(R.id.sports)!!
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        // The client receives both lottoScreen and the WebView, and lottoScreen keeps the same
        // WebView in its own field.
        webView.webViewClient = HistoryClearingWebViewClient(lottoScreen, webView)
        lottoScreen.webView = webView

        val hideKeyboardButton = lottoScreen.activity.findViewById<View>(R.id.overlay) as ExtendedFloatingActionButton
        // Any view attached to the window provides the token hideKeyboard needs, so the button can
        // use itself.
        hideKeyboardButton.setOnClickListener { hideKeyboardButton.hideKeyboard() }

        // Formats the amount with commas as the user types and refreshes the amount-in-words label
        // on every change.
        val amountField = lottoScreen.activity.findViewById<View>(R.id.sky) as EditText
        amountField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // setText inside this callback calls it again; the second call sees text equal to
                // formattedAmount and skips the rewrite. Typing "12345" gives digits "12345",
                // formattedAmount "12,345", setText, then an echo call that changes nothing. The
                // cursor is moved to the end after each rewrite.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (s.toString() != formattedAmount) {
                            val digits = s.toString().replace(",", "")
                            val amount: Long = digits.toLongOrNull() ?: 0L
                            // Amounts above 10^13 restore the previous text. The cap keeps amount
                            // × 10000 × 9, the largest product in SetResultString's interest
                            // terms, at 9 × 10^17, below Long.MAX_VALUE (about 9.22 × 10^18).
                            if (amount <= 10000000000000L) {
                                formattedAmount = formatAmount(digits)
                                amountField.setText(formattedAmount)
                                Selection.setSelection(
                                    amountField.text,
                                    formattedAmount.length
                                )
                            } else {
                                amountField.setText(formattedAmount)
                                Selection.setSelection(
                                    amountField.text,
                                    formattedAmount.length
                                )
                            }
                        }
                    } else formattedAmount = ""
                    // The words label is rebuilt from the field's current text, comma-stripped, on
                    // every change, including the echo call.
                    val amountInWords = lottoScreen.activity.findViewById<View>(R.id.api30) as MaterialTextView
                    val digits = amountField.text.toString().replace(",", "")
                    if (digits.length == 0) amountInWords.text =
                        if (Locale.getDefault().language == "ko") "원" else ""
                    else run {
                        val amount: Long = digits.toLongOrNull() ?: 0L
                        // Splits into Korean units of 10^16, 10^12, 10^8 and 10^4 plus a
                        // remainder, writing only non-zero parts. 123,456,789 gives 1 at 10^8,
                        // then 2345 at 10^4, then remainder 6789, so the text reads 1억 2345만
                        // 6789원.
                        if (Locale.getDefault().language == "ko") {
                            val gyeong = amount / 10000000000000000L
                            var remainder = amount
                            remainder -= gyeong * 10000000000000000L
                            val jo = remainder / 1000000000000L
                            remainder -= jo * 1000000000000L
                            val eok = remainder / 100000000L
                            remainder -= eok * 100000000L
                            val man = remainder / 10000L
                            remainder -= man * 10000L
                            var words = ""
                            if (gyeong > DEFAULT_ZERO) words = ("" + gyeong.toString()) + "경"
                            if (jo > DEFAULT_ZERO) words = ("" + words + jo.toString()) + "조"
                            if (eok > DEFAULT_ZERO) words = ("" + words + eok.toString()) + "억"
                            if (man > DEFAULT_ZERO) words = ("" + words + " " + man.toString()) + "만"
                            if (remainder > DEFAULT_ZERO) words = "" + words + " " + remainder.toString()
                            words += "원"
                            amountInWords.text = words
                        } else {
                            var words = ""
                            // Uses the largest unit the amount reaches and prints the quotient as
                            // a Double: 2,500,000 gives 2500000 / 1e6 = 2.5, shown as "2.5
                            // Million". Below 1000 the plain integer is shown.
                            if (amount >= 1000000000000L) words =
                                "" + (amount / 1000000000000.0) + " Trillion" else if (amount >= 1000000000L) words =
                                "" + (amount / 1000000000.0) + " Billion" else if (amount >= 1000000L) words =
                                "" + (amount / 1000000.0) + " Million" else if (amount >= 1000L) words =
                                "" + (amount / 1000.0) + " Thousand" else words += "" + amount.toString()
                            amountInWords.text = words
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        val termField = lottoScreen.activity.findViewById<View>(R.id.ground) as TextInputEditText
        termField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Caps the term at 100 when counting years or 999 when counting months. Typing
                // "150" in years after "15" was accepted restores "15"; that setText re-enters
                // here with text equal to termText and stops.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (s.toString() != termText) {
                            val maxTerm: Int = if (termInYears) 100 else 999
                            val term: Long = s.toString().toLongOrNull() ?: 0L
                            if (term <= maxTerm) {
                                termText = s.toString()
                                // The elvis return leaves termValue unchanged when the text does
                                // not parse as a Long.
                                termValue = termText.toLongOrNull() ?: return
                            } else {
                                termField.setText(termText)
                                termValue = termText.toLongOrNull() ?: return
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        val termUnitLabel = lottoScreen.activity.findViewById<View>(R.id.everestkey) as MaterialTextView
        val yearsButton = lottoScreen.activity.findViewById<View>(R.id.salienttext) as RadioButton
        val monthsButton = lottoScreen.activity.findViewById<View>(R.id.yahoo) as RadioButton
        // The year and month listeners share these holders for the locale flag, the unit label and
        // the term field, plus the activity itself.
        val isKorean = BooleanHolder()
        isKorean.value = Locale.getDefault().language == "ko"
        val yearMonthText = ObjectHolder()
        yearMonthText.value = termUnitLabel
        val rangeValues = ObjectHolder()
        rangeValues.value = termField
        yearsButton.setOnClickListener(YearLabelListener(isKorean, yearMonthText, this, rangeValues))
        monthsButton.setOnClickListener(MonthLabelListener(isKorean, yearMonthText, this, rangeValues))

        val levelPaymentButton = lottoScreen.activity.findViewById<View>(R.id.bot) as RadioButton
        val equalPrincipalButton = lottoScreen.activity.findViewById<View>(R.id.world) as RadioButton
        val principalAtEndButton = lottoScreen.activity.findViewById<View>(R.id.fuel) as RadioButton
        // Each repayment-type listener receives the activity.
        levelPaymentButton.setOnClickListener(LevelPaymentListener(this))
        equalPrincipalButton.setOnClickListener(EqualPrincipalListener(this))
        principalAtEndButton.setOnClickListener(PrincipalAtEndListener(this))

        val rateField = lottoScreen.activity.findViewById<View>(R.id.plant) as TextInputEditText
        rateField.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Restores the previous rate when the text starts with three digits ("100"), ends
                // with four digits ("7.1234" reverts to "7.123"), or parses above 30. The
                // four-digit rule limits rates to three decimals, the thousandths that
                // SetResultString splits the rate into. Accepted text is written back unchanged,
                // and the echo call stops on the rateText comparison.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (s.toString() != rateText) {
                            val rate: Double = s.toString().toDoubleOrNull() ?: 0.0
                            val text = s.toString()
                            // rejects input that starts with three digits or ends with four digits, and rates above 30
                            if (text.length >= 3 && text[0] in '0'..'9' && text[1] in '0'..'9' && text[2] in '0'..'9' ||
                                text.length >= 4 && text[text.length - 1] in '0'..'9' &&
                                text[text.length - 2] in '0'..'9' && text[text.length - 3] in '0'..'9' &&
                                text[text.length - 4] in '0'..'9' ||
                                rate > 30.0
                            ) {
                                rateField.setText(rateText)
                                Selection.setSelection(
                                    rateField.text,
                                    rateText.length
                                )
                            } else {
                                rateText = s.toString()
                                rateField.setText(rateText)
                                Selection.setSelection(
                                    rateField.text,
                                    rateText.length
                                )
                            }
                        }
                    } else rateText = ""
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        val calculateButton = lottoScreen.activity.findViewById<View>(R.id.checkout) as MaterialButton
        // The result area stays hidden until SetResultString fills it and makes it visible.
        calculateButton.setOnClickListener(CalculateClickListener(this))
        (findViewById<View>(R.id.result_scroll) as ScrollView).visibility = View.GONE
        // The result table's two scroll views arbitrate pinches and vertical scrolls in onTouch.
        vScroll = findViewById(R.id.result_scroll)
        // The HorizontalScrollView must be the ScrollView's first child; the cast throws
        // otherwise. Both views report to this activity's onTouch.
        hScroll = vScroll.getChildAt(0) as HorizontalScrollView
        vScroll.setOnTouchListener(this)
        hScroll.setOnTouchListener(this)
    }

    /**
     * Cancelling before super cancels any running calculation. withContext rethrows cancellation
     * when it returns, so the view updates after the IO block do not run on a destroyed activity.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** The calculate button's coroutine: it shows the schedule for the last accepted amount. */
    class ResultRefresher(val activity: LoanCalcProActivity, completion: Continuation<Unit>?) :
        suspend (CoroutineScope) -> Unit {
        /**
         * Passes the comma-formatted text; SetResultString strips the commas to parse it and also
         * uses the formatted text as the first line of the totals.
         */
        override suspend fun invoke(scope: CoroutineScope) = activity.SetResultString(activity.formattedAmount)
    }

    /**
     * Must run on the main thread. It checks amount > 0, rate > 0 and term > 0 in that order and
     * shows one snackbar for the first failure; a rate above 20 only warns. Money is kept as Long
     * in units of 1/10000, and each shown value is rounded half up by (x + 5000) / 10000.
     */
    suspend fun SetResultString(amountText: String) {
        var resultText = amountText
        val isKorean = Locale.getDefault().language == "ko"
        var noCol = ""
        var principalCol = ""
        var interestCol = ""
        var paymentCol = ""
        var balanceCol = ""
        // Each column string starts with its header line and then gains one line per month.
        if (isKorean) {
            noCol += "회차\n"
            principalCol += "납입원금\n"
            interestCol += "대출이자\n"
            paymentCol += "월상환금\n"
            balanceCol += "대출잔금\n"
        } else {
            noCol += "No.\n"
            principalCol += "Principal\n"
            interestCol += "Interest\n"
            paymentCol += "Payments\n"
            balanceCol += "Balance\n"
        }
        // Second set of columns, filled only by the non-zero repayment types with the later half
        // of the months; type 0 leaves them holding just the trailing blank lines.
        var noCol2 = ""
        var principalCol2 = ""
        var interestCol2 = ""
        var paymentCol2 = ""
        var balanceCol2 = ""
        // A non-numeric amount, such as the error word formatAmount can produce, parses to 0 and
        // triggers the enter_amount snackbar.
        val amount = amountText.replace(",", "").toLongOrNull() ?: 0L
        val rate = rateText.toDoubleOrNull() ?: 0.0
        val type = repaymentType
        var term = termValue
        // Years become months here, so 30 years gives a 360-month term.
        if (termInYears) term *= 12L

        if (amount <= 0L) {
            val snackbar = Snackbar.make(
                this, window.decorView.rootView, getString(R.string.enter_amount), Snackbar.LENGTH_SHORT
            )
            snackbar.anchorView = findViewById<View>(R.id.overlay)
            snackbar.show()
        } else if (rate <= 0.0) {
            val snackbar = Snackbar.make(
                this, window.decorView.rootView, getString(R.string.enter_rate), Snackbar.LENGTH_SHORT
            )
            snackbar.anchorView = findViewById<View>(R.id.overlay)
            snackbar.show()
        } else if (term > 0L) {
            // Rates above 20 (the watcher allows up to 30) only show a warning; the schedule is
            // still computed.
            if (rate > 20.0) {
                val snackbar = Snackbar.make(
                    this, window.decorView.rootView, getString(R.string.rate_too_high), Snackbar.LENGTH_SHORT
                )
                snackbar.anchorView = findViewById<View>(R.id.overlay)
                snackbar.show()
            }
            val calculateButton = findViewById<View>(R.id.checkout) as MaterialButton
            // The button stays unclickable and the result area hidden while the progress indicator
            // shows; all three are restored after the views are filled.
            calculateButton.isClickable = false
            val progress = findViewById<View>(R.id.progress) as CircularProgressIndicator
            val resultScroll = findViewById<View>(R.id.result_scroll) as ScrollView
            resultScroll.visibility = View.GONE
            progress.visibility = View.VISIBLE
            (findViewById<View>(R.id.info_layout) as LinearLayout).visibility = View.GONE

            // The search can run up to 10000 probes of term months each, so the loops and string
            // building run on the IO dispatcher; the column strings are read on the main thread
            // only after withContext returns.
            withContext(Dispatchers.IO) {
                // rate digits: tens, ones, tenths, hundredths, thousandths;
                // monthly interest is summed digit by digit on amounts scaled by 10000
                val rateThousandths = Math.round(rate * 1000.0)
                // A rate of 4.125 gives rateThousandths 4125, which splits into tens 0, ones 4,
                // tenths 1, hundredths 2 and thousandths 5.
                val tens = rateThousandths / 10000L
                val belowTens: Long = (rateThousandths - tens * 10000L)
                val ones = belowTens / 1000L
                val belowOnes: Long = (belowTens - ones * 1000L)
                val tenths = belowOnes / 100L
                val belowTenths: Long = (belowOnes - tenths * 100L)
                val hundredths = belowTenths / 10L
                val thousandths: Long = (belowTenths - hundredths * 10L)
                // Both totals stay in 1/10000 units until they are rounded into resultText.
                var totalInterest = 0L
                var totalPrincipal = 0L
                if (type == 0) {
                    // Each interest term is balance × digit divided by 120, 1200, 12000, 120000 or
                    // 1200000 (percent per year over 12 months), plus half the divisor for
                    // rounding. For 1,000,000 at 6.0: (10^10 × 6 + 600) / 1200 = 50,000,000, which
                    // is 5,000 after scaling.
                    val scaledAmount = amount * 10000L
                    // interest of the first month, the level payment is this plus the first principal part
                    val firstInterest = (scaledAmount * tens + 60L) / 120L + (scaledAmount * ones + 600L) / 1200L +
                            (scaledAmount * tenths + 6000L) / 12000L + (scaledAmount * hundredths + 60000L) / 120000L +
                            (scaledAmount * thousandths + 600000L) / 1200000L
                    // binary search for the largest first principal part that still fits the term
                    var hi = (scaledAmount + term - 1L) / term
                    // i counts probes; after 10000 the loop stops with remain 0 and lo set to the
                    // last mid.
                    var i = 0
                    // hi starts at the even split ceil(scaledAmount / term): 10^10 over 360 months
                    // gives 27,777,778.
                    var lo = 1L
                    var mid = 0L
                    var remain = 0L
                    search@ while (true) {
                        if (i >= 10000) {
                            remain = 0L
                            lo = mid
                            break
                        }
                        // Each probe restarts from the full scaled amount and simulates every
                        // month with fixed payment firstInterest + mid.
                        mid = (lo + hi) / 2L
                        remain = amount * 10000L
                        var k = 0L
                        while (k < term) {
                            // This month's principal part is the fixed payment firstInterest + mid minus
                            // this month's interest on what remains, so it grows as the balance
                            // shrinks.
                            val principalPart = firstInterest - (remain * tens + 60L) / 120L - (remain * ones + 600L) / 1200L -
                                    (remain * tenths + 6000L) / 12000L - (remain * hundredths + 60000L) / 120000L -
                                    (remain * thousandths + 600000L) / 1200000L + mid
                            // A month whose principal part exceeds the balance left means mid is
                            // too large, so it becomes the upper bound and a new probe starts.
                            if (remain < principalPart) {
                                hi = mid
                                i++
                                continue@search
                            }
                            remain -= principalPart
                            k += 1L
                        }
                        // The loop ends when lo and hi differ by exactly one; otherwise mid
                        // survived all months and becomes the new lower bound.
                        if (lo > hi && lo - hi <= 1L || lo < hi && hi - lo <= 1L) break
                        lo = mid
                        i++
                    }
                    // Replays the schedule with lo fixed, building one row per month from the full
                    // scaled balance.
                    var balance = amount * 10000L
                    var paid = 0L
                    var k = 0L
                    while (k < term) {
                        // interestDrop is the first month's interest minus this month's, both
                        // computed before this month's principal comes off; it is 0 in month 1, so
                        // that month repays exactly lo.
                        val interestDrop = firstInterest - (balance * tens + 60L) / 120L - (balance * ones + 600L) / 1200L -
                                (balance * tenths + 6000L) / 12000L - (balance * hundredths + 60000L) / 120000L -
                                (balance * thousandths + 600000L) / 1200000L
                        // lo is fixed by the search, so every month pays firstInterest + lo and only the
                        // split between interest and principal changes; interest below is the interest
                        // part.
                        val principalPart = interestDrop + lo
                        balance -= principalPart
                        // firstInterest minus interestDrop equals this month's interest on the
                        // balance before payment.
                        val interest = firstInterest - interestDrop
                        totalInterest += interest
                        paid += principalPart
                        k += 1L
                        noCol = "" + noCol + k
                        noCol += "\n"
                        principalCol += formatAmount(((principalPart + 5000L) / 10000L).toString())
                        principalCol += "\n"
                        interestCol += formatAmount(((interest + 5000L) / 10000L).toString())
                        interestCol += "\n"
                        // Every row shows the same payment, lo + firstInterest.
                        paymentCol += formatAmount(((lo + firstInterest + 5000L) / 10000L).toString())
                        paymentCol += "\n"
                        // Subtracting remain × k / term spreads the remain left by the search over
                        // the rows; with remain 360 and term 360, month 1 subtracts 1 and month
                        // 360 subtracts all 360.
                        balanceCol += formatAmount(((balance - remain * k / term + 5000L) / 10000L).toString())
                        balanceCol += "\n"
                    }
                    // The search's leftover remain is added to the principal repaid in the rows.
                    totalPrincipal = paid + remain
                } else {
                    // principal is the floored even share and rest is what the floor drops: 10^10
                    // over 7 months gives 1,428,571,428 per month and rest 4.
                    var balance = amount * 10000L
                    var principal = balance / term
                    val rest: Long
                    // Interest-only until the last month, so no per-month principal and nothing to
                    // spread.
                    if (type == 2) {
                        principal = 0L
                        rest = 0L
                    } else {
                        rest = balance - principal * term
                    }
                    for (k in 0L until term) {
                        // Interest is charged on the balance before this month's principal comes
                        // off; for type 2 the balance never falls before the last month, so every
                        // month's interest is the same.
                        val interest = (balance * tens + 60L) / 120L + (balance * ones + 600L) / 1200L +
                                (balance * tenths + 6000L) / 12000L + (balance * hundredths + 60000L) / 120000L +
                                (balance * thousandths + 600000L) / 1200000L
                        totalInterest += interest
                        if (type == 2) {
                            // the whole principal is repaid in the last month
                            if (k == term - 1L) {
                                principal = balance
                                balance = 0L
                            }
                        } else {
                            // After term months the balance equals rest, 4 in the 7-month example
                            // above.
                            balance -= principal
                        }
                        // For equal principal this sums to principal × term, the scaled amount
                        // minus rest; for type 2 only the last month adds anything, the full
                        // balance.
                        totalPrincipal += principal
                        val month = k + 1L
                        // Rows with 2k < term go to the first column set: a 7-month term puts
                        // months 1 to 4 there and 5 to 7 in the second; 360 months split 180 and
                        // 180.
                        if (2 * k < term) {
                            noCol = "" + noCol + month
                            noCol += "\n"
                            principalCol += formatAmount(((principal + 5000L) / 10000L).toString())
                            principalCol += "\n"
                            interestCol += formatAmount(((interest + 5000L) / 10000L).toString())
                            interestCol += "\n"
                            paymentCol += formatAmount(((interest + principal + 5000L) / 10000L).toString())
                            paymentCol += "\n"
                            // Subtracting month × rest / term spreads the remainder so the shown
                            // balance reaches zero in the last month; with rest 1 and term 3, the
                            // third month shows 1 − 1 = 0.
                            balanceCol += formatAmount(((balance - month * rest / term + 5000L) / 10000L).toString())
                            balanceCol += "\n"
                        } else {
                            noCol2 = "" + noCol2 + month
                            noCol2 += "\n"
                            principalCol2 += formatAmount(((principal + 5000L) / 10000L).toString())
                            principalCol2 += "\n"
                            interestCol2 += formatAmount(((interest + 5000L) / 10000L).toString())
                            interestCol2 += "\n"
                            paymentCol2 += formatAmount(((interest + principal + 5000L) / 10000L).toString())
                            paymentCol2 += "\n"
                            balanceCol2 += formatAmount(((balance - month * rest / term + 5000L) / 10000L).toString())
                            balanceCol2 += "\n"
                        }
                    }
                }
                noCol2 += "\n\n"
                principalCol2 += "\n\n"
                interestCol2 += "\n\n"
                paymentCol2 += "\n\n"
                balanceCol2 += "\n\n"
                // resultText already starts with the formatted amount; this adds total interest
                // and total repayment as two more lines, each followed by a won suffix or a space.
                if (isKorean) {
                    resultText += " 원\n"
                    resultText += formatAmount(((totalInterest + 5000L) / 10000L).toString())
                    resultText += " 원\n"
                    resultText += formatAmount(((totalInterest + totalPrincipal + 5000L) / 10000L).toString())
                    resultText += " 원"
                } else {
                    resultText += " \n"
                    resultText += formatAmount(((totalInterest + 5000L) / 10000L).toString())
                    resultText += " \n"
                    resultText += formatAmount(((totalInterest + totalPrincipal + 5000L) / 10000L).toString())
                    resultText += " "
                }
            }

            // Back on the main thread, each column string goes to its text view.
            val noView = findViewById<View>(R.id.result_no) as MaterialTextView
            val principalView = findViewById<View>(R.id.result_principal) as MaterialTextView
            val interestView = findViewById<View>(R.id.result_interest) as MaterialTextView
            val paymentView = findViewById<View>(R.id.result_payment) as MaterialTextView
            val balanceView = findViewById<View>(R.id.result_balance) as MaterialTextView
            noView.text = noCol
            principalView.text = principalCol
            interestView.text = interestCol
            paymentView.text = paymentCol
            balanceView.text = balanceCol
            val noView2 = findViewById<View>(R.id.result_no2) as MaterialTextView
            val principalView2 = findViewById<View>(R.id.result_principal2) as MaterialTextView
            val interestView2 = findViewById<View>(R.id.result_interest2) as MaterialTextView
            val paymentView2 = findViewById<View>(R.id.result_payment2) as MaterialTextView
            val balanceView2 = findViewById<View>(R.id.result_balance2) as MaterialTextView
            noView2.text = noCol2
            principalView2.text = principalCol2
            interestView2.text = interestCol2
            paymentView2.text = paymentCol2
            balanceView2.text = balanceCol2
            val totalValueView = findViewById<View>(R.id.result_total_value) as MaterialTextView
            val totalLabelView = findViewById<View>(R.id.result_total_label) as MaterialTextView
            // The three labels line up with the three values in resultText: principal, interest,
            // repayment.
            totalLabelView.text = getString(R.string.total_principal) +
                    (if (isKorean) "\n총대출이자\n총상환금액" else "\nTotal interest expense\nTotal repayment amount")
            totalValueView.text = resultText
            // The result area appears only after every text view has been filled.
            resultScroll.visibility = View.VISIBLE
            progress.visibility = View.GONE
            calculateButton.isClickable = true
        } else {
            val snackbar = Snackbar.make(
                this, window.decorView.rootView, getString(R.string.enter_term), Snackbar.LENGTH_SHORT
            )
            snackbar.anchorView = findViewById<View>(R.id.overlay)
            snackbar.show()
        }
    }

    /**
     * A member extension, so it is callable only inside this activity; the flags value 0 adds no
     * hide condition.
     */
    fun View.hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Gesture state kept across touch events from both scroll views; only ACTION_UP clears it.
     */
    var pinching = false
    var scrollingV = false
    /**
     * Squared distance between the first two pointers when a pinch starts; kept squared so no
     * square root is needed per event.
     */
    var pinchStartDistance = 1.0f
    lateinit var hScroll: HorizontalScrollView
    lateinit var vScroll: ScrollView

    /**
     * Tracks whether the current gesture is a two-finger pinch or a one-finger vertical drag and
     * asks the scroll views' parents not to intercept accordingly. Returning true reports every
     * event as consumed to the dispatching view.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val bX = event.x
        val bY = event.y
        // Handles each type of touch event
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // A second finger turns the gesture into a pinch and drops any vertical-drag
                // state.
                if (event.pointerCount > 1) {
                    scrollingV = false
                    // Later moves compare squared distances: a start of 100 px (10000 squared) and
                    // a current 150 px (22500) give ratio 2.25, whose square root 1.5 is the zoom
                    // factor.
                    if (pinching) {
                        val index0 = event.findPointerIndex(event.getPointerId(0))
                        val x0 = event.getX(index0)
                        val y0 = event.getY(index0)
                        val index1 = event.findPointerIndex(event.getPointerId(1))
                        val x1 = event.getX(index1)
                        val y1 = event.getY(index1)
                        val x = x0 - x1
                        val y = y0 - y1
                        val squaredDistance = x * x + y * y// gets the square of the line segment
                        val ratio = squaredDistance / pinchStartDistance// compare with pinchStartDistance to see how much zoom
                        val scale = Math.sqrt(ratio.toDouble()) // gets the square root here.
                        // requestDisallowInterceptTouchEvent passes up the parent chain, so the
                        // outer ScrollView stops taking over the gesture while two fingers move.
                        hScroll.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // The first two-finger move only records the starting distance; scaling is
                        // measured from the next move on.
                        pinching = true
                        val index0 = event.findPointerIndex(event.getPointerId(0))
                        val x0 = event.getX(index0)
                        val y0 = event.getY(index0)
                        val index1 = event.findPointerIndex(event.getPointerId(1))
                        val x1 = event.getX(index1)
                        val y1 = event.getY(index1)
                        val x = x0 - x1
                        val y = y0 - y1
                        pinchStartDistance = x * x + y * y // we are finding the square of the line segment, because it is faster to compute.
                        hScroll.requestDisallowInterceptTouchEvent(true)
                    }
                } else if (pinching) {
                    // let it go
                } else if (scrollingV) {
                    vScroll.requestDisallowInterceptTouchEvent(true)
                } else
                    scrollingV = true
            }

            // Lifting the last finger ends both modes, so the next gesture starts fresh.
            MotionEvent.ACTION_UP -> {
                scrollingV = false
                pinching = false
            }
        }
        return true
    }

}
