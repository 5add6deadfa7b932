/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.me.provider

class LoginModuleImpl
class UserModuleImp
