/*
 * Holds the Android flashlight permission name as a compile-time string constant.
 */
package it.melsavel.photos;

/** Manifest permissions */
public final class Manifest {
  public static final class permission {
    /**
     * Value must equal the Android permission name exactly.
     */
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
  }
}
