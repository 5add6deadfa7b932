/*
 * Color lookup from resources with no theme, and dp to pixels rounded to nearest at system
 * density.
 */
package com.norlebex.messenger.common.utils

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

object AppUtil {
    fun getColor(resources: Resources, @ColorRes colorRes: Int): Int = ResourcesCompat.getColor(resources, colorRes, null)
}

fun dp2Px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
