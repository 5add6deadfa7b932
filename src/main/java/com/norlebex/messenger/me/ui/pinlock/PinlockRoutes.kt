/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.pinlock

import android.app.Activity

class PinInputActivity : Activity()
