/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.share

import android.app.Activity

class SystemShareActivity : Activity()
