/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.profile

import android.app.Activity

class EditNameActivity : Activity()
class ProfileActivity : Activity()
