/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.ui

import android.app.Activity

class DevSettingsActivity : Activity()
class HomeActivity : Activity()
class LaunchActivity : Activity()
