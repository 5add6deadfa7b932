/*
 * Builds the content view for a bottom popup that lets the user pick which stored chat media
 * (photos, videos, files) to clear. It shows each kind's size from the given ConversationStorage
 * and a running total on the clear button. createView inflates the layout, wires the three toggles
 * and fills in the sizes. Each toggle flips its flag, swaps its tick icon and recomputes the
 * total. Tapping the clear button passes a bit mask of the chosen kinds to the selected callback.
 */
package com.norlebex.messenger.chats.clean

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.norlebex.messenger.chats.R
import com.norlebex.messenger.common.provider.bean.ConversationStorage
import com.norlebex.messenger.common.ui.CommonSettingItem
import com.norlebex.messenger.common.ui.popup.bottompopup.AmeBottomPopup
import com.norlebex.messenger.utility.AppContextHolder
import com.norlebex.messenger.utility.StringAppearanceUtil

class CleanAllConversationStorageSelectionViewCreater(private var storage: ConversationStorage,
                                                      val selected: (selectType: Int) -> Unit): AmeBottomPopup.CustomViewCreator {

    private var photosItem: CommonSettingItem? = null
    private var videosItem: CommonSettingItem? = null
    private var filesItem: CommonSettingItem? = null
    private var clearView: TextView? = null

    /**
     * All three kinds start selected, so the first total is the sum of every size. Icons are only
     * set on click, not at startup.
     */
    private var photosSelected: Boolean = true
    private var videosSelected: Boolean = true
    private var filesSelected: Boolean = true

    override fun createView(parent: ViewGroup): View? {
        // With attachToRoot set to true, inflate returns parent itself, so the lookups below
        // search the whole parent.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.chats_clean_storage_pop_view, parent, true)
        photosItem = rootView.findViewById(R.id.clean_all_photos)
        videosItem = rootView.findViewById(R.id.clean_all_videos)
        filesItem = rootView.findViewById(R.id.clean_all_files)

        clearView = rootView.findViewById(R.id.clean_clear_view)

        filesItem?.setOnClickListener {
            filesSelected = !filesSelected
            filesItem?.setIcon(tickIconFor(filesSelected))
            updateClearSizeText()
        }

        videosItem?.setOnClickListener {
            videosSelected = !videosSelected
            videosItem?.setIcon(tickIconFor(videosSelected))
            updateClearSizeText()
        }

        photosItem?.setOnClickListener {
            photosSelected = !photosSelected
            photosItem?.setIcon(tickIconFor(photosSelected))
            updateClearSizeText()
        }

        // Tapping clear only reports the mask and does not check it, so the callback can receive 0
        // when nothing is ticked.
        clearView?.setOnClickListener {
            selected(computeSelectionMask())
        }

        // This must run after the views are found, because each update is skipped while its view
        // is still null.
        updateItemSizes()
        return rootView
    }

    override fun onDismiss() {

    }

    private fun tickIconFor(selected: Boolean): Int {
        return if (selected) R.drawable.common_tick_green_icon else R.drawable.common_tick_empty_icon
    }

    private fun updateItemSizes() {
        filesItem?.let {
            it.setValue(StringAppearanceUtil.formatByteSizeString(storage.fileSize))
        }
        videosItem?.let {
            it.setValue(StringAppearanceUtil.formatByteSizeString(storage.videoSize))
        }
        photosItem?.let {
            it.setValue(StringAppearanceUtil.formatByteSizeString(storage.imageSize))
        }
        updateClearSizeText()
    }

    private fun updateClearSizeText() {
        clearView?.let {
            val bytes = computeTotalSize()
            it.text = AppContextHolder.APP_CONTEXT.getString(R.string.chats_clear_size_format, StringAppearanceUtil.formatByteSizeString(bytes))
        }
    }

    /**
     * For example, with videoSize 200, imageSize 300 and fileSize 500, and only photos and files
     * ticked, the total is 300 + 500 = 800.
     */
    private fun computeTotalSize(): Long {
        var total = 0L
        if (videosSelected) total += storage.videoSize
        if (photosSelected) total += storage.imageSize
        if (filesSelected) total += storage.fileSize
        return total
    }

    // Bit flags: 1 = photos, 2 = videos, 4 = files
    private fun computeSelectionMask(): Int {
        // With photos and files ticked, the mask is 1 or 4 = 5. The order of the checks does not
        // change the result.
        var mask = 0
        if (videosSelected) mask = mask or 2
        if (photosSelected) mask = mask or 1
        if (filesSelected) mask = mask or 4
        return mask
    }
}
