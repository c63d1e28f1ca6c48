package app.menu;

import runtime.BooleanHolder;
import runtime.ObjectHolder;
import runtime.ParamChecks;

import android.view.View;

import com.solnerix.loancalcpro.LoanCalcProActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

/**
 * Switches the loan term unit to years. It sets the label in the current language, flags the
 * activity and clears the range input.
 */
public final class YearLabelListener implements View.OnClickListener {

    public final BooleanHolder isKorean;
    public final ObjectHolder yearMonthText;
    public final LoanCalcProActivity activity;
    public final ObjectHolder rangeValues;

    public YearLabelListener(final BooleanHolder isKorean,
                             final ObjectHolder yearMonthText,
                             final LoanCalcProActivity activity, final ObjectHolder rangeValues) {
        this.isKorean = isKorean;
        this.yearMonthText = yearMonthText;
        this.activity = activity;
        this.rangeValues = rangeValues;
    }

    @Override
    public final void onClick(final View v) {

        final BooleanHolder isKorean = this.isKorean;
        ParamChecks.checkParamNotNull(isKorean, "$isKorean");

        final ObjectHolder yearMonthText = this.yearMonthText;
        ParamChecks.checkParamNotNull(yearMonthText, "$yearmonthtext");

        final LoanCalcProActivity activity = this.activity;
        ParamChecks.checkParamNotNull(activity, "this$0");

        final ObjectHolder rangeValues = this.rangeValues;
        ParamChecks.checkParamNotNull(rangeValues, "$rangeValues");

        // isKorean is read on every click, so a language change takes effect without creating a
        // new listener.
        if (isKorean.value) ((MaterialTextView) yearMonthText.value).setText("년");
        else ((MaterialTextView) yearMonthText.value).setText("years");

        // The flag is set before the input is cleared. Any text listener on the range field
        // therefore already sees the new unit.
        activity.termInYears = true;
        // reset range values
        ((TextInputEditText) rangeValues.value).setText("");
    }
}
