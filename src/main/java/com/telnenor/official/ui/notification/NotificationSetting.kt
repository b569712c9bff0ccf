/*
 * A notification option's label with a mutable on/off flag; equality covers both fields.
 */
package com.telnenor.official.ui.notification

data class NotificationSetting(
  val label: String,
  var enabled: Boolean
)
