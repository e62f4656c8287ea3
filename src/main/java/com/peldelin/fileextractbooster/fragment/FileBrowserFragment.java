/*
 * Browses folders and builds zip archives from paths the user marks. Its state is held in static
 * fields shared by the fragment, its two AsyncTasks and the static helpers: the context, views,
 * adapters, the root, current and parent folders, while the marked paths live in
 * FileConstants.selectedPaths. onCreateView has to run before any static helper, because it sets
 * the context, file helper and views they all read. LoadFilesTask lists a folder off the UI thread
 * and fills either the storage list or the file list; ZipTask writes every marked path into one
 * archive and reports the outcome in a toast. Tapping a folder in the storage list makes it the
 * new root, and refreshSelection walks back up to it and then to the storage list.
 */
package com.peldelin.fileextractbooster.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelin.fileextractbooster.Nidhirupa_MainActivity;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.adapter.MusicAdapter;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class FileBrowserFragment extends Fragment {
    public static Context context;
    public static File currentDir;
    public static TextView emptyView;
    public static MusicAdapter fileAdapter;
    public static ListView fileListView;
    public static FileManager fileUtils;
    /**
     * Holds FileItem rows for the first list; stays null until a storage-mode LoadFilesTask
     * finishes.
     */
    public static MusicAdapter storageAdapter;
    public static ListView storageListView;
    public static ProgressBar progressBar;
    /**
     * Written by LoadFilesTask on its background thread and read by refreshSelection to step back
     * one folder.
     */
    public static File parentDir;
    public static File rootDir;

    /**
     * Lists one folder in the background, then on the UI thread shows the result in the storage
     * list when storageMode is true or in the file list otherwise, and updates the empty view,
     * spinner and zip button.
     */
    public static class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        File directory;
        List<FileItem> items = new ArrayList();
        boolean storageMode;

        public LoadFilesTask(File directory, boolean storageMode) {
            this.directory = directory;
            this.storageMode = storageMode;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FileBrowserFragment.progressBar.setVisibility(View.VISIBLE);
        }

        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, so a slow folder listing doesn't block the screen; parentDir
            // is written here too, before the UI step runs.
            this.items = FileBrowserFragment.fileUtils.listFolderContents(this.directory);
            // parentDir stays unchanged when the folder is rootDir itself.
            if (!this.directory.equals(FileBrowserFragment.rootDir)) {
                FileBrowserFragment.parentDir = this.directory.getParentFile();
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Each run builds a new adapter from the fresh items instead of changing the old one,
            // and only the chosen list becomes visible.
            if (storageMode) {
                FileBrowserFragment.storageAdapter = new MusicAdapter(FileBrowserFragment.context, this.items);
                FileBrowserFragment.fileListView.setVisibility(View.GONE);
                FileBrowserFragment.storageListView.setVisibility(View.VISIBLE);
                FileBrowserFragment.storageListView.setAdapter(FileBrowserFragment.storageAdapter);
            } else {
                FileBrowserFragment.fileAdapter = new MusicAdapter(FileBrowserFragment.context, this.items);
                Nidhirupa_MainActivity.titleText.setText(this.directory.getName());
                FileBrowserFragment.fileListView.setAdapter(FileBrowserFragment.fileAdapter);
                FileBrowserFragment.fileListView.setVisibility(View.VISIBLE);
                FileBrowserFragment.storageListView.setVisibility(View.GONE);
            }
            // An empty folder hides both lists and shows the empty view instead, whichever mode
            // was used.
            if (this.items.size() < 1) {
                FileBrowserFragment.emptyView.setVisibility(View.VISIBLE);
                FileBrowserFragment.fileListView.setVisibility(View.GONE);
                FileBrowserFragment.storageListView.setVisibility(View.GONE);
            } else {
                FileBrowserFragment.emptyView.setVisibility(View.GONE);
            }
            FileBrowserFragment.progressBar.setVisibility(View.GONE);
            // Any exception from updating the zip button is swallowed so the rest of the listing
            // still completes.
            try {
                if (FileConstants.selectedPaths.size() < 1) {
                    Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
                } else {
                    Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * params[0] is the archive's base name; the result is true when the archive was written, false
     * when a file by that name exists, and null on any error.
     */
    static class ZipTask extends AsyncTask<String, Void, Boolean> {
        ZipTask() {
        }

        protected void onPreExecute() {
            FileBrowserFragment.progressBar.setVisibility(View.VISIBLE);
        }

        protected Boolean doInBackground(String... params) {
            try {
                // The name gets a ".zip" suffix, so "photos" becomes "photos.zip" in the app's
                // folder.
                File zipFile = FileBrowserFragment.fileUtils.getAppFile(params[0] + ".zip");

                // An existing archive is never overwritten; the false result becomes the "Name
                // Already Exist" toast.
                if (zipFile.exists()) {
                    return Boolean.valueOf(false);
                }
                FileOutputStream fos = new FileOutputStream(zipFile);
                ZipOutputStream zos = new ZipOutputStream(fos);
                try {
                    int i = 0;
                    // Every marked path is added in list order; addToZip gets the path as a File
                    // and null as its third argument.
                    while (i < FileConstants.selectedPaths.size()) {
                        String path = FileConstants.selectedPaths.get(i);
                        FileBrowserFragment.fileUtils.checkFlag("AAAAA", path);
                        FileBrowserFragment.fileUtils.addToZip(zos, new File(path), null);
                        i++;
                    }
                } catch (Exception e) {
                    // A failed archive is closed and removed, so the name can be used again.
                    zos.close();
                    zipFile.delete();
                    throw e;
                }
                // The zip stream is flushed and closed before the file stream it wraps, so the
                // archive's closing entries are written first.
                zos.flush();
                fos.flush();
                zos.close();
                fos.close();
                return Boolean.valueOf(true);
            } catch (IOException e) {
                System.out.println("Error creating zip file: " + e);
                return null;
            } catch (Exception e2) {
                System.out.println("Error creating zip file: " + e2);
                return null;
            }
        }

        /**
         * The selection is cleared and the zip button reset whatever the outcome, so a failed or
         * refused archive needs the files marked again.
         */
        protected void onPostExecute(Boolean isCompleted) {
            FileBrowserFragment.progressBar.setVisibility(View.GONE);
            FileConstants.selectedPaths.clear();
            Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
            // Wrapped in try because fileAdapter stays null until a folder has been opened in the
            // file list, and storageAdapter until the first storage listing finishes.
            try {
                FileBrowserFragment.storageAdapter.notifyDataSetChanged();
                FileBrowserFragment.fileAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
            String message = "Zipping Completed";
            // null means an exception, false means the name was taken, and true keeps the default
            // message.
            if (isCompleted == null) {
                message = "Zipping Failed";
            } else if (!isCompleted.booleanValue()) {
                message = "Name Already Exist";
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    // Goes up one folder, or back to the storage list when already at the root.
    public static void refreshSelection(Nidhirupa_MainActivity activity) {
        // At the root, matched by path, the view goes back to the storage list instead of
        // loading a parent.
        if (currentDir.equals(rootDir)) {
            storageListView.setVisibility(View.VISIBLE);
            fileListView.setVisibility(View.GONE);
            Nidhirupa_MainActivity.backButton.setVisibility(View.GONE);
            Nidhirupa_MainActivity.titleText.setText(Nidhirupa_MainActivity.tabTitles[Nidhirupa_MainActivity.currentTab]);
        } else {
            // parentDir is the one the latest LoadFilesTask computed, the parent of the folder it
            // listed.
            currentDir = parentDir;
            loadFiles(currentDir, false);
        }
        // The selection is cleared on every back step, so the check that follows always sets the
        // unselected icon.
        FileConstants.selectedPaths.clear();
        try {
            if (FileConstants.selectedPaths.size() < 1) {
                Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
            } else {
                Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each call starts a new task; earlier tasks are not cancelled and may still finish and
     * replace the adapter.
     */
    public static void loadFiles(File directory, boolean storageMode) {
        new LoadFilesTask(directory, storageMode).execute(new Void[0]);
    }

    /**
     * Needs context to be an Activity, since it is cast to one to find the dialog's parent view;
     * the button listeners are attached after the dialog is shown.
     */
    public static void showCreateZipDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.nidhirupa_dialog_add_list, (ViewGroup) ((Activity) context).findViewById(R.id.add_list_dialog), false);
        final EditText userInput = (EditText) dialogLayout.findViewById(R.id.add_list);
        userInput.requestFocus();
        TextView cancelButton = (TextView) dialogLayout.findViewById(R.id.click_cancel);
        TextView sendButton = (TextView) dialogLayout.findViewById(R.id.click_create);
        fileUtils.applyTextViewFont(cancelButton, FileConstants.fontMedium);
        fileUtils.applyTextViewFont(sendButton, FileConstants.fontMedium);
        fileUtils.applyEditTextFont(userInput, FileConstants.fontRegular);
        dialogBuilder.setView(dialogLayout);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // An empty name only shows a toast and keeps the dialog open for another try.
                if (userInput.getText().toString().isEmpty()) {
                    Toast.makeText(FileBrowserFragment.context, "please write something", Toast.LENGTH_SHORT).show();
                } else {
                    // The typed text goes to ZipTask as the archive's base name, and the dialog
                    // closes while the archive is written.
                    new ZipTask().execute(new String[]{userInput.getText().toString()});
                    dialog.dismiss();
                }
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's options menu would not be created, so onCreateOptionsMenu
        // and onOptionsItemSelected would not run.
        setHasOptionsMenu(true);
    }

    /**
     * Uses fileUtils for the empty view's font, so fileUtils must be set before this is called.
     */
    private void bindViews(View v) {
        storageListView = (ListView) v.findViewById(R.id.listView);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        fileListView = (ListView) v.findViewById(R.id.listView1);
        emptyView = (TextView) v.findViewById(R.id.tv_empty);
        fileUtils.applyTextViewFont(emptyView, FileConstants.fontRegular);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.nidhirupa_fragment_music, container, false);
        // context and fileUtils are set before bindViews and before the first load, since both
        // read them through the static fields.
        context = getActivity();
        fileUtils = new FileManager(context);
        bindViews(rootView);
        storageListView.setItemsCanFocus(true);
        // The first load runs in storage mode, so this folder's contents fill the storage list
        // rather than the file list.
        rootDir = new File("/storage/emulated/0/");
        currentDir = rootDir;
        loadFiles(rootDir, true);
        // While any path is marked, a tap toggles that row's mark; with nothing marked, a tap on a
        // folder opens it as the new root.
        storageListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (FileConstants.selectedPaths.size() > 0) {
                    String path = FileBrowserFragment.storageAdapter.getItemAt(position).getPath();
                    if (FileConstants.selectedPaths.contains(path)) {
                        view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.unselect_cnvs);
                        FileConstants.selectedPaths.remove(path);
                    } else {
                        FileConstants.selectedPaths.add(path);
                        view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.selected_cnvs);
                    }
                    try {
                        if (FileConstants.selectedPaths.size() < 1) {
                            Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
                        } else {
                            Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // lastPath carries the tapped path to openSelectedDirectory.
                    FileConstants.lastPath = FileBrowserFragment.storageAdapter.getItemAt(position).getPath();
                    File selectedFile = new File(FileConstants.lastPath);
                    // A tap on a file that is not a directory opens nothing and only refreshes the
                    // zip button.
                    if (selectedFile.isDirectory()) {
                        openSelectedDirectory();
                        FileConstants.selectedPaths.clear();
                        storageAdapter.notifyDataSetChanged();
                    }
                    try {
                        if (FileConstants.selectedPaths.size() < 1) {
                            Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
                        } else {
                            Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
                        }
                    } catch (Exception e2) {
                    }
                }
            }
        });
        // A long-press always toggles the row's mark; returning true consumes the press, so the
        // click listener does not also fire.
        storageListView.setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                String path = FileBrowserFragment.storageAdapter.getItemAt(position).getPath();
                if (FileConstants.selectedPaths.contains(path)) {
                    view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.unselect_cnvs);
                    FileConstants.selectedPaths.remove(path);
                } else {
                    FileConstants.selectedPaths.add(path);
                    view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.selected_cnvs);
                }
                try {
                    if (FileConstants.selectedPaths.size() < 1) {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
                    } else {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        // A tap only navigates, and only for rows whose icon name is directory_icon or
        // directory_up; unlike the storage list, a tap here never toggles a mark.
        fileListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FileItem item = FileBrowserFragment.fileAdapter.getItemAt(position);
                if (item.getIcon().equalsIgnoreCase("directory_icon") || item.getIcon().equalsIgnoreCase("directory_up")) {
                    FileBrowserFragment.currentDir = new File(item.getPath());
                    FileBrowserFragment.loadFiles(FileBrowserFragment.currentDir, false);
                    // The selection is cleared before the task's UI step runs, so that step then
                    // shows the unselected zip icon.
                    FileConstants.selectedPaths.clear();
                }
            }
        });
        // Toggles a row's mark the same way as a long-press in the storage list, using the file
        // list's adapter.
        fileListView.setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                String path = FileBrowserFragment.fileAdapter.getItemAt(position).getPath();
                if (FileConstants.selectedPaths.contains(path)) {
                    view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.unselect_cnvs);
                    FileConstants.selectedPaths.remove(path);
                } else {
                    FileConstants.selectedPaths.add(path);
                    view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.selected_cnvs);
                }
                try {
                    if (FileConstants.selectedPaths.size() < 1) {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
                    } else {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        return rootView;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.nidhirupa_zip, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the add_item entry is handled here; it opens the name dialog when at least one path is
     * marked.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.add_item) {
            return super.onOptionsItemSelected(item);
        }
        if (FileConstants.selectedPaths.size() > 0) {
            showCreateZipDialog();
        } else {
            Toast.makeText(getActivity(), "please select atleast single file", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Redraws both lists whenever the fragment becomes visible; the try absorbs the null adapters
     * described in ZipTask.
     */
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        if (isFragmentVisible) {
            try {
                storageAdapter.notifyDataSetChanged();
                fileAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets both rootDir and currentDir to the chosen folder, so going back from it leads straight
     * to the storage list, because refreshSelection compares currentDir with rootDir.
     */
    private void openSelectedDirectory() {
        Nidhirupa_MainActivity.zipButton.setVisibility(View.VISIBLE);
        Nidhirupa_MainActivity.backButton.setVisibility(View.VISIBLE);
        File selectedDir = new File(FileConstants.lastPath);
        rootDir = selectedDir;
        currentDir = selectedDir;
        loadFiles(currentDir, false);
    }

    /**
     * Same check as the menu entry, with its own message when nothing is marked.
     */
    public static void onZipClicked() {
        if (FileConstants.selectedPaths.size() > 0) {
            showCreateZipDialog();
        } else {
            Toast.makeText(context, "No files are selected to compress..", Toast.LENGTH_SHORT).show();
        }
    }
}
