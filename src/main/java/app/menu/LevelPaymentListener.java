/*
 * Click handler for one repayment option; each click overwrites the activity's repaymentType, so
 * the option clicked last decides.
 */
package app.menu;

import android.view.View;

import com.solnerix.loancalcpro.LoanCalcProActivity;

import runtime.ParamChecks;

/**
 * Sets the activity's repayment type to 0. The sibling listeners set 1 and 2.
 */
public final class LevelPaymentListener implements View.OnClickListener {

    public final LoanCalcProActivity activity;

    /**
     * The reference is stored unchecked; a null activity fails only on the first click, inside
     * ParamChecks.
     */
    public LevelPaymentListener(final LoanCalcProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final LoanCalcProActivity activity = this.activity;

        ParamChecks.checkParamNotNull(activity, "this$0");

        activity.repaymentType = 0;
    }
}
