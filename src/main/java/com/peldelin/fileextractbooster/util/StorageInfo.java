/*
 * Reports the primary external storage as a list holding at most one StorageVolume. The list is
 * filled from Environment only while that storage is mounted read-write or read-only, and is empty
 * otherwise. StorageVolume keeps that snapshot in final fields and builds a display label from
 * them.
 */
package com.peldelin.fileextractbooster.util;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class StorageInfo {


    /**
     * @return A list of the storage locations available
     */
    public static List<StorageVolume> getStorageVolumes() {
        List<StorageVolume> storageVolumes = new ArrayList<>();

        String storagePath = Environment.getExternalStorageDirectory().getPath();
        // Both sizes are in bytes. Usable space counts only what is available to this process, so
        // it can be lower than the free space of the volume.
        long storageTotal = Environment.getExternalStorageDirectory().getTotalSpace();
        long storageFree = Environment.getExternalStorageDirectory().getUsableSpace();
        boolean removable = Environment.isExternalStorageRemovable();
        String state = Environment.getExternalStorageState();
        boolean available = state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        boolean readonly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);

        int number;
        // A removable volume gets number 1 and built-in storage gets -1. getDisplayName ignores
        // the number when the volume is not removable, and a removable volume from here always
        // reads "SD card".
        if (available) {
            if (removable) {
                number = 1;
            } else {
                number = -1;
            }
            storageVolumes.add(0, new StorageVolume(storagePath, readonly, removable, number, storageTotal, storageFree));
        }
        return storageVolumes;
    }

    public static class StorageVolume {
        StorageVolume(String path, boolean readOnly, boolean removable, int sdCardNumber, long totalSpace, long usableSpace) {
            this.path = path;
            this.readOnly = readOnly;
            this.removable = removable;
            this.sdCardNumber = sdCardNumber;
            this.totalSpace = totalSpace;
            this.usableSpace = usableSpace;
        }

        public final String path;
        public final boolean readOnly;
        public final boolean removable;
        public final int sdCardNumber;
        public final long totalSpace;
        public final long usableSpace;


        /**
         * Built-in storage mounted read-only gives "Internal Storage (Read only)". A removable
         * volume with number 2 gives "SD card 2", and one with number 1 gives "SD card".
         */
        public String getDisplayName() {
            StringBuilder res = new StringBuilder();
            if (!removable) {
                res.append("Internal Storage");
            } else if (sdCardNumber > 1) {
                res.append("SD card " + sdCardNumber);
            } else {
                res.append("SD card");
            }
            if (readOnly) {
                res.append(" (Read only)");
            }
            return res.toString();
        }
    }
}
