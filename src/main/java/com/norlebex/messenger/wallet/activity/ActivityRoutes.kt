/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.wallet.activity

import android.app.Activity

class SendTransactionActivity : Activity()
