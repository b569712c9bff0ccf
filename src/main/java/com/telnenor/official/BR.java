package com.telnenor.official;

/**
 * Ids of the bindable variables, as the binding classes use them.
 */
public class BR {
  /**
   * Zero stands for every property at once, as in a notifyChange of the whole object.
   */
  public static final int _all = 0;

  /**
   * These ids must agree with the names DataBinderMapperImpl's BR_KEYS gives them.
   */
  public static final int faved = 1;

  public static final int controller = 2;

  public static final int product = 3;

  public static final int saved = 4;

  public static final int show = 5;

  public static final int position = 6;

  public static final int article = 7;

  public static final int prefs = 8;

  public static final int setting = 9;
}
