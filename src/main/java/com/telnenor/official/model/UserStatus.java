/*
 * Maps the Parse class "UserStatus" to a ParseObject subclass that declares no members.
 */
package com.telnenor.official.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("UserStatus")
public class UserStatus extends ParseObject {
}
