/*
 * Requests Android runtime permissions and reports whether all of them were granted. A
 * PermissionBuilder gathers a permission list and granted/denied callbacks, then request() either
 * calls the granted callback at once (nothing missing) or starts PermissionRequestActivity after
 * registering itself as its listener. The outcome comes back through onResult, which picks one
 * callback. The check* helpers are thin wrappers that turn this into a Boolean result.
 * hasCameraPermission and hasAudioPermission only read the current state. checkCommonPermission
 * puts an explanatory dialog in front of the storage request.
 */
package com.norlebex.messenger.utility.permission

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.norlebex.messenger.utility.AppContextHolder
import com.norlebex.messenger.utility.logger.ALog

/**
 * Permission Util
 *
 */
object PermissionUtil {
    private val TAG = "PermissionUtil"

    /**
     * Nullable and null until assigned; being on the object, one value is shared by every caller.
     */
    var languageSetting: ILanguageSetting? = null

    /**
     * Set permissions and callbacks first, then call request(); request() reads whatever was set
     * at that moment, and each setter replaces any earlier value.
     */
    class PermissionBuilder(private val context: Context) : PermissionRequestActivity.PermissionListener {

        private var permissions: Array<String>? = null
        private var grantedCallback: (() -> Unit)? = null
        private var deniedCallback: (() -> Unit)? = null

        /**
         * Receives one (permission, grant code) pair per requested permission and calls exactly
         * one callback, or none if that callback was never set.
         */
        override fun onResult(result: Array<Pair<String, Int>>) {
            // An empty result starts as false, so it counts as denied; e.g. [(CAMERA, GRANTED),
            // (RECORD_AUDIO, DENIED)] also ends false because one entry is not granted.
            var hasPermission = result.isNotEmpty()
            for (p in result) {
                if (p.second != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false
                }
            }

            if (!hasPermission) {
                deniedCallback?.invoke()
            } else {
                grantedCallback?.invoke()
            }
        }

        /**
         * The spread into arrayOf builds a new array, so later changes to a caller's array do not
         * affect the builder.
         */
        fun setPermissions(vararg permissions: String): PermissionBuilder {
            this.permissions = arrayOf(*permissions)
            return this
        }

        fun onGranted(callback: () -> Unit): PermissionBuilder {
            grantedCallback = callback
            return this
        }

        fun onDenied(callback: () -> Unit): PermissionBuilder {
            deniedCallback = callback
            return this
        }

        /**
         * If permissions were never set or are empty, the ungranted list is empty and the granted
         * callback runs without any prompt.
         */
        fun request() {
            val ungrantedPermissions = collectUngrantedPermissions(context, permissions)
            if (ungrantedPermissions.isEmpty()) {
                ALog.i(TAG, "request done, hasPermission, call onGranted")
                grantedCallback?.invoke()
            } else {
                val intent = Intent(context, PermissionRequestActivity::class.java)
                // The full permission array is sent, not just the ungranted subset; e.g. with
                // CAMERA already granted and RECORD_AUDIO missing, both are passed.
                intent.putExtra("param_permission_request", permissions)
                // Needed because the context may not be an Activity, and starting an activity from
                // a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The listener is registered before startActivity, so it is already in place when
                // the activity reports results.
                PermissionRequestActivity.setPermissionListener(this)
                context.startActivity(intent)
            }
        }
    }

    interface ILanguageSetting {
        fun getTitle(): String

        fun getTip(): String

        fun getButtonTitle(): String
    }

    /**
     * Each check helper follows the same pattern: build, set the permissions, map granted to true
     * and denied to false, then request.
     */
    fun checkCamera(context: Context, result: (Boolean) -> Unit) {
        PermissionBuilder(context)
                .setPermissions(Manifest.permission.CAMERA)
                .onGranted { result(true) }
                .onDenied {result(false) }
                .request()
    }

    /**
     * Returns the permissions the app does not hold yet, and an empty list when none are missing
     * or none were given.
     */
    private fun collectUngrantedPermissions(context: Context, permissions: Array<out String>?): List<String> {
        // Before API 23, permissions are granted at install time, so nothing is reported as
        // missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return listOf()
        if (permissions == null || permissions.isEmpty()) return listOf()
        // Starts from a copy of all permissions and removes each one that is already granted; e.g.
        // [CAMERA, RECORD_AUDIO] with CAMERA granted gives [RECORD_AUDIO].
        val ungrantedPermissions = ArrayList<String>().apply { addAll(permissions) }
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.remove(permission)
            }
        }
        return ungrantedPermissions
    }

    /**
     * check LOCATION permissions
     */
    fun checkLocationPermission(context: Context, result: (Boolean) -> Unit) {
        PermissionBuilder(context)
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .onGranted { result(true) }
                .onDenied { result(false) }
                .request()
    }

    fun checkStorage(context: Context, result: (Boolean) -> Unit) {
        PermissionBuilder(context)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted { result(true) }
                .onDenied { result(false) }
                .request()
    }

    fun checkAudio(context: Context, result: (Boolean) -> Unit) {
        PermissionBuilder(context)
                .setPermissions(Manifest.permission.RECORD_AUDIO)
                .onGranted { result(true) }
                .onDenied { result(false) }
                .request()
    }

    /**
     * Camera and microphone together.
     */
    fun checkVideoAndVoice(context: Context, result: (Boolean) -> Unit) {
        // The adapters behave like the lambdas used in the other helpers: granted calls
        // result(true) and denied calls result(false).
        PermissionBuilder(context)
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .onGranted(PermissionGrantedAdapter(result))
                .onDenied(PermissionDeniedAdapter(result))
                .request()
    }

    /**
     * Only checks the current grant state; it never prompts and never starts the request activity.
     */
    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED
    }

    fun hasAudioPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED
    }

    /**
     * Check if we have the permission to save/read the file.
     * If there is not permission, request it. Otherwise do the process file.
     */
    fun checkCommonPermission(activity: Activity, title: String, tip: String, buttonTitle: String, callback: () -> Unit) {
        // Both read and write storage must already be granted; if either one is missing, the
        // dialog path is taken.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Has permission, process now.
            callback()
        } else {
            // Explicitly request the storage permission.
            try {
                // The dialog cannot be cancelled, so the only way forward is the caller-labelled
                // button.
                AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle(title)
                        .setMessage(tip)
                        .setPositiveButton(buttonTitle) { dialog, _ ->
                            dialog.dismiss()
                            // The system request starts only after the user taps the button and
                            // the dialog is dismissed.
                            PermissionBuilder(activity)
                                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .onGranted { callback() }
                                    .onDenied {
                                        // When storage is denied, the activity is finished and the
                                        // app's own process is killed instead of reporting back to
                                        // the caller.
                                        activity.finish()
                                        android.os.Process.killProcess(android.os.Process.myPid())
                                        try {
                                            // Uses the application context held by
                                            // AppContextHolder rather than the finishing activity
                                            // to get the ActivityManager.
                                            val am = AppContextHolder.APP_CONTEXT.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                            val tasks = am.appTasks
                                            for (task in tasks) {
                                                task.finishAndRemoveTask()
                                            }
                                            System.exit(0)
                                        } catch (e1: Exception) {
                                            e1.printStackTrace()
                                        }
                                    }
                                    .request()
                        }
                        .show()
            } catch (th: Throwable) {
                // the dialog could not be shown; ignore
            }
        }
    }
}
