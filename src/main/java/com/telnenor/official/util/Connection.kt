package com.telnenor.official.util

import android.app.Application

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's network connection, for screens that choose what to load by it.
 */
@Singleton
class Connection @Inject constructor(private val context: Application)
