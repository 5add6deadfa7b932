/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.keybox

import android.app.Activity

class KeyBoxControlActivity : Activity()
class KeyboxGuideActivity : Activity()
class VerifyKeyActivity : Activity()
