/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.ui.note

import android.app.Activity

class AmeNoteActivity : Activity()
