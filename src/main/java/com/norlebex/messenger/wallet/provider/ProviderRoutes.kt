/** Route targets named by the route tables in com.norlebex.route.path. */
package com.norlebex.messenger.wallet.provider

class WalletProviderImp
