/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.welsalix.cubickill;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.welsalix.cubickill.permission.C2D_MESSAGE";
  }
}
