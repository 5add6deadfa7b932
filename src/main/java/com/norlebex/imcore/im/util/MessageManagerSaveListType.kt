/*
 * Gson TypeToken that captures the full type ArrayList<MessageManager.Message>, which erasure
 * would otherwise lose.
 */
package com.norlebex.imcore.im.util

import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class MessageManagerSaveListType: TypeToken<ArrayList<MessageManager.Message>>()
