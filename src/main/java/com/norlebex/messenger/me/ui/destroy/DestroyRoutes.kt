/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.destroy

import android.app.Activity

class DestroyAccountActivity : Activity()
