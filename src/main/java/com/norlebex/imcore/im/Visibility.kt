/*
 * Visibility states with integer codes, including two transitional ones.
 */
package com.norlebex.imcore.im

enum class Visibility(val value: Int) {
    INVISIBLE(0), ENABLING(1), VISIBLE(2), DISABLING(3)
}
