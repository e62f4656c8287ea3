/*
 * Binds FileItem entries to rows of the music list, reusing each row's MusicViewHolder through the
 * view tag. A row shows the name, then either a folder icon with the stored size string and date,
 * or a formatted byte size, the date and a FileManager thumbnail. Its background shows whether the
 * item's path is in the shared FileConstants.selectedPaths collection, so a selection made
 * elsewhere appears once the list rebinds.
 */
package com.peldelin.fileextractbooster.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.util.List;

public class MusicAdapter extends BaseAdapter {

    private Context context;
    private List<FileItem> items;
    /**
     * One FileManager per adapter, shared by all rows for fonts and thumbnails.
     */
    FileManager loader;

    public MusicAdapter(Context context, List<FileItem> items) {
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
        // The position doubles as the view type, so a row view is only recycled back into its own
        // position.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder = null;

        // Inflate and tag a new holder on the first bind; a reused view already carries its
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.nidhirupa_list_view_music, null);
            holder = new MusicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }

        this.loader.applyTextViewFont(holder.nameView,
                FileConstants.fontRegular);
		this.loader.applyTextViewFont(holder.sizeView, FileConstants.fontRegular);

        FileItem item = items.get(position);
        if (item != null) {
            holder.nameView.setText(item.getName());
			if (item.isDirectory()) {
				holder.iconView.setImageResource(R.drawable.folder_thumb);
				holder.sizeView.setText(item.getSize() + " "
						+ item.getDate());
			} else {
				// Non-directory sizes must parse as a long byte count, otherwise
				// NumberFormatException escapes getView.
				long size = Long.parseLong(item.getSize());
				holder.sizeView.setText(FileManager.formatFileSize(size) + " "
						+ item.getDate());
				this.loader.setThumbnail(holder.iconView, item.getName(),
						item.getPath());
			}
        }

        // The background is set both ways on every bind, so a row never keeps the highlight from
        // an earlier state.
        if(FileConstants.selectedPaths.contains(item.getPath())){
            holder.background.setBackgroundResource(R.drawable.selected_cnvs);
        } else {
            holder.background.setBackgroundResource(R.drawable.unselect_cnvs);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One type per item; with no items the BaseAdapter default of one is kept.
        if (getCount() > 0)
            return getCount();
        return super.getViewTypeCount();
    }

    public class MusicViewHolder {

        ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        LinearLayout background;

        MusicViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.TextView01);
            sizeView = (TextView) view.findViewById(R.id.TextView02);
            background = (LinearLayout) view.findViewById(R.id.ll_main);
            iconView = (ImageView) view.findViewById(R.id.fd_Icon1);
        }
    }

}
