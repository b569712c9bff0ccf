/*
 * Registers the Parse class name "Show" without adding any typed accessors.
 */
package com.telnenor.official.model

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("Show")
class Show : ParseObject()
