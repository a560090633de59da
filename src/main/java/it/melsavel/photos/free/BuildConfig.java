package it.melsavel.photos.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
