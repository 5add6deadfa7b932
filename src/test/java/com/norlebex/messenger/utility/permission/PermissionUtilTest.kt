/*
 * Tests PermissionUtil under Robolectric. When a permission is already granted, the callback gets
 * true at once and no activity is started. Otherwise a PermissionRequestActivity is started with
 * FLAG_ACTIVITY_NEW_TASK; answer() builds it and feeds it a result, and the callback then gets
 * true only if every asked permission was granted. Callbacks append to results in call order. Each
 * check must be answered before the next one starts, because answer() takes the oldest started
 * activity.
 */
package com.norlebex.messenger.utility.permission

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionUtilTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val app = shadowOf(activity.application)
    private val results = ArrayList<Boolean>()
    /**
     * Appends each callback value to results and returns Unit, so it fits a (Boolean) -> Unit
     * callback.
     */
    private val result = { ok: Boolean -> results.add(ok); Unit }

    /** Builds the PermissionRequestActivity that was started and answers what it asked for; returns the asked permissions. */
    private fun answer(vararg grants: Int): List<String> {
        // Takes the intent off the shadow's queue, so each call uses up one request; with nothing
        // started, the intent is null and the next line fails.
        val intent = app.nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val request = Robolectric.buildActivity(PermissionRequestActivity::class.java, intent).setup().get()
        val asked = shadowOf(request).lastRequestedPermission.requestedPermissions
        // Empty grants send empty permission and result arrays, which is how an interrupted
        // request reaches the activity.
        request.onRequestPermissionsResult(1, if (grants.isEmpty()) arrayOf() else asked, grants)
        // The request activity must finish itself once it has delivered a result.
        assertTrue(request.isFinishing)
        return asked.toList()
    }

    @Test
    fun grantedPermissionsReportTrueAtOnce() {
        app.grantPermissions(CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
        PermissionUtil.checkCamera(activity, result)
        PermissionUtil.checkAudio(activity, result)
        PermissionUtil.checkStorage(activity, result)
        PermissionUtil.checkLocationPermission(activity, result)
        PermissionUtil.checkVideoAndVoice(activity, result)
        assertEquals(List(5) { true }, results)
        // Nothing was already granted needs a request activity.
        assertNull(app.nextStartedActivity)
        assertTrue(PermissionUtil.hasCameraPermission(activity) && PermissionUtil.hasAudioPermission(activity))
    }

    @Test
    fun ungrantedPermissionsAreRequestedAndAGrantReportsTrueADenialFalse() {
        // A fresh shadow application grants nothing, so every check below has to ask.
        assertFalse(PermissionUtil.hasCameraPermission(activity) || PermissionUtil.hasAudioPermission(activity))
        PermissionUtil.checkCamera(activity, result)
        assertEquals(listOf(CAMERA), answer(PERMISSION_GRANTED))
        PermissionUtil.checkAudio(activity, result)
        assertEquals(listOf(RECORD_AUDIO), answer(PERMISSION_DENIED))
        // An application context works too; the request activity still starts, since the intent
        // carries FLAG_ACTIVITY_NEW_TASK.
        PermissionUtil.checkStorage(activity.application, result)
        assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), answer(PERMISSION_GRANTED, PERMISSION_GRANTED))
        PermissionUtil.checkLocationPermission(activity, result)
        assertEquals(listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), answer(PERMISSION_GRANTED, PERMISSION_DENIED))
        // Traced: camera granted gives true, audio denied gives false, both storage grants give
        // true, and one location denial gives false.
        assertEquals(listOf(true, false, true, false), results)
    }

    @Test
    fun videoAndVoiceAsksForBothThoughOneIsGrantedAndAnInterruptedRequestDenies() {
        app.grantPermissions(CAMERA)
        PermissionUtil.checkVideoAndVoice(activity, result)
        // The camera grant is already held, yet both permissions are asked for again.
        assertEquals(listOf(CAMERA, RECORD_AUDIO), answer(PERMISSION_GRANTED, PERMISSION_GRANTED))
        PermissionUtil.checkVideoAndVoice(activity, result)
        // An interrupted request counts as a denial, which is the second false.
        answer()
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun commonPermissionShowsItsDialogWhoseButtonRequestsStorageUnlessGranted() {
        var done = 0
        PermissionUtil.checkCommonPermission(activity, "Storage", "Files need it", "Allow") { done++ }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog can't be dismissed by cancelling, so only its button moves on.
        assertTrue(dialog.isShowing && !shadowOf(dialog).isCancelable)
        assertEquals(listOf("Storage", "Files need it"), listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).map { dialog.findViewById<TextView>(it)!!.text.toString() })
        assertNull(app.nextStartedActivity)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply { assertEquals("Allow", text) }.performClick()
        // Runs the queued main-thread work so the dismissal and the request start take effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), answer(PERMISSION_GRANTED, PERMISSION_GRANTED))
        // The callback runs once the request is answered, here with both permissions granted.
        assertEquals(1, done)

        app.grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        PermissionUtil.checkCommonPermission(activity, "Storage", "Files need it", "Allow") { done++ }
        assertEquals(2, done)
        // With storage already granted, the callback runs at once and no second dialog is shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
