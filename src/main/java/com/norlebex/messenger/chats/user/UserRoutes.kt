/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.user

import android.app.Activity

class ChatUserPageActivity : Activity()
class SendContactActivity : Activity()
