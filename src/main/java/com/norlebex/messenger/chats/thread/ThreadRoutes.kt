/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.thread

import androidx.fragment.app.Fragment

class MessageListFragment : Fragment()
