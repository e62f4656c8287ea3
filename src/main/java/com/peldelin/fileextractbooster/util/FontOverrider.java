package com.peldelin.fileextractbooster.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default faces with a font from the app's assets, so views
 * inflated afterwards that ask for that face get the app's font.
 */
public final class FontOverrider {

    public static void setDefaultFont(Context context, String typefaceFieldName, String assetPath) {
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
        try {
            final Field field = Typeface.class.getDeclaredField(typefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
