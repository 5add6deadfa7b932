/*
 * The listener sits in a companion field shared by every instance, so it must be set before the
 * activity starts, and report() clears it after one result.
 */
package com.norlebex.messenger.utility.permission

import android.app.Activity
import android.os.Bundle

/**
 * Asks for the permissions given in the extra "param_permission_request", reports each with its grant
 * result to the listener set through setPermissionListener, and finishes.
 */
class PermissionRequestActivity : Activity() {

    interface PermissionListener {
        fun onResult(result: Array<Pair<String, Int>>)
    }

    companion object {
        private var listener: PermissionListener? = null

        fun setPermissionListener(listener: PermissionListener) {
            this.listener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra("param_permission_request")
        // A missing or empty extra reports an empty array and finishes without asking.
        if (permissions.isNullOrEmpty()) {
            report(arrayOf())
        } else {
            requestPermissions(permissions, 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Pairs each name with its grant result, such as PERMISSION_GRANTED or PERMISSION_DENIED;
        // the request code is not checked.
        report(Array(permissions.size) { Pair(permissions[it], grantResults[it]) })
    }

    private fun report(result: Array<Pair<String, Int>>) {
        listener?.onResult(result)
        listener = null
        finish()
    }
}
