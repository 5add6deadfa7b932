/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.feedback

import android.app.Activity

class AmeFeedbackActivity : Activity()
