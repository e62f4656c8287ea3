/*
 * Lets the user pick a storage volume, browse its folders, select files and pack the selection
 * into a zip archive. All state lives in static fields shared with the main activity and the two
 * nested tasks, so onCreateView must run before any other static method here, because it sets
 * context, fileHelper and the views. Tapping a volume sets FileConstants.rootPath and calls
 * openRoot, which lists the folder on a background thread through ListFilesTask. A long press, or
 * a tap while a selection exists, toggles paths in FileConstants.nameList. compressSelection then
 * opens a name dialog whose ZipTask archives those paths and clears the selection.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelin.fileextractbooster.Nidhirupa_MainActivity;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.adapter.FileAdapter;
import com.peldelin.fileextractbooster.adapter.StorageAdapter;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;
import com.peldelin.fileextractbooster.util.StorageInfo;
import com.peldelin.fileextractbooster.util.StorageInfo.StorageVolume;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class StorageFragment extends Fragment {
	/**
	 * rootDir is the chosen volume and currentDir the folder on screen. parentDir is written by
	 * ListFilesTask after each listing, so it always trails the folder most recently listed.
	 */
	public static File rootDir, currentDir, parentDir;
	public static ListView rootList, fileList;
	public static TextView emptyView;
	public static ProgressBar progressBar;
	public static FileAdapter fileAdapter;
	public static StorageAdapter rootAdapter;
	public static ArrayList<StorageVolume> storageRoots = new ArrayList<StorageVolume>();
	public static Context context;
	public static FileManager fileHelper;
	/**
	 * Display name of the chosen volume, shown as the title in place of a folder named "0".
	 */
	public static String title;
	/**
	 * Starts true and is set false by refreshViews when it climbs a level.
	 */
	public static boolean atRoot = true;

	/**
	 * Entry point for the zip button; with nothing selected it only shows a toast.
	 */
	public static void compressSelection() {
		if (FileConstants.nameList.size() > 0) {
			showZipDialog();
		} else {
			Toast.makeText(context, "No files are selected to compress..",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void initViews(View v) {
		emptyView = (TextView) v.findViewById(R.id.tv_empty);
		rootList = (ListView) v.findViewById(R.id.listView);
		fileList = (ListView) v.findViewById(R.id.listView1);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

		fileHelper.applyTextViewFont(emptyView, FileConstants.fontRegular);
	}

	/**
	 * Acts as the back action. At the volume root it swaps back to the volume list; otherwise it
	 * reloads parentDir. For example, after /v/a/b was listed, parentDir is /v/a; loading that
	 * sets parentDir to /v, so repeated calls climb one level each until currentDir equals
	 * rootDir.
	 */
	public static void refreshViews(Nidhirupa_MainActivity ma) {
		try {
			// The root is detected by comparing full paths.
			if (currentDir.equals(rootDir)) {
				rootList.setVisibility(View.VISIBLE);
				fileList.setVisibility(View.GONE);

				Nidhirupa_MainActivity.zipButton.setVisibility(View.GONE);
				Nidhirupa_MainActivity.backButton.setVisibility(View.GONE);
				Nidhirupa_MainActivity.titleText.setText(Nidhirupa_MainActivity.tabTitles[Nidhirupa_MainActivity.currentTab]);
			} else {
				currentDir = parentDir;
				loadDirectory(parentDir);
				atRoot = false;
			}
			// Any move drops the selection, so the check below always finds an empty list and
			// resets the zip icon to unselected.
			FileConstants.nameList.clear();
			if (FileConstants.nameList.size() >= 1) {
				try {
					Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
				} catch (Exception e) {

				}
			} else {
				try {
					Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
				} catch (Exception e) {

				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Lists one folder off the UI thread: the progress bar is shown first, the listing runs in the
	 * background, and a fresh adapter is installed once the listing is done.
	 */
	public static class ListFilesTask extends
			AsyncTask<Void, Void, Void> {

		List<FileItem> files;
		File dir;

		public ListFilesTask(File path) {
			files = new ArrayList<FileItem>();
			this.dir = path;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * Runs on the background thread, so it must not touch views; it only replaces files and
		 * parentDir.
		 */
		protected Void loadFiles(Void... params) {
			files = fileHelper.listFolderContents(dir);
			// parentDir is updated only when the listed folder is not the root.
			if (!dir.equals(rootDir)) {
				parentDir = dir.getParentFile();
			}
			return null;
		}

		/**
		 * Runs on the UI thread after loadFiles. A new FileAdapter is built on every listing
		 * rather than reusing the old one.
		 */
		protected void showFiles(Void result) {
			super.onPostExecute(result);

			fileAdapter = new FileAdapter(context, files);
			fileList.setAdapter(fileAdapter);

			Nidhirupa_MainActivity.titleText.setText(dir.getName());
			if (dir.getName().equalsIgnoreCase("0")) {
				Nidhirupa_MainActivity.titleText.setText(title);
			}

			// An empty folder shows emptyView in place of rows.
			if (files.size() < 1) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			progressBar.setVisibility(View.GONE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			return loadFiles(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			showFiles(result);
		}
	}

	public static void loadDirectory(File path) {
		new ListFilesTask(path).execute();
	}

	/*** ZIPPING ***/
	public static void showZipDialog() {
		final AlertDialog dialog;
		final AlertDialog.Builder bD = new AlertDialog.Builder(context);
		View v = LayoutInflater.from(context).inflate(
				R.layout.nidhirupa_dialog_add_list,
				(ViewGroup) ((Activity) context)
						.findViewById(R.id.add_list_dialog), false);

		final EditText userInput = (EditText) v.findViewById(R.id.add_list);
		userInput.requestFocus();

		final TextView cancel = (TextView) v.findViewById(R.id.click_cancel);
		final TextView create = (TextView) v.findViewById(R.id.click_create);

		bD.setView(v);

		fileHelper.applyTextViewFont(cancel, FileConstants.fontMedium);
		fileHelper.applyTextViewFont(create, FileConstants.fontMedium);
		fileHelper.applyEditTextFont(userInput, FileConstants.fontRegular);

		dialog = bD.create();
		// The transparent window background lets the inflated layout's own drawable show without
		// the default dialog frame.
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty string is rejected. The dialog stays open in that case, and closes
				// only once a ZipTask has been started.
				if (userInput.getText().toString().isEmpty()) {
					Toast.makeText(context, "please write something",
							Toast.LENGTH_SHORT).show();
				} else {
					new ZipTask().execute(userInput.getText().toString());
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * Writes every selected path into one archive from getAppFile(name + ".zip"). If that file
	 * already exists it returns false and writes nothing; otherwise it returns true once the
	 * archive is written, or null if writing it failed.
	 */
	public static class ZipTask extends
			AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		/**
		 * Runs on the background thread; params[0] is the typed name, so "photos" becomes
		 * getAppFile("photos.zip"). Entries are added in selection order.
		 */
		protected Boolean zipSelection(String... params) {
			try {
				File zipFile = fileHelper.getAppFile(params[0] + ".zip");
				if (zipFile.exists()) {
					return false;
				} else {
					FileOutputStream fos = new FileOutputStream(zipFile);
					ZipOutputStream zos = new ZipOutputStream(fos);

					try {
						for (int i = 0; i < FileConstants.nameList.size(); i++) {
							String srcFile = FileConstants.nameList.get(i);

							fileHelper.checkFlag("AAAAA", srcFile);
							fileHelper.addToZip(zos, new File(srcFile), null);

						}
					} catch (Exception e) {
						// A failed archive is closed and removed, so the name can be used again.
						zos.close();
						zipFile.delete();
						throw e;
					}
					// On success both streams are flushed and closed here; the true below is
					// reached only after this branch.
					zos.flush();
					fos.flush();
					zos.close();
					fos.close();
				}
				return true;
			} catch (IOException ioe) {
				System.out.println("Error creating zip file: " + ioe);
			} catch (Exception e) {
				System.out.println("Error creating zip file: " + e);
			}
			return null;
		}

		/**
		 * null is tested first, because the following if (result) would unbox null and throw. The
		 * selection is cleared whatever the outcome.
		 */
		protected void showZipResult(Boolean result) {
			progressBar.setVisibility(View.GONE);
			if (result == null) {
				Toast.makeText(context, "Zipping Failed", Toast.LENGTH_SHORT).show();
			} else if (result) {
				Toast.makeText(context, "Zipping Completed", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context, "Name Already Exist",
						Toast.LENGTH_SHORT).show();
			}
			FileConstants.nameList.clear();
			Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return zipSelection(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showZipResult(result);
		}
	}

	/**
	 * FileConstants.rootPath must already hold the tapped volume's path. currentDir is set equal
	 * to rootDir so that refreshViews later recognises the root by path.
	 */
	private void openRoot() {
		Nidhirupa_MainActivity.zipButton.setVisibility(View.VISIBLE);
		Nidhirupa_MainActivity.backButton.setVisibility(View.VISIBLE);

		rootList.setVisibility(View.GONE);
		fileList.setVisibility(View.VISIBLE);
		fileList.setItemsCanFocus(true);

		rootDir = new File(FileConstants.rootPath);
		currentDir = rootDir;
		loadDirectory(currentDir);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context and fileHelper are assigned before initViews, which uses fileHelper to set the
		// empty view's font.
		View v = inflater.inflate(R.layout.nidhirupa_fragment_storage, container, false);
		context = getActivity();
		fileHelper = new FileManager(getActivity());

		initViews(v);

		// The unchecked cast here is what the annotation on this method covers.
		storageRoots = (ArrayList<StorageVolume>) StorageInfo
				.getStorageVolumes();

		rootAdapter = new StorageAdapter(context, storageRoots);
		rootList.setAdapter(rootAdapter);

		rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos,
					long id) {
				FileConstants.rootPath = storageRoots.get(pos).path;
				title = storageRoots.get(pos).getDisplayName();
				openRoot();

			}
		});

		// A tap has two modes. While a selection exists it toggles the tapped path. Otherwise it
		// opens only entries whose icon is "directory_icon" or "directory_up", and ignores plain
		// files.
		fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos,
					long id) {
				if (FileConstants.nameList.size() > 0) {
					String fPath = fileAdapter.getItemAt(pos).getPath();
					if (FileConstants.nameList.contains(fPath)) {
						v.findViewById(R.id.ll_main).setBackgroundResource(
								R.drawable.unselect_cnvs);
						FileConstants.nameList.remove(fPath);
					} else {
						v.findViewById(R.id.ll_main).setBackgroundResource(
								R.drawable.selected_cnvs);
						FileConstants.nameList.add(fPath);
					}
					// Both adapters are told to redraw after the selection changes.
					fileAdapter.notifyDataSetChanged();
					rootAdapter.notifyDataSetChanged();
					if (FileConstants.nameList.size() >= 1) {
						try {
							Nidhirupa_MainActivity.zipButton
									.setImageResource(R.drawable.zip_selected);
						} catch (Exception e) {
						}
					} else {
						try {
							Nidhirupa_MainActivity.zipButton
									.setImageResource(R.drawable.zip_unselect);
						} catch (Exception e) {
						}
					}
				} else {
					FileItem fi = fileAdapter.getItemAt(pos);
					String ext = fi.getIcon();
					if (ext.equalsIgnoreCase("directory_icon")
							|| ext.equalsIgnoreCase("directory_up")) {
						currentDir = new File(fi.getPath());
						loadDirectory(currentDir);
						FileConstants.nameList.clear();
					}
				}
			}
		});

		// A long press always toggles the path, so it is the way to start a selection. Returning
		// true consumes the press, so no tap is delivered for it as well.
		fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				String fPath = fileAdapter.getItemAt(position).getPath();
				if (FileConstants.nameList.contains(fPath)) {
					view.findViewById(R.id.ll_main).setBackgroundResource(
							R.drawable.unselect_cnvs);
					FileConstants.nameList.remove(fPath);
				} else {
					view.findViewById(R.id.ll_main).setBackgroundResource(
							R.drawable.selected_cnvs);
					FileConstants.nameList.add(fPath);
				}
				if (FileConstants.nameList.size() >= 1) {
					try {
						Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
					} catch (Exception e) {
					}
				} else {
					try {
						Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
					} catch (Exception e) {
					}
				}
				return true;
			}
		});
		return v;
	}
}
