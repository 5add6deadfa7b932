/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.privatechat

import android.app.Activity

class AmeConversationActivity : Activity()
class ChatRtcCallActivity : Activity()
class ContactCardShareForwardActivity : Activity()
