/*
 * Kinds of class a route can point at.
 */
package com.norlebex.route.annotation

enum class RouteType { ACTIVITY, FRAGMENT, PROVIDER }
