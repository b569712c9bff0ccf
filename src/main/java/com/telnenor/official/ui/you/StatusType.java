/*
 * Lists the three article status kinds. Each carries a label that toString returns, and the enum
 * keeps a set of all three that isValid checks against.
 */
package com.telnenor.official.ui.you;

import java.util.HashSet;
import java.util.Set;

public enum StatusType {
  Saved("Saved"),
  Favorited("Favorited"),
  Read("Read");

  final String label;

  StatusType(String label) {
    this.label = label;
  }

  static private final HashSet<StatusType> VALID_TYPES = new HashSet<StatusType>() {{
    add(Saved);
    add(Favorited);
    add(Read);
  }};

  public static Set<StatusType> types() {
    return VALID_TYPES;
  }

  @Override
  public String toString() {
    return label;
  }

  /**
   * Returns false for null, since no element of the set equals null, and true for any declared
   * constant.
   */
  public static boolean isValid(StatusType type) {
    return types().contains(type);
  }
}
