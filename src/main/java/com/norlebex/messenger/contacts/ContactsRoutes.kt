/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.contacts

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Each class here only extends Fragment or Activity and adds no members, so it behaves as its base
 * class does.
 */
class ContactsFragment : Fragment()
class ContactsSelectionFragment : Fragment()
class FriendRequestsListActivity : Activity()
class GroupContactActivity : Activity()
class GroupContactFragment : Fragment()
class IndividualContactFragment : Fragment()
class RequestAddFriendActivity : Activity()
class SingleContactSelectionFragment : Fragment()
