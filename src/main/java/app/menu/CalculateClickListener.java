/*
 * Handles the calculate button. After checking that the activity and the clicked view are
 * non-null, it hides the soft keyboard for that view and starts a ResultRefresher coroutine with
 * the activity as its scope.
 */
package app.menu;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;

import com.solnerix.loancalcpro.LoanCalcProActivity;
import com.solnerix.loancalcpro.LoanCalcProActivity.ResultRefresher;

import kotlin.coroutines.EmptyCoroutineContext;

import runtime.ParamChecks;

public final class CalculateClickListener implements View.OnClickListener {

    public final LoanCalcProActivity activity;

    public CalculateClickListener(final LoanCalcProActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final LoanCalcProActivity activity = this.activity;

        ParamChecks.checkParamNotNull(activity, "this$0");

        ParamChecks.checkNotNull(v);
        activity.hideKeyboard(v);
        // The empty context adds nothing to the launch, so the coroutine runs with the activity
        // scope's own dispatcher and job.
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultRefresher(activity, null));
    }
}
