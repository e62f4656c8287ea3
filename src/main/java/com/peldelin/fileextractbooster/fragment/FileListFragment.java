/*
 * Lists the app folder's files in a swipe-to-refresh list and lets the user build a
 * multi-selection to share or delete through buttons owned by the main activity. onCreateView
 * binds the views, sets the app folder as root and starts a LoadFilesTask, which reads the folder
 * off the main thread and installs a fresh MyFileAdapter on the list. The selection lives in the
 * shared static FileConstants.selectedUris: it is reset here, toggled by both click listeners, and
 * read by shareFiles and DeleteZipsTask. Each swipe refresh, tab show or finished delete reloads
 * the root listing.
 */
package com.peldelin.fileextractbooster.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelin.fileextractbooster.Nidhirupa_MainActivity;
import com.peldelin.fileextractbooster.Nidhirupa_activity.Nidhirupa_MyFileActivity;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.adapter.MyFileAdapter;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListFragment extends Fragment {

	Context context;
    File currentDir,parentDir;
	FileManager fileHelper;

	public static ProgressBar progressBar;	

	private TextView emptyView;
	private ListView listView;
	private File rootDir;
	public static MyFileAdapter adapter;
	private SwipeRefreshLayout refreshLayout;

	/**
	 * Must run after fileHelper is created, because it applies a font to the empty view.
	 */
	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		emptyView = (TextView) view.findViewById(R.id.tv_empty);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		fileHelper.applyTextViewFont(emptyView, FileConstants.fontMedium);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
	}

	/**
	 * Each call starts a new task, so several loads may overlap, and whichever finishes last sets
	 * the adapter.
	 */
	private void loadFiles(File directory) {
		new LoadFilesTask(directory).execute();
	}

	/**
	 * Holds its result in files, which starts as an empty list, so a listing that throws leaves
	 * zero items and the empty view is shown.
	 */
	public class LoadFilesTask extends AsyncTask<Void, Void, Void> {
		List<FileItem> files = new ArrayList<>();
		File directory;

		public LoadFilesTask(File directory) {
			this.directory = directory;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The swipe indicator already shows progress while refreshing
			if(!refreshLayout.isRefreshing()) {
				progressBar.setVisibility(View.VISIBLE);	
			}
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				files = fileHelper.listFolderContents(directory);
				// Compares only folder names, ignoring case, so a subfolder with the same name as
				// the root leaves parentDir unchanged.
				if (!directory.getName().equalsIgnoreCase(rootDir.getName())) {
					parentDir = directory.getParentFile();
				}
			} catch (Exception e) {}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (files.size() < 1) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				// A new adapter is built on every load and stored in the static field the click
				// listeners read, so clicks index into the latest list.
				adapter = new MyFileAdapter(context, files);
				listView.setAdapter(adapter);
				progressBar.setVisibility(View.GONE);
				// Stops the swipe animation whether or not the load came from a swipe.
				refreshLayout.setRefreshing(false);
			}catch (Exception e) {}
		}
	}

	/**
	 * The caller must pass a non-empty list, because get(0) runs before the try. Only the first
	 * Uri's path is checked for existence; if that file exists, all Uris go out together as one
	 * zip-typed multi-send through a chooser, otherwise nothing happens.
	 */
	public void shareFiles(ArrayList<Uri> uris) {
		 String filePath =  uris.get(0).getPath();
		try {
			Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
			File file = new File(filePath);
			if(file.exists()) {
				intent.setType("application/zip");
				intent.putExtra(Intent.EXTRA_STREAM, uris);
				startActivity(Intent.createChooser(intent, "Share File"));
			}
			
		} catch(Exception e) {}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nidhirupa_fragment_myfiles, container, false);
		context = getActivity();
		fileHelper = new FileManager(context);
		bindViews(view);
		listView.setItemsCanFocus(true);
		rootDir = new File(fileHelper.getAppFolderPath());
		currentDir = rootDir;
		loadFiles(currentDir);
		
		// Uris of the files selected for sharing or deleting
		FileConstants.selectedUris = null;
		FileConstants.selectedUris = new ArrayList<Uri>();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With at least one item selected, taps toggle selection instead of opening.
				// Example: a long press selects a.zip, a tap on b.zip then adds it, and a second
				// tap on b.zip removes it. Entries are built with Uri.fromFile, so the same path
				// matches in contains and remove.
				if(FileConstants.selectedUris.size() > 0) {
					Uri f = Uri.fromFile(new File(adapter.getItemAt(position).getPath()));
					if(FileConstants.selectedUris.contains(f)) {
						view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.unselect_cnvs);
						FileConstants.selectedUris.remove(f);
					} else {
						FileConstants.selectedUris.add(f);
						view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.selected_cnvs);
					}
					// The activity's share and delete icons switch to their highlighted versions
					// while anything is selected.
					if(FileConstants.selectedUris.size() > 0){
						Nidhirupa_MainActivity.shareButton.setImageResource(R.drawable.share_hower);
						Nidhirupa_MainActivity.deleteButton.setImageResource(R.drawable.delete_hower);
					} else {
						Nidhirupa_MainActivity.shareButton.setImageResource(R.drawable.share);
						Nidhirupa_MainActivity.deleteButton.setImageResource(R.drawable.delete);
					}
				} else {
						// With nothing selected, a tap opens folders, and names ending in ".zip"
						// (case-sensitive), in Nidhirupa_MyFileActivity. currentPath is set even
						// for other files, which are otherwise ignored.
						FileItem temp = adapter.getItemAt(position);
						String path = temp.getPath();
						File temp_file = new File(path);
						FileConstants.currentPath = temp.getPath();
						if (temp_file.isDirectory() || temp.getName().endsWith(".zip")) {
							Intent intent = new Intent(context, Nidhirupa_MyFileActivity.class);
							intent.putExtra("dir", path);
							startActivity(intent);
						}
				}
			}
		});
		
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// Always reloads the root folder, whatever currentDir holds.
				loadFiles(rootDir);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Uri f = Uri.fromFile(new File(adapter.getItemAt(position).getPath()));
				if(FileConstants.selectedUris.contains(f)) {
					view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.unselect_cnvs);
					FileConstants.selectedUris.remove(f);
				} else {
					FileConstants.selectedUris.add(f);
					view.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.selected_cnvs);
				}
				if(FileConstants.selectedUris.size() > 0){
					Nidhirupa_MainActivity.shareButton.setImageResource(R.drawable.share_hower);
					Nidhirupa_MainActivity.deleteButton.setImageResource(R.drawable.delete_hower);
				} else {
					Nidhirupa_MainActivity.shareButton.setImageResource(R.drawable.share);
					Nidhirupa_MainActivity.deleteButton.setImageResource(R.drawable.delete);
				}
				// Returning true consumes the long press, so the item's normal click is not
				// delivered as well.
				return true;
			}
		});
		
		
		// These listeners replace any the activity's static buttons already had, so the buttons
		// act on this fragment's selection.
		Nidhirupa_MainActivity.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(FileConstants.selectedUris.size() > 0) {
					shareFiles(FileConstants.selectedUris);
				} else {
					Toast.makeText(context, "No zip files are selected to share..", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		Nidhirupa_MainActivity.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(FileConstants.selectedUris.size() > 0) {
					new DeleteZipsTask().execute();
				} else {
					Toast.makeText(context, "No zip files are selected to delete..", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the root each time the page becomes visible; the try discards any exception
        // thrown while starting the load.
        if (isVisibleToUser) {
        	try {
        		loadFiles(rootDir);
        	} catch(Exception e) {}
        }
	}
	
	/**
	 * Deletes every selected path off the main thread, then clears the selection, resets both
	 * icons and reloads the root listing.
	 */
	public class DeleteZipsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			for(int i=0; i<FileConstants.selectedUris.size(); i++) {
				String f = FileConstants.selectedUris.get(i).getPath();
				fileHelper.deleteFile(f);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			FileConstants.selectedUris.clear();
			Nidhirupa_MainActivity.shareButton.setImageResource(R.drawable.share);
			Nidhirupa_MainActivity.deleteButton.setImageResource(R.drawable.delete);
			loadFiles(rootDir);
			progressBar.setVisibility(View.GONE);
			Toast.makeText(context, "Zip deleted successfully..", Toast.LENGTH_SHORT).show();
		}
	}	
}
