/*
 * A route table puts its entries into the given map.
 */
package com.norlebex.route.api

import com.norlebex.route.annotation.RouteModel

interface IRoutePaths {
    fun loadInto(extras: HashMap<String, RouteModel>)
}
