/*
 * A floating action button that acts as its own touch listener, so it can be dragged within its
 * parent and still be clicked. ACTION_DOWN records where the finger landed and its offset from the
 * view's corner. ACTION_MOVE repositions the view inside the parent's bounds minus its margins.
 * ACTION_UP treats a release within 100 px of the press on both axes as a click.
 */
package com.solnerix.crispylib

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlin.math.abs

class MovableFloatingActionButton(context: Context, attrs: AttributeSet?) :
    ExtendedFloatingActionButton(context, attrs), View.OnTouchListener {
    private var offsetX = 0f
    private var offsetY = 0f
    private var touchDownX = 0f
    private var touchDownY = 0f
    private val clickThreshold = 100
    init {
        setOnTouchListener(this)
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        val margins = view.layoutParams as ViewGroup.MarginLayoutParams
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // This is the offset from the finger to the view's corner. For example, view.x 200
                // and rawX 250 give -50, so a move to rawX 300 puts the view at x 250 and the grab
                // point stays under the finger.
                offsetX = view.x - motionEvent.rawX
                offsetY = view.y - motionEvent.rawY
                touchDownX = motionEvent.rawX
                touchDownY = motionEvent.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val fabWidth = view.width
                val fabHeight = view.height
                val parent = view.parent as View
                val parentWidth = parent.width
                val parentHeight = parent.height

                var newX = motionEvent.rawX + offsetX
                newX = newX.coerceAtLeast(margins.leftMargin.toFloat())
                // The upper bound is applied after the lower bound, so when the parent is narrower
                // than the button plus its margins, the upper bound wins.
                newX = newX.coerceAtMost((parentWidth - fabWidth - margins.rightMargin).toFloat())

                var newY = motionEvent.rawY + offsetY
                newY = newY.coerceAtLeast(margins.topMargin.toFloat())
                newY = newY.coerceAtMost((parentHeight - fabHeight - margins.bottomMargin).toFloat())

                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                val upX = motionEvent.rawX
                val upY = motionEvent.rawY

                val deltaX = upX - touchDownX
                val deltaY = upY - touchDownY

                if (abs(deltaX) < clickThreshold && abs(deltaY) < clickThreshold) {
                    // 클릭으로 간주
                    return performClick()
                }
            }

            else -> return onTouchEvent(motionEvent)
        }
        return true

    }
}
