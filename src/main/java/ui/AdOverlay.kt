/*
 * When the layout has no loadAdOverlay view, findViewById yields null and the ?. call does
 * nothing; hiding uses GONE, so the overlay also gives up its layout space.
 */
package ui

import android.app.Activity
import android.view.View
import unnamed.R

/** Shows or hides the activity's ad-loading overlay (R.id.loadAdOverlay), where it has one. */
object AdOverlay {
    @JvmStatic
    fun setVisible(activity: Activity, visible: Boolean) {
        activity.findViewById<View?>(R.id.loadAdOverlay)?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
