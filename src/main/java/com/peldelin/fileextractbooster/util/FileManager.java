/*
 * Gathers the file-browser helpers that need a Context. It turns directories into sorted FileItem
 * lists, checks folders recursively for JPEG or audio files, picks thumbnails for views, writes
 * zip entries, formats sizes, applies fonts and locates the app's folder on external storage. The
 * three list methods work the same way: they skip dot-names, label each folder with an item count,
 * sort folders and files separately and put folders first. setThumbnail picks a source by file
 * suffix. Image and video work goes to AsyncTask subclasses that decode in the background and set
 * the ImageView in onPostExecute, while audio art and APK icons load on the calling thread.
 */
package com.peldelin.fileextractbooster.util;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.model.FileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@TargetApi(Build.VERSION_CODES.N)
public class FileManager {
    /**
     * Only checkFlag reads this flag, and nothing in this class changes it.
     */
    private boolean enabled = true;
    private String appName;
    private Context context;

    /**
     * The Context serves resources, assets, the package manager and dialogs. appName is read once
     * here from the app_name string, while getAppName reads that string again on every call.
     */
    public FileManager(Context context) {
        this.context = context;
        appName = getAppName();
    }

    /**
     * Rounds to at most two decimals, drops trailing zeros and uses the default locale's
     * separator: 1.5 gives "1.5", 2.0 gives "2", and 1234.5678 gives "1234.57".
     */
    public static String formatNumber(double value) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(value);
    }

    /**
     * Picks the largest power-of-1024 unit that keeps the value at least 1, then divides as a
     * double: 1536 gives "1.5 KB" and 1048576 gives "1 MB". A negative size falls into the first
     * branch, so -5 gives "-5 B".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return formatNumber(size) + " B";
        } else if (size >= 1024 && size < (1024 * 1024)) {
            double kb = (double) size / 1024;
            return formatNumber(kb) + " KB";
        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            double mb = (double) size / (1024 * 1024);
            return formatNumber(mb) + " MB";
        } else if (size >= (1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024)) {
            double gb = (double) size / (1024 * 1024 * 1024);
            return formatNumber(gb) + " GB";
        } else if (size >= (1024L * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024)) {
            double tb = (double) size / (1024L * 1024 * 1024 * 1024);
            return formatNumber(tb) + " TB";
        } else if (size >= (1024L * 1024 * 1024 * 1024 * 1024) && size < (1024L * 1024 * 1024 * 1024 * 1024 * 1024)) {
            double pb = (double) size / (1024L * 1024 * 1024 * 1024 * 1024);
            return formatNumber(pb) + " PB";
        } else if (size >= (1024L * 1024 * 1024 * 1024 * 1024 * 1024)) {
            double eb = (double) size / (1024L * 1024 * 1024 * 1024 * 1024 * 1024);
            return formatNumber(eb) + " EB";
        }
        return "anything...";
    }

    /**
     * Reads the picture embedded in the audio file's metadata and decodes it at full size on the
     * calling thread. The result is null when the file has no picture or decoding throws, and
     * setThumbnail then shows music_thumb.
     */
    private Bitmap loadAudioArt(String sourcePath) {
        final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bmp = null;
        mediaMetadataRetriever.setDataSource(sourcePath);
        try {
            byte[] artBytes = mediaMetadataRetriever.getEmbeddedPicture();
            if (null != artBytes) {
                bmp = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length);
            }
            mediaMetadataRetriever.release();
        } catch (Exception ignored) {
        }
        return bmp;
    }

    /**
     * Points sourceDir and publicSourceDir at the archive so loadIcon can read resources from an
     * APK that is not installed. Returns null when the archive cannot be parsed. An icon that is
     * not a BitmapDrawable, such as an adaptive or vector icon, is drawn into a bitmap.
     */
    private Bitmap loadApkIcon(String sourcePath) {
        final PackageManager packageManager = context.getPackageManager();
        final PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourcePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return null;
        }
        final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            applicationInfo.sourceDir = sourcePath;
            applicationInfo.publicSourceDir = sourcePath;
        }
        Drawable icon = applicationInfo.loadIcon(context.getPackageManager());
        if (icon instanceof BitmapDrawable) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }/*end of apk icon loader*/

    /**
     * Divides the shorter side by its target and rounds. A 4000x3000 image with 200x200 requested
     * gives round(3000/200) = 15, and a 3000x4000 image also gives 15. An image no larger than the
     * target in both dimensions keeps 1. options must already hold outWidth and outHeight from a
     * bounds-only decode, as decodeSampledBitmap provides.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int requiredWidth, int requiredHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > requiredHeight || width > requiredWidth) {
            if (width > height)
                inSampleSize = Math.round((float) height / (float) requiredHeight);
            else
                inSampleSize = Math.round((float) width / (float) requiredWidth);
        }
        return inSampleSize;
    }

    /**
     * The dialog is returned unshown and cannot be cancelled by the user, so the caller must show
     * it and later dismiss it.
     */
    public ProgressDialog createProgressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setIndeterminate(false);
        return dialog;
    }

    /**
     * Decodes the same file twice. The first pass, with inJustDecodeBounds, fills only outWidth
     * and outHeight and allocates no pixels. The second decodes scaled down by inSampleSize.
     * Without the first pass the sample size would stay 1 and the full-size image would load. The
     * result is null when the file cannot be decoded.
     */
    public Bitmap decodeSampledBitmap(String pathName,
                                      int requiredWidth, int requiredHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    // Method to get the app name from strings.xml
    public String getAppName() {
        return context.getResources().getString(R.string.app_name);
    }

    // Method to list folder contents
    public List<FileItem> listFolderContents(File directory) {
        // listFiles gives null for a missing or unreadable directory, so the loop throws and the
        // catch returns an empty list. Any other exception in the middle of the loop likewise
        // returns only the items gathered so far, still sorted.
        File[] files = directory.listFiles();
        List<FileItem> directoryItems = new ArrayList<FileItem>();
        List<FileItem> fileItems = new ArrayList<FileItem>();
        try {
            for (File file : files) {
                // Formatting the date by getDateTimeInstance()
                String dateModified = DateFormat.getDateTimeInstance().format
                        (new Date(file.lastModified()));
                // To not show any hidden files
                if (file.getName().subSequence(0, 1).equals(".")) {
                    continue;
                }
                // A folder's label counts every entry, hidden ones included. A folder with three
                // files shows "3 items", and an unreadable folder shows "0 items".
                if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    int nrSubFiles = 0;
                    if (subFiles != null) {
                        nrSubFiles += subFiles.length;
                    }
                    String noOfItems = String.valueOf(nrSubFiles);
                    // Only a count of one takes the singular label.
                    if (nrSubFiles == 1) {
                        noOfItems = noOfItems + " item";
                    } else {
                        noOfItems = noOfItems + " items";
                    }
                    directoryItems.add(new FileItem(file.getName(), noOfItems, dateModified,
                            file.getAbsolutePath(), "directory_icon", true));
                } else {
                    // A file carries its raw byte length as text, e.g. "2048", not a formatted
                    // size.
                    fileItems.add(new FileItem(file.getName(), file.length() + "", dateModified,
                            file.getAbsolutePath(), "file_icon", false));
                }
            }
        } catch (Exception e) {
        }
        // Each group is sorted by FileItem's own ordering, then files are appended after folders,
        // so folders come first in the returned list.
        Collections.sort(directoryItems);
        Collections.sort(fileItems);
        directoryItems.addAll(fileItems);
        return directoryItems;
    }/*end of listFolderContents()*/

    /**
     * Creates a new Typeface from assets/fonts/<font> on every call, so FileConstants.fontMedium
     * resolves to fonts/MMedium.otf. createFromAsset throws when the asset does not exist.
     */
    public void applyEditTextFont(EditText editText, String font) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
        editText.setTypeface(typeface);
    }

    /**
     * Each call starts a new task. With AsyncTask.execute the tasks run one after another on a
     * shared background thread, in the order they were started.
     */
    public void loadImageAsync(ImageView thumbView, String filePath) {
        new ImageThumbTask(thumbView, filePath).execute();
    }

    /**
     * Suffix tests are case-sensitive, so "IMG.JPG" gets default_thumb. Audio art and APK icons
     * are read on the calling thread before this returns. Images and videos go to background
     * tasks, so the view keeps its previous content until the task sets the result.
     */
    public void setThumbnail(ImageView imageView, String fileName, String filePath) {
        Bitmap thumb;
        if (fileName.endsWith(".mp3") || fileName.endsWith(".m4a")) {
            thumb = loadAudioArt(filePath);
            if (thumb != null) {
                imageView.setImageBitmap(thumb);
            } else {
                imageView.setImageResource(R.drawable.music_thumb);
            }
        } else if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") ||
                fileName.endsWith(".png")) {
            loadImageAsync(imageView, filePath);
        } else if (fileName.endsWith(".zip")) {
            imageView.setImageResource(R.drawable.thumb);
        } else if (fileName.endsWith(".mp4") || fileName.endsWith(".wav") ||
                fileName.endsWith(".avi")) {
            loadVideoThumbAsync(imageView, filePath);
        } else if (fileName.endsWith(".apk")) {
            thumb = loadApkIcon(filePath);
            if (thumb != null) {
                imageView.setImageBitmap(thumb);
            } else {
                imageView.setImageResource(R.drawable.default_thumb);
            }
        } else if (fileName.endsWith(".txt")) {
            imageView.setImageResource(R.drawable.text_thumb);
        } else {
            imageView.setImageResource(R.drawable.default_thumb);
        }
    }

    /**
     * Same asset lookup as applyEditTextFont, applied to a TextView.
     */
    public void applyTextViewFont(TextView textView, String font) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
        textView.setTypeface(typeface);
    }

    // Logging hook; does nothing
    public void checkFlag(String tag, String message) {
        if (enabled) {
        }
    }

    /**
     * Walks the tree depth-first and writes one entry per regular file, named by its path below
     * the file of the first call. Zipping folder Docs with an empty parent gives entries
     * Docs/a.txt and Docs/sub/b.txt. Folders get no entry of their own, so an empty folder leaves
     * nothing in the archive. A null or missing file is skipped silently. The caller owns zos and
     * must finish or close it, since this method only opens and closes entries.
     */
    public void addToZip(ZipOutputStream zos, File fileToZip, String parentDirectoryName) throws IOException {
        if (fileToZip == null || !fileToZip.exists()) {
            return;
        }

        // A null or empty parent name puts the entry at the root of the archive.
        String zipEntryName = fileToZip.getName();
        if (parentDirectoryName != null && !parentDirectoryName.isEmpty()) {
            zipEntryName = parentDirectoryName + "/" + fileToZip.getName();
        }

        // Progress goes to standard output, with "+" before folder names and indentation before
        // file names.
        if (fileToZip.isDirectory()) {
            System.out.println("+" + zipEntryName);
            for (File file : fileToZip.listFiles()) {
                addToZip(zos, file, zipEntryName);
            }
        } else {
            System.out.println("   " + zipEntryName);
            // Copies in 1 KB chunks and closes the input stream in finally even when writing
            // fails. putNextEntry throws ZipException when the same entry name was already written
            // to this stream.
            byte[] buffer = new byte[1024];
            FileInputStream fis = new FileInputStream(fileToZip);
            try {
                zos.putNextEntry(new ZipEntry(zipEntryName));
                int length;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
                zos.closeEntry();
            } finally {
                fis.close();
            }
        }

    }

    // Method to check images of a directory
    public boolean containsJpeg(File[] files) {
        // A null array, as an unreadable folder gives, holds no match. Matching is
        // case-insensitive on .jpg/.jpeg. A subfolder counts only if it holds a match, is
        // non-empty and has no subfolder of its own.
        if (files == null) {
            return false;
        }
        // Returns at the first match in array order. For files [DCIM] where DCIM holds only
        // Camera/x.jpg, DCIM is rejected because it has a subfolder, so the result is false. For
        // [Camera] holding x.jpg, the result is true. A subfolder's recursive scan runs before the
        // subfolder test.
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            // If file is a jpg file and not starting with "." then
            // returns true
            if (file.isFile() && !file.getName().startsWith(".")) {
                if (file.getName().toLowerCase().endsWith(".jpg") ||
                        file.getName().toLowerCase().endsWith(".jpeg")) {
                    return true;
                }
            }
            // else if file is a directory and file do contain jpg then
            // returns true
            else if (file.isDirectory() && containsJpeg(file.listFiles()) &&
                    !hasSubDirectory(file) && file.listFiles().length > 0 &&
                    !file.getName().startsWith(".")) {
                return true;
            }
        }

        return false;
    }// End of containsJpeg()

    /**
     * Extracts a frame synchronously at MINI_KIND size. ThumbnailUtils returns null for a file it
     * cannot decode, and VideoThumbTask turns that null into the video_thumb placeholder.
     */
    public Bitmap createVideoThumbnail(String filePath) {
        return ThumbnailUtils.createVideoThumbnail(filePath,
                MediaStore.Images.Thumbnails.MINI_KIND);

    }

    /**
     * Builds "<external storage root>/<app_name>" as text without creating the folder. getAppFile
     * resolves the same location and creates it.
     */
    public String getAppFolderPath() {
        return Environment.getExternalStorageDirectory() + File.separator + getAppName();
    }

    // Method to list image files from a directory
    public List<FileItem> listImageFiles(File directory) {
        // Uses the same walk, labels and ordering as listFolderContents, but keeps a folder only
        // if containsJpeg accepts its entries, the folder is non-empty and its name is not exactly
        // "Android", compared case-sensitively.
        File[] files = directory.listFiles();
        List<FileItem> directoryItems = new ArrayList<FileItem>();
        List<FileItem> fileItems = new ArrayList<FileItem>();
        try {
            for (File file : files) {
                // Formatting the date by getDateTimeInstance()
                String dateModified = DateFormat.getDateTimeInstance().format
                        (new Date(file.lastModified()));

                if (file.getName().startsWith(".")) {
                    continue;
                }

                if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    int nrSubFiles = 0;
                    if (subFiles != null) {
                        nrSubFiles += subFiles.length;
                    }
                    String noOfItems = String.valueOf(nrSubFiles);
                    if (nrSubFiles == 1) {
                        noOfItems = noOfItems + " item";
                    } else {
                        noOfItems = noOfItems + " items";
                    }
                    // containsJpeg is tested first, so a null listing yields false before
                    // subFiles.length is read. Reordering these tests would throw, and the catch
                    // below would then end the listing early.
                    if (containsJpeg(subFiles) && subFiles.length > 0 &&
                            !file.getName().equals("Android") && !file.getName().startsWith(".")) {
                        directoryItems.add(new FileItem(file.getName(), noOfItems, dateModified,
                                file.getAbsolutePath(), "directory_icon", true));
                    }
                } else {
                    // The ending check lowercases the name first, so "A.JPG" and "b.Jpeg" are both
                    // listed.
                    if (file.getName().toLowerCase().endsWith(".jpg") ||
                            file.getName().toLowerCase().endsWith(".jpeg") && !file.getName().startsWith(".")) {
                        fileItems.add(new FileItem(file.getName(), file.length() + "", dateModified,
                                file.getAbsolutePath(), "file_icon", false));
                    }
                }
            }
        } catch (Exception e) {
        }
        Collections.sort(directoryItems);
        Collections.sort(fileItems);
        directoryItems.addAll(fileItems);
        return directoryItems;
    }// end of listImageFiles()

    // Method to load a video thumbnail asynchronously
    public void loadVideoThumbAsync(ImageView thumbView, String filePath) {
        new VideoThumbTask(thumbView, filePath).execute();
    }// end of loadVideoThumbAsync()

    // Method to check audio file in a directory
    public boolean containsAudio(File[] files) {
        // Mirrors containsJpeg for .mp3 and .m4a names, with the same answer for a null array.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            // If file is an audio file and not starting with "." then
            // returns true
            if (file.isFile() && !file.getName().startsWith(".")) {
                if (file.getName().toLowerCase().endsWith(".mp3") ||
                        file.getName().toLowerCase().endsWith(".m4a")) {
                    return true;
                }
            } else if (file.isDirectory() && containsAudio(file.listFiles()) &&
                    !hasSubDirectory(file) && file.listFiles().length > 0 &&
                    !file.getName().startsWith(".")) {
                return true;
            }
        }

        return false;
    }// end of containsAudio()

    // Method to list audio files from a directory
    public List<FileItem> listAudioFiles(File directory) {
        // Audio counterpart of listImageFiles. Folders must pass containsAudio, be non-empty and
        // not be named "Android", and files must end in .mp3 or .m4a in any case.
        File[] files = directory.listFiles();
        List<FileItem> directoryItems = new ArrayList<FileItem>();
        List<FileItem> fileItems = new ArrayList<FileItem>();
        try {
            for (File file : files) {
                // Formatting the date by getDateTimeInstance()
                String dateModified = DateFormat.getDateTimeInstance().format
                        (new Date(file.lastModified()));

                if (file.getName().startsWith(".")) {
                    continue;
                }

                if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    int nrSubFiles = 0;
                    if (subFiles != null) {
                        nrSubFiles += subFiles.length;
                    }
                    String noOfItems = String.valueOf(nrSubFiles);
                    if (nrSubFiles == 1) {
                        noOfItems = noOfItems + " item";
                    } else {
                        noOfItems = noOfItems + " items";
                    }
                    // As in listImageFiles, containsAudio must stay first so that a null listing
                    // short-circuits before its length is read.
                    if (containsAudio(subFiles) && subFiles.length > 0 &&
                            !file.getName().equals("Android") && !file.getName().startsWith(".")) {
                        directoryItems.add(new FileItem(file.getName(), noOfItems, dateModified,
                                file.getAbsolutePath(), "directory_icon", true));
                    }
                } else {
                    if (file.getName().toLowerCase().endsWith(".mp3") ||
                            file.getName().toLowerCase().endsWith(".m4a") && !file.getName().startsWith(".")) {
                        fileItems.add(new FileItem(file.getName(), file.length() + "", dateModified,
                                file.getAbsolutePath(), "file_icon", false));
                    }
                }
            }
        } catch (Exception e) {

        }
        Collections.sort(directoryItems);
        Collections.sort(fileItems);
        directoryItems.addAll(fileItems);
        return directoryItems;
    }// end of listAudioFiles()

    /**
     * Raw AsyncTask. doInBackground calls generateThumbnail off the UI thread, and its Bitmap or
     * null comes back as an Object to onPostExecute on the UI thread. The cast there holds because
     * nothing else is returned. The view and path are fixed at construction.
     */
    class VideoThumbTask extends AsyncTask {
        private ImageView thumbView;
        private String filePath;

        public VideoThumbTask(ImageView thumbView, String filePath) {
            this.thumbView = thumbView;
            this.filePath = filePath;
        }

        /**
         * Works from the stored filePath. Any exception from extraction is passed to checkFlag and
         * becomes a null result.
         */
        protected Bitmap generateThumbnail(Object[] lists) {
            try {
                Bitmap bmThumbnail = createVideoThumbnail(filePath);
                checkFlag("EXC_PATH", filePath);
                return bmThumbnail;
            } catch (Exception e) {
                checkFlag("EXC", e.toString());
            }

            return null;
        }

        /**
         * A null bitmap puts the video_thumb placeholder into the view and leaves it visible.
         */
        protected void showThumbnail(Bitmap bm) {
            if (bm != null && thumbView != null) {
                thumbView.setVisibility(View.VISIBLE);
                thumbView.setImageBitmap(bm);
            } else {
                thumbView.setVisibility(View.GONE);
                thumbView.setVisibility(View.VISIBLE);
                thumbView.setImageResource(R.drawable.video_thumb);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return generateThumbnail(objects);
        }

        @Override
        protected void onPostExecute(Object thumbnail) {
            showThumbnail((Bitmap) thumbnail);
        }
    }// End of VideoThumbTask

    /**
     * File.delete removes only a file or an empty folder. false means nothing was deleted, as for
     * a non-empty folder or a missing path.
     */
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.delete();
    }

    /**
     * Creates "<external storage root>/<app_name>" on first use and returns null only when that
     * folder cannot be made. The returned File is not created here, so it may not exist yet.
     */
    public File getAppFile(String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getAppName());

        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                // Directory could not be created
                return null;
            }
        }
        return new File(folder.getPath() + File.separator + fileName);
    }

    /**
     * Image counterpart of VideoThumbTask: it decodes the file sampled toward 200x200 in the
     * background, then sets the bitmap on the view, or image_thumb when decoding gives null.
     */
    class ImageThumbTask extends AsyncTask {
        private ImageView thumbView;
        private String filePath;

        public ImageThumbTask(ImageView thumbView, String filePath) {
            this.thumbView = thumbView;
            this.filePath = filePath;
        }

        /**
         * With a 200x200 target, a 4000x3000 photo asks for inSampleSize 15. BitmapFactory rounds
         * that down to the power of two 8, so the image decodes at 500x375.
         */
        protected Bitmap decodeImage(Object[] lists) {
            return decodeSampledBitmap(filePath, 200, 200);
        }

        protected void showImage(Bitmap bm) {
            if (bm != null && thumbView != null) {
                thumbView.setVisibility(View.VISIBLE);
                thumbView.setImageBitmap(bm);
            } else {
                thumbView.setVisibility(View.VISIBLE);
                thumbView.setImageResource(R.drawable.image_thumb);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return decodeImage(objects);
        }

        @Override
        protected void onPostExecute(Object bitmap) {
            showImage((Bitmap) bitmap);
        }
    }// End of ImageThumbTask

    // Method to check whether a directory contains a sub directory
    public boolean hasSubDirectory(File directory) {

        if (directory.isFile()) {
            throw new IllegalArgumentException("Argument should be a directory.");
        }
        File[] dirContents = directory.listFiles();
        for (File file : dirContents) {
            if (file.isDirectory()) {
                File[] dir2Contents = file.listFiles();
                if (dir2Contents != null && dir2Contents.length != 0) {
                    hasSubDirectory(file);
                }
                return true;
            }
        }
        return false;
    }// End of hasSubDirectory()

}
