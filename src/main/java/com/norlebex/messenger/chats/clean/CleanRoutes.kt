/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.clean

import android.app.Activity

class CleanStorageActivity : Activity()
