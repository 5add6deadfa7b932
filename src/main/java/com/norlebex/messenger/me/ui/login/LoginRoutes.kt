/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.login

import android.app.Activity

class RegistrationActivity : Activity()
