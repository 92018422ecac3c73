/*
 * Static helpers over platform drawable and outline calls. Each nested holder forwards a path to
 * one Outline setter, keeping that call in its own class. toColorStateList turns a plain color
 * into a state list. From API 29 it also reads the list held by a ColorStateListDrawable.
 */
package compat.graphics;

import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;

public final class DrawableCompat {
    public static final class OutlineConvexPathImpl {
        public static void setConvexPath(@NonNull Outline outline, @NonNull Path path) {
            outline.setConvexPath(path);
        }
    }

    public static final class OutlinePathImpl {
        public static void setPath(@NonNull Outline outline, @NonNull Path path) {
            outline.setPath(path);
        }
    }

    // Returns the drawable's colors, or null when it is not a plain color drawable
    public static ColorStateList toColorStateList(Drawable drawable) {
        if(drawable instanceof ColorDrawable) {
            // A single color becomes a state list holding that one color for every state.
            return ColorStateList.valueOf(((ColorDrawable)drawable).getColor());
        }
        // The SDK check runs before the instanceof test, so ColorStateListDrawable is only
        // referenced on API 29 and later; older versions return null for it.
        return Build.VERSION.SDK_INT < 29 || !(drawable instanceof ColorStateListDrawable) ? null : ((ColorStateListDrawable)drawable).getColorStateList();
    }
}
