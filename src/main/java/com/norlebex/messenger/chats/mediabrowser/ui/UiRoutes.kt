/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.mediabrowser.ui

import android.app.Activity

class MediaBrowserActivity : Activity()
