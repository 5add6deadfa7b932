/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.wallet

import android.app.Activity
import androidx.fragment.app.Fragment

class WalletActivity : Activity()
class WalletFragment : Fragment()
