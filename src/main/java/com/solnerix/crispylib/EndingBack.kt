/*
 * Inflates R.layout.layout_gunning_unlock into this LinearLayout when it is constructed, so the
 * views in that layout become its children.
 */
package com.solnerix.crispylib

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

class EndingBack @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0, 0) {
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.layout_gunning_unlock,
            this
        )
        // attrs is null when the view is built in code, so styled attributes are obtained only
        // when the view is inflated from XML.
        attrs?.let {

            val typedArray = context.obtainStyledAttributes(it, R.styleable.attrs, 0, 0)
            typedArray.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }
}
