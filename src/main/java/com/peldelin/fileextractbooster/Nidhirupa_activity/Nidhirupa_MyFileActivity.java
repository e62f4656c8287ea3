/*
 * Shows an archive's contents as a list of folders the user can browse. The root is
 * FileConstants.currentPath. When that path is not a directory, a background task wipes the app
 * folder's .temp directory, extracts the archive into it (with one level of nested .zip entries)
 * and lists the result. Tapping a folder row loads that folder. Back walks up through parentDir
 * until the current name matches the root's name, then leaves the activity. The list, title and
 * empty view are rebuilt on every load, and currentDir, parentDir and rootDir hold the navigation
 * state these methods share.
 */
package com.peldelin.fileextractbooster.Nidhirupa_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldelin.fileextractbooster.Nidhirupa_Durlabha.InterstitialAds;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.adapter.MyZipFileAdapter;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Nidhirupa_MyFileActivity extends AppCompatActivity {


    Context context;
    private ListView listView;
    FileManager fileManager;
    //adapter class
    private MyZipFileAdapter adapter;
    private TextView titleView;
    private TextView emptyView;
    /**
     * Folder whose contents are shown; onBackPressed compares its name with rootDir's to decide
     * whether to leave the screen.
     */
    File currentDir;
    /**
     * Folder to show on back; loadDirectory sets it for any folder whose name differs from the
     * root's, so it stays one level above the folder just loaded.
     */
    File parentDir;
    /**
     * Path the screen opened on, taken from FileConstants.currentPath; currentDir is set back to
     * it once back reaches the .temp folder.
     */
    private File rootDir;

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved before the check; the
     * separator added to the folder path keeps a sibling such as /data/.temp2/x from counting as
     * inside /data/.temp.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Creates the folder and any missing parents; an existing directory is left alone, and the
     * mkdirs result is not checked.
     */
    private void createDirectory(String filePathFile) {
        File tempFile = new File(filePathFile);
        if (!tempFile.isDirectory()) {
            tempFile.mkdirs();
        }
    }


    /**
     * Fills the list from a folder at once; for anything that is not a directory it starts
     * FileLoaderTask and shows an empty list, with the empty view, until the task swaps in the
     * extracted contents.
     */
    private void loadDirectory(File filePath) {
        titleView.setText(filePath.getName());
        List<FileItem> mlistData = new ArrayList<FileItem>();
        if (filePath.isDirectory()) {
            mlistData = fileManager.listFolderContents(filePath);
        } else {

            new FileLoaderTask().execute();
        }
        // Names, not full paths, are compared, so any folder with the root's name counts as the
        // root and leaves parentDir unchanged.
        if (!filePath.getName().equalsIgnoreCase(rootDir.getName())) {
            parentDir = filePath.getParentFile();
        }

        adapter = new MyZipFileAdapter(context, mlistData);
        listView.setAdapter(adapter);

        // Reaching the extraction folder means the top of the archive: currentDir is reset to
        // rootDir so the next back leaves the screen, and the title shows the archive's name
        // instead of .temp.
        if (filePath.getName().equals(".temp")) {

            titleView.setText(rootDir.getName());
            currentDir = rootDir;

        }


        //for empty view
        if (mlistData.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Must run after setContentView, because the lookups read the inflated layout, and after
     * fileManager exists, because it applies the font.
     */
    private void initViews() {

        listView = (ListView) findViewById(R.id.listView1);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        emptyView = (TextView) findViewById(R.id.tv_empty);

        fileManager.applyTextViewFont(titleView, "MRegular.otf");
        fileManager.applyTextViewFont(emptyView, "MRegular.otf");

    }

    /**
     * Deletes depth first, so each directory is already empty when its own delete runs; deletes
     * that fail are ignored.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list()) {
                File currentFile = new File(fileOrDirectory, child);
                if (currentFile.isDirectory()) {
                    deleteRecursive(currentFile);
                } else {
                    currentFile.delete();
                }
            }

        fileOrDirectory.delete();
    }

    /**
     * Extracts each entry into tempFilePath, skipping any entry whose resolved path falls outside
     * it, then extracts each nested .zip next to itself. A failed copy of one entry is printed and
     * the loop moves on; an IOException outside that copy, such as when opening the archive, makes
     * the result false.
     */
    public boolean unzip(String filePath, String tempFilePath) {
        boolean isSuccess = false;
        try {
            List<String> zipFiles = new ArrayList<>();
            final int BUFFER = 2048;
            File sourceZipFile = new File(filePath);
            File unzipDestinationDirectory = new File(tempFilePath);
            unzipDestinationDirectory.mkdir();

            ZipFile zipFile;
            // Open Zip file for reading
            zipFile = new ZipFile(sourceZipFile, ZipFile.OPEN_READ);

            // Create an enumeration of the entries in the zip file
            Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();

            // Process each entry
            while (zipFileEntries.hasMoreElements()) {
                // grab a zip file entry
                ZipEntry entry = zipFileEntries.nextElement();
                String currentEntry = entry.getName();
                File destFile = new File(unzipDestinationDirectory, currentEntry);
                if (!isInsideFolder(unzipDestinationDirectory, destFile)) {
                    continue;
                }
                // Nested archives are only recorded here; they are still written out as ordinary
                // files, and are extracted after the outer ZipFile is closed.
                if (currentEntry.endsWith(".zip")) {
                    zipFiles.add(destFile.getAbsolutePath());
                }
                // grab file's parent directory structure
                File destinationParent = destFile.getParentFile();

                // create the parent directory structure if needed
                destinationParent.mkdirs();

                try {
                    if (!entry.isDirectory()) {
                        BufferedInputStream is = new BufferedInputStream(zipFile
                                .getInputStream(entry));
                        int currentByte;
                        // establish buffer for writing file
                        byte data[] = new byte[BUFFER];

                        // write the current file to disk
                        FileOutputStream fos = new FileOutputStream(destFile);
                        BufferedOutputStream dest = new BufferedOutputStream(fos,
                                BUFFER);

                        // Copies in BUFFER-sized chunks; the finally closes both streams even when
                        // a write fails, before the catch below prints the error.
                        try {
                            // read and write until last byte is encountered
                            while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
                                dest.write(data, 0, currentByte);
                            }
                            dest.flush();
                        } finally {
                            dest.close();
                            is.close();
                        }
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

            }
            zipFile.close();

            // Each nested archive goes into a folder named by its path without the .zip suffix,
            // e.g. /app/.temp/docs/a.zip is extracted into /app/.temp/docs/a. Archives inside
            // those nested archives are not opened.
            for (String zipName : zipFiles) {
                extractZip(zipName, zipName.substring(0, zipName.lastIndexOf(".zip")));
            }
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Streams entries from an archive into outputFolder one byte at a time; file entries that
     * resolve outside outputFolder are skipped. Any exception is printed and ends the extraction,
     * leaving the entries written so far on disk.
     */
    public void extractZip(String filePath, String outputFolder) {
        this.createDirectory(outputFolder);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(filePath))) {

            FileOutputStream out;

            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    this.createDirectory(new File(outputFolder, entry.getName()).getPath());
                    continue;
                }
                File outFile = new File(outputFolder, entry.getName());
                if (!isInsideFolder(new File(outputFolder), outFile)) {
                    in.closeEntry();
                    continue;
                }
                // A file entry can come before any entry for its folder, so the parents are
                // created for each file.
                outFile.getParentFile().mkdirs();
                out = new FileOutputStream(outFile);

                try {
                    int b;
                    while ((b = in.read()) != -1) out.write(b);
                    in.closeEntry();
                } finally {
                    out.close();
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Click handler for a view in the layout, which acts the same as the system back key.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        InterstitialAds.showInterstitial(getApplicationContext());

        // At the root the activity closes; otherwise it moves to parentDir, one level per press,
        // because loadDirectory sets parentDir again on each load.
        if (currentDir.getName().equalsIgnoreCase(rootDir.getName())) {
            super.onBackPressed();
        } else {
            currentDir = parentDir;
            loadDirectory(currentDir);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.nidhirupa_activity_myfiles);
        InterstitialAds.showInterstitial(getApplicationContext());
        context = this;

        fileManager = new FileManager(context);
        initViews();

        listView.setItemsCanFocus(true);

        // rootDir must be set before the first load, since loadDirectory reads it.
        rootDir = new File(FileConstants.currentPath);
        currentDir = rootDir;
        loadDirectory(currentDir);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // Only folder rows react, and taps on files do nothing; the shared
                // FileConstants.pathList is cleared on each move into a folder.
                FileItem item = Nidhirupa_MyFileActivity.this.adapter.getItemAt(position);

                if (item.isDirectory()) {
                    currentDir = new File(item.getPath());
                    loadDirectory(currentDir);
                    FileConstants.pathList.clear();

                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Extracts FileConstants.currentPath into .temp off the main thread, then shows the result;
     * files carries the listing from doInBackground to onPostExecute.
     */
    public class FileLoaderTask extends AsyncTask<Void, Void, Void> {
        List<FileItem> files = new ArrayList<>();

        /**
         * Built together with the task object, which loadDirectory creates on the main thread.
         */
        ProgressDialog dialog = fileManager.createProgressDialog("please wait..");

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String tempFilePath = fileManager.getAppFolderPath() + "/.temp";
            File tempFile = new File(tempFilePath);

            //delete previous temp file
            if (tempFile.isDirectory()) {
                // Clearing the old extraction first keeps entries from a previously opened archive
                // out of the listing.
                deleteRecursive(tempFile);
            }
            File file = new File(tempFilePath);

            //unzip file to .temp file
            unzip(FileConstants.currentPath, file.toString());

            //listing files/folder
            files = fileManager.listFolderContents(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();

            //listing file contents ..
            adapter = new MyZipFileAdapter(context, files);
            // Replaces the empty adapter that loadDirectory set, on the main thread.
            listView.setAdapter(adapter);
            if (files.size() < 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }


        }
    }

}
