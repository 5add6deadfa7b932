/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.adhoc.ui.channel

import android.app.Activity

class AdHocConversationActivity : Activity()
