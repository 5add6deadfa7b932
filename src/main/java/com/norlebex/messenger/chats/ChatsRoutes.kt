/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats

import android.app.Activity

class QRCodeDisplayActivity : Activity()
