/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.adhoc.ui

import androidx.fragment.app.Fragment

class AdHocMainFragment : Fragment()
