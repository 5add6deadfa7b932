/*
 * Loads the route tables of seven modules into one shared map and checks the result. It checks the
 * total count, a few sample entries, and that an entry placed in the map beforehand survives. It
 * then checks each ACTIVITY route against the manifest and each FRAGMENT route's class type.
 */
package com.norlebex.route

import android.app.Activity
import android.content.ComponentName
import androidx.fragment.app.Fragment
import com.norlebex.messenger.chats.forward.ForwardRecentFragment
import com.norlebex.messenger.me.provider.LoginModuleImpl
import com.norlebex.messenger.me.ui.scan.NewScanActivity
import com.norlebex.route.annotation.RouteModel
import com.norlebex.route.annotation.RouteType
import com.norlebex.route.path.`Route$$Module$$adHocClient`
import com.norlebex.route.path.`Route$$Module$$app`
import com.norlebex.route.path.`Route$$Module$$chats`
import com.norlebex.route.path.`Route$$Module$$common`
import com.norlebex.route.path.`Route$$Module$$contacts`
import com.norlebex.route.path.`Route$$Module$$me`
import com.norlebex.route.path.`Route$$Module$$wallet`
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {
    @Test
    fun allTablesLoadIntoOneMapOfDeclaredTargets() {
        // Put in the map beforehand to show that loadInto adds to the map rather than clearing it.
        val kept = RouteModel(RouteType.PROVIDER, "other", "/other/provider", Any::class.java)
        val map = hashMapOf("/other/provider" to kept)
        listOf(`Route$$Module$$adHocClient`(), `Route$$Module$$app`(), `Route$$Module$$chats`(), `Route$$Module$$common`(),
            `Route$$Module$$contacts`(), `Route$$Module$$me`(), `Route$$Module$$wallet`()).forEach { it.loadInto(map) }

        // 61 includes the kept entry, so the tables add 60 distinct paths; a path repeated across
        // tables would overwrite an entry and lower the count.
        assertEquals(61, map.size)
        assertSame(kept, map["/other/provider"])
        // Compares all four fields as one list, so a failure shows every mismatch together.
        fun check(path: String, type: RouteType, module: String, clazz: Class<*>) = map[path]!!.let {
            assertEquals(listOf(type, module, path, clazz), listOf(it.type, it.moduleName, it.path, it.clazz))
        }
        check("/chat/forward_fragment", RouteType.FRAGMENT, "chats", ForwardRecentFragment::class.java)
        check("/user/scan_new", RouteType.ACTIVITY, "me", NewScanActivity::class.java)
        check("/login/provider/base", RouteType.PROVIDER, "me", LoginModuleImpl::class.java)

        val app = RuntimeEnvironment.getApplication()
        // The kept entry is left out, since its class is Any.
        for ((path, route) in map - "/other/provider") {
            assertEquals(path, route.path)
            when (route.type) {
                RouteType.ACTIVITY -> {
                    assertTrue(path, Activity::class.java.isAssignableFrom(route.clazz))
                    // Throws if the activity isn't declared in the manifest Robolectric loads,
                    // which fails the test.
                    app.packageManager.getActivityInfo(ComponentName(app, route.clazz), 0)
                }
                RouteType.FRAGMENT -> assertTrue(path, Fragment::class.java.isAssignableFrom(route.clazz))
                RouteType.PROVIDER -> {}
            }
        }
    }
}
