/*
 * Browses image files under device storage in two grids and zips a user-picked set of file paths
 * into a named archive in the app folder. All state is static so the main activity can drive it.
 * onCreateView must run first to set context, fileHelper, the views and the storage root, and it
 * loads the top-level grid. openFolder then switches to the folder grid rooted at
 * FileConstants.currentPath, and refreshView acts as back, climbing through parentDir until it
 * returns to the top grid. The selection is the shared FileConstants.pathList, which CreateZipTask
 * consumes and clears.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelin.fileextractbooster.Nidhirupa_MainActivity;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.adapter.PhotoAdapter;
import com.peldelin.fileextractbooster.adapter.PhotoMainAdapter;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class PhotosFragment extends Fragment 
{

	public static Context context;
	public static File currentDir;
	public static File parentDir;
	public static FileManager fileHelper;

	public static ProgressBar progressBar;

	public static TextView emptyView;

	public static GridView folderGrid;
	public static GridView zipGrid;
	public static File rootDir;
	public static PhotoAdapter folderAdapter;
	public static PhotoMainAdapter zipGridAdapter;

	/**
	 * Needs fileHelper first, since it sets the empty view's font.
	 */
	private void bindViews(View view) {
		zipGrid = (GridView) view.findViewById(R.id.listView);
		folderGrid = (GridView) view.findViewById(R.id.listView1);
		emptyView = (TextView) view.findViewById(R.id.tv_empty);
		fileHelper.applyTextViewFont(emptyView, FileConstants.fontRegular);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
	}

	/**
	 * Static so the main activity and the grid listener can start loads; every call starts a fresh
	 * task that updates the shared static fields when it finishes.
	 */
	public static void loadFolder(File directory, boolean zipList) {
		new LoadFolderTask(directory, zipList).execute();
	}

	public static class LoadFolderTask extends AsyncTask<Void, Void, Void> {
		List<FileItem> items = new ArrayList<FileItem>();
		File directory;
		// true fills the main grid, false the folder grid
		boolean zipList;

		public LoadFolderTask(File directory, boolean zipList) {
			this.directory = directory;
			this.zipList = zipList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			
				items = fileHelper.listImageFiles(directory);

			// Compares full paths. parentDir is what refreshView later climbs to.
			if (!directory.equals(rootDir)) {
				parentDir = directory.getParentFile();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// One empty view serves both grids, so it reflects whichever load finished last.
			if (items.size() < 1) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}

			if (zipList) {
				zipGridAdapter = new PhotoMainAdapter(context,items);
				zipGrid.setAdapter(zipGridAdapter);
			} else {
				// Only folder loads change the activity title, setting it to the folder's own
				// name.
				Nidhirupa_MainActivity.titleText.setText(directory.getName());
				folderAdapter = new PhotoAdapter(context, items);
				folderGrid.setAdapter(folderAdapter);
			}
			progressBar.setVisibility(View.GONE);
			try {
				// The zip icon mirrors whether any path is selected; the try discards errors from
				// the activity's static button.
				if(FileConstants.pathList.size() > 0) {
					Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
				} else {
					Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
				}
			} catch(Exception e){}
		}
	}

	/**
	 * Returns true when a new archive was written and false when a file of that name already
	 * exists, which is never overwritten. It returns null when any exception was thrown;
	 * onPostExecute turns these three results into three different toasts.
	 */
	public static class CreateZipTask extends AsyncTask<String, Void, Boolean>

	{
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				// The typed name gets ".zip" appended, so "trip" becomes "trip.zip", resolved
				// through getAppFile.
				File zipFile = fileHelper.getAppFile(params[0] + ".zip");
				if (!zipFile.exists()) {
					FileOutputStream fos = new FileOutputStream(zipFile);
					ZipOutputStream zos = new ZipOutputStream(fos);

					try {
						for (int i = 0; i < FileConstants.pathList.size(); i++) {
							String filePath = FileConstants.pathList.get(i);
								fileHelper.checkFlag("AAAAA", filePath);
								fileHelper.addToZip(zos, new File(filePath), null);
						}
					} catch (Exception e) {
						// A failed archive is closed and removed, so the name can be used again.
						zos.close();
						zipFile.delete();
						throw e;
					}
					// Closing the ZipOutputStream writes the archive's central directory; without
					// it the file is not a readable zip.
					zos.flush();
					fos.flush();
					zos.close();
					fos.close();
					return true;
				} else {
					return false;
				}

			} catch (IOException ioe) {
				System.out.println("Error creating zip file: " + ioe);
				return null;
			} catch (Exception ioe) {
				System.out.println("Error creating zip file: " + ioe);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Boolean status) {
			progressBar.setVisibility(View.GONE);
			// Clears the selection whatever the result, even after a failure or a name clash, so
			// the user must reselect before retrying.
			FileConstants.pathList.clear();
			// Each adapter is notified in its own try, so one not yet created, such as
			// folderAdapter before any folder is opened, does not stop the other.
			try{	
				folderAdapter.notifyDataSetChanged();
			} catch(Exception e) {}
			try{	
				zipGridAdapter.notifyDataSetChanged();
			} catch(Exception e) {}
			Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);			
			Toast.makeText(context,
					status == null ? "Zipping Failed" : status ? "Zipping Completed" : "Name Already Exist",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Example: openFolder sets rootDir to /a, and the user taps into /a/b, so loading /a/b sets
	 * parentDir to /a. Back sets currentDir to /a and reloads it, which leaves parentDir as /a.
	 * The next back finds currentDir equal to rootDir and shows the top grid again.
	 */
	public static void refreshView(Nidhirupa_MainActivity context) {
		if (currentDir.equals(rootDir)) {
			zipGrid.setVisibility(View.VISIBLE);
			folderGrid.setVisibility(View.GONE);
			Nidhirupa_MainActivity.zipButton.setVisibility(View.VISIBLE);
			Nidhirupa_MainActivity.backButton.setVisibility(View.GONE);
			// Restores the active tab's title in place of the folder name.
			Nidhirupa_MainActivity.titleText.setText(Nidhirupa_MainActivity.tabTitles[Nidhirupa_MainActivity.currentTab]);
		} else {
			currentDir = parentDir;
			loadFolder(currentDir, false);
		}
		// Going back drops the selection; because the list was just cleared, the check below sets
		// the unselected icon.
		FileConstants.pathList.clear();
		try {
			if(FileConstants.pathList.size() > 0) {
				Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
			} else {
				Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
			}
		} catch(Exception e){}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this fragment add its zip menu item to the options menu.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.nidhirupa_zip, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.add_item:
				// The name dialog opens only when at least one path is selected; compressSelected
				// applies the same guard for the activity's button.
				if(FileConstants.pathList.size() > 0) {
					showCreateZipDialog();
				} else {
					Toast.makeText(getActivity(), "please select atleast single file", Toast.LENGTH_SHORT).show();
				}
				return true;
			default: return super.onOptionsItemSelected(item);
		}
	}

	public static void compressSelected() {
		if(FileConstants.pathList.size() > 0) {
			showCreateZipDialog();
		} else {
			Toast.makeText(context, "No files are selected to compress..", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The static context must be an Activity, because it is cast to find the dialog's parent view.
	 * The transparent window background removes the dialog window's default background.
	 */
	public static void showCreateZipDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View dialogView = inflater.inflate(R.layout.nidhirupa_dialog_add_list, (ViewGroup) ((Activity) context).findViewById(R.id.add_list_dialog), false);

		final EditText editText = (EditText) dialogView.findViewById(R.id.add_list);
		editText.requestFocus();
		TextView tvCancel = (TextView) dialogView.findViewById(R.id.click_cancel);
		TextView tvCreate = (TextView) dialogView.findViewById(R.id.click_create);

		fileHelper.applyTextViewFont(tvCancel, FileConstants.fontMedium);
		fileHelper.applyTextViewFont(tvCreate, FileConstants.fontMedium);
		fileHelper.applyTextViewFont(editText, FileConstants.fontRegular);

		dialogBuilder.setView(dialogView);

		final AlertDialog dialog = dialogBuilder.create();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		tvCreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty string is rejected; a name made of spaces passes through to the
				// zip task.
				if (editText.getText().toString().isEmpty()) {
					Toast.makeText(context, "please write something", Toast.LENGTH_SHORT).show();
				} else {
					new CreateZipTask().execute(editText.getText().toString());
					// Only a named archive closes the dialog; an empty name keeps it open.
					dialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Replaces rootDir with FileConstants.currentPath, so refreshView's climb stops at the opened
	 * folder rather than at storage. The click listener is set again on each call, replacing the
	 * previous one.
	 */
	public static void openFolder() {
		Nidhirupa_MainActivity.zipButton.setVisibility(View.VISIBLE);
		Nidhirupa_MainActivity.backButton.setVisibility(View.VISIBLE);
		zipGrid.setVisibility(View.GONE);
		folderGrid.setVisibility(View.VISIBLE);
		rootDir = new File(FileConstants.currentPath);
		currentDir = rootDir;
		loadFolder(currentDir, false);
		
		folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				FileItem temp = folderAdapter.getItemAt(position);

				// Only entries whose icon marks a directory or an up link navigate; other taps do
				// nothing here. Moving to another folder clears the selection.
				if (temp.getIcon().equalsIgnoreCase("directory_icon")
						|| temp.getIcon().equalsIgnoreCase("directory_up")) {

					currentDir = new File(temp.getPath());
					loadFolder(currentDir, false);
					FileConstants.pathList.clear();
				}
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nidhirupa_fragment_photos, container, false);
		context = getActivity();
		fileHelper = new FileManager(context);
		bindViews(view);
		// The top grid starts at this fixed storage path and is loaded with zipList set to true.
		rootDir = new File("/storage/emulated/0/");
		currentDir = rootDir;
		loadFolder(currentDir, true);

		return view;
	}
}
