// Host stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
// method signatures, so on SDK 35, which lacks it, every WallpaperManager call fails to load the
// shadow. This empty class lets the shadow load; nothing on SDK 35 uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
