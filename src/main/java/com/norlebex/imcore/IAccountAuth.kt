package com.norlebex.imcore

/**
 * The signed-in account, handed in by the caller.
 */
interface IAccountAuth {
    val uid: String
    val name: String
}
