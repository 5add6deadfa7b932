/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.group

import android.app.Activity

class ChatGroupConversationActivity : Activity()
class ChatGroupCreateActivity : Activity()
class GroupJoiningReviewActivity : Activity()
class GroupShareDescriptionActivity : Activity()
class GroupShareForwardActivity : Activity()
class GroupToJoinRequestActivity : Activity()
