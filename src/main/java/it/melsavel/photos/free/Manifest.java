package it.melsavel.photos.free;

/** Manifest permissions */
public final class Manifest {
  public static final class permission {
    /**
     * Same value as the constant in it.melsavel.photos; keep both identical.
     */
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
  }
}
