/*
 * Declares UserInfo as a class with no properties or methods.
 */
package com.norlebex.imcore.im.util

class UserInfo
