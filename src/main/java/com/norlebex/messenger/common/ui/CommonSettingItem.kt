/*
 * Builds a horizontal settings row in code: the label takes the leftover width, then comes the
 * value text, then an icon sized and spaced from a 16 dp padding.
 */
package com.norlebex.messenger.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * A clickable settings row: the label given as android:text, a value and an icon (android:src at first).
 */
class CommonSettingItem(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val labelView = TextView(context)
    private val valueView = TextView(context)
    private val iconView = ImageView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        // 16 dp in pixels; at density 2 this is 32 px, making the icon 48 px square with a 32 px
        // start margin.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        // getDrawable(0) and getText(1) index this array, so src and text must keep this order.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text)).apply {
            iconView.setImageDrawable(getDrawable(0))
            labelView.text = getText(1)
            recycle()
        }
        addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView)
        addView(iconView, LayoutParams(padding * 3 / 2, padding * 3 / 2).apply { marginStart = padding })
    }

    fun setValue(text: CharSequence) {
        valueView.text = text
    }

    fun setIcon(@DrawableRes res: Int) {
        iconView.setImageResource(res)
    }
}
