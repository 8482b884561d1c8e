/*
 * Exposes a permission name string as a compile-time constant.
 */
package io.zaldatec.livespor38.SessizSinema;

public final class Manifest {
  public static final class permission {
    /**
     * Callers get this value inlined when they compile.
     */
    public static final String C2D_MESSAGE="io.zaldatec.exampleuser.SessizSinema.permission.C2D_MESSAGE";
  }
}
