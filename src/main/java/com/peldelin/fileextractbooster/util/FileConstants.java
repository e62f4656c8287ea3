/*
 * Shared mutable static state: font asset names, browsing paths, parallel path and name lists,
 * fixed folder labels, and the current selection kept both as paths and as URIs.
 */
package com.peldelin.fileextractbooster.util;

import android.net.Uri;

import java.util.ArrayList;

public class FileConstants {
    /**
     * These are file names under assets/fonts, since FileManager's applyTextViewFont and
     * applyEditTextFont add the "fonts/" prefix.
     */
    public static String fontMedium = "MMedium.otf";
    public static String fontRegular = "MRegular.otf";
    public static String rootPath, currentPath, lastPath;
    public static ArrayList<String> pathList = new ArrayList<>();
    public static ArrayList<String> nameList = new ArrayList<>();
    public static String[] folderNames = {"My Files", "Storage", "Photos", "Music"};

    public static ArrayList<String> selectedPaths = new ArrayList<>();
    public static ArrayList<Uri> selectedUris = new ArrayList<>();
}
