/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.map

import android.app.Activity

class MapActivity : Activity()
class MapPreviewActivity : Activity()
