/*
 * Opens the main popup menu, anchored to the card menu button, when clicked. Menu item selections
 * go to an OptionsMenuClickListener bound to the same activity.
 */
package app.menu;

import runtime.ObjectHolder;
import runtime.ParamChecks;

import android.view.View;
import android.widget.PopupMenu;

import com.solnerix.loancalcpro.LoanCalcProActivity;
import com.solnerix.loancalcpro.R;

public final class MenuClickListener implements View.OnClickListener {

    public final LoanCalcProActivity activity;
    public final ObjectHolder bottomButton;

    public MenuClickListener(final LoanCalcProActivity activity, final ObjectHolder btn) {
        this.activity = activity;
        this.bottomButton = btn;
    }

    @Override
    public final void onClick(final View v) {

        final LoanCalcProActivity activity = this.activity;
        ParamChecks.checkParamNotNull(activity, "this$0");

        final ObjectHolder bottomButton = this.bottomButton;
        ParamChecks.checkParamNotNull(bottomButton, "$bottomButton");
        
        // The holder's value is read at click time, not at construction, so it must hold the
        // button view before the first click.
        final View cardMenuButton = (View) bottomButton.value;
        final var popupMenu = new PopupMenu(activity, cardMenuButton);

        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new OptionsMenuClickListener(activity));
        popupMenu.show();
    }
}
