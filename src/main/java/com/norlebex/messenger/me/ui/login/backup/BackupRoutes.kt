/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.login.backup

import android.app.Activity

class AccountSecurityActivity : Activity()
