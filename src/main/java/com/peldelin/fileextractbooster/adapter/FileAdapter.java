/*
 * Binds a list of FileItem entries to list rows. Each row's layout is inflated once and its child
 * views are cached in a FileViewHolder kept as the view tag. A row shows the name, then either a
 * folder icon with the stored size string and date, or a formatted byte size, the date and a
 * FileManager thumbnail.
 */
package com.peldelin.fileextractbooster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.util.List;

public class FileAdapter extends BaseAdapter {

    private Context context;
    private List<FileItem> items;
    /**
     * Created once per adapter and used in getView for fonts and thumbnails.
     */
    FileManager loader;

    public FileAdapter(Context context, List<FileItem> items) {
        this.items = items;
        this.context = context;
        this.loader = new FileManager(context);
    }

    public FileItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int index) {
        // Every position is its own view type, so a recycled view is only offered back to the
        // position that built it.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder = null;

        // The first bind of a row inflates it and tags it with a holder; later binds read the
        // holder from the tag instead of looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.nidhirupa_list_file_view, null);
            holder = new FileViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

		loader.applyTextViewFont(holder.nameView, FileConstants.fontRegular);
		loader.applyTextViewFont(holder.sizeView, FileConstants.fontRegular);

        FileItem item = items.get(position);
        if (item != null) {
            holder.nameView.setText(item.getName());
			if (item.isDirectory()) {
				holder.iconView.setImageResource(R.drawable.folder_thumb);
				holder.sizeView.setText(item.getSize() + " "
						+ item.getDate());
			} else {
				// File sizes must be a decimal byte count; a non-numeric string makes parseLong
				// throw out of getView.
				long size = Long.parseLong(item.getSize());
				holder.sizeView.setText(FileManager.formatFileSize(size) + " "
						+ item.getDate());
				this.loader.setThumbnail(holder.iconView, item.getName(),
						item.getPath());
			}
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches one type per item; an empty list falls back to the BaseAdapter default of one.
        if (getCount() > 0)
            return getCount();
        return super.getViewTypeCount();
    }

    public class FileViewHolder {

        ImageView iconView;
        public TextView nameView;
        public TextView sizeView;

        FileViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.TextView01);
            sizeView = (TextView) view.findViewById(R.id.TextView02);
            iconView = (ImageView) view.findViewById(R.id.fd_Icon1);
        }
    }

}
