/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.common.ui.activity

import android.app.Activity

class WebActivity : Activity()
