package com.norlebex.messenger.common.ui.popup.bottompopup

import android.view.View
import android.view.ViewGroup

class AmeBottomPopup {
    /** Builds the popup's own content view into parent. */
    interface CustomViewCreator {
        fun createView(parent: ViewGroup): View?
        fun onDismiss()
    }
}
