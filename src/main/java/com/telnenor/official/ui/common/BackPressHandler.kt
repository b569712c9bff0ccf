/*
 * Lets a component take part in back-press handling by returning a Boolean result for the caller
 * to act on.
 */
package com.telnenor.official.ui.common

interface BackPressHandler {
    fun onBackPressed(): Boolean
}
