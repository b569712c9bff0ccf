/*
 * Defines a one-method contract for a component whose bottom navigation can be expanded on
 * request.
 */
package com.telnenor.official.ui.common

interface BottomNavigationController {
    fun expand()
}
