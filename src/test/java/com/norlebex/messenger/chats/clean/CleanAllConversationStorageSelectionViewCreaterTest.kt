/*
 * Builds the clean-all selection view for 1024, 2048 and 512 bytes of storage and reads each row's
 * texts and tick icon. It then clicks rows and the clear button to check the total and the mask
 * passed to the lambda. All rows start ticked, each row click toggles that row, and each clear
 * click reports the mask of the ticked rows.
 */
package com.norlebex.messenger.chats.clean

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norlebex.messenger.chats.R
import com.norlebex.messenger.common.provider.bean.ConversationStorage
import com.norlebex.messenger.common.ui.CommonSettingItem
import com.norlebex.messenger.utility.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CleanAllConversationStorageSelectionViewCreaterTest {

    @Test
    fun showsRowsAndReportsTheTickedMask() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Points the shared app context at this activity's application before the view is built.
        AppContextHolder.APP_CONTEXT = activity.application
        val masks = arrayListOf<Int>()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val root = CleanAllConversationStorageSelectionViewCreater(ConversationStorage(1024, 2048, 512)) { masks.add(it) }
            .createView(parent)!!
        val photos = root.findViewById<CommonSettingItem>(R.id.clean_all_photos)
        val videos = root.findViewById<CommonSettingItem>(R.id.clean_all_videos)
        val clear = root.findViewById<TextView>(R.id.clean_clear_view)

        // Sizes are shown in KB with one decimal, so 1024 bytes reads 1.0 KB.
        assertEquals(listOf("Photos", "1.0 KB"), texts(photos))
        assertEquals(listOf("Videos", "2.0 KB"), texts(videos))
        // The clear label sums the ticked rows: 1024 + 2048 + 512 = 3584 bytes, shown as 3.5 KB.
        assertEquals("Clear 3.5 KB", clear.text.toString())
        assertEquals(R.drawable.common_tick_green_icon, iconOf(photos))

        photos.performClick()
        assertEquals(R.drawable.common_tick_empty_icon, iconOf(photos))
        // Unticking photos leaves 2048 + 512 = 2560 bytes, shown as 2.5 KB.
        assertEquals("Clear 2.5 KB", clear.text.toString())
        clear.performClick()
        root.findViewById<CommonSettingItem>(R.id.clean_all_files).performClick()
        videos.performClick()
        clear.performClick()
        photos.performClick()
        clear.performClick()
        // The masks come in click order: 6 with videos and files ticked, 0 with none ticked, and 1
        // with photos alone. A clear with nothing ticked still reports 0.
        assertEquals(listOf(6, 0, 1), masks)
        assertEquals("Clear 1.0 KB", clear.text.toString())
    }

    /**
     * Assumes each row holds its title and size as its first two children and its tick image as
     * the third.
     */
    private fun texts(item: LinearLayout) = (0..1).map { (item.getChildAt(it) as TextView).text.toString() }

    private fun iconOf(item: LinearLayout) = shadowOf((item.getChildAt(2) as ImageView).drawable).createdFromResId
}
