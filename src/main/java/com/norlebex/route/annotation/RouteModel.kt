/*
 * One route entry: its kind, module, path and target class.
 */
package com.norlebex.route.annotation

class RouteModel(val type: RouteType, val moduleName: String, val path: String, val clazz: Class<*>)
