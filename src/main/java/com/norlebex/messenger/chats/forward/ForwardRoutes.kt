/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.chats.forward

import android.app.Activity
import androidx.fragment.app.Fragment

class ForwardActivity : Activity()
class ForwardRecentFragment : Fragment()
