/*
 * Binds a list of storage volumes to list rows, one row per volume, showing its name, an icon, its
 * free and total space as text, and a progress bar filled with the space in use. The constructor
 * keeps the caller's list and makes the font helper and layout inflater that getView needs.
 * getView inflates a row once, keeps its child views in a ViewHolder stored as the row's tag, and
 * on reuse reads them back from that tag. Each position reports its own view type, so a recycled
 * row only ever comes back to the position that created it.
 */
package com.peldelin.fileextractbooster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;
import com.peldelin.fileextractbooster.util.StorageInfo;
import com.peldelin.fileextractbooster.util.StorageInfo.StorageVolume;

import java.util.ArrayList;

public class StorageAdapter extends BaseAdapter {
    Context context;
    FileManager fileUtils;
    LayoutInflater inflater;
    /**
     * Replaced by the list passed to the constructor, so this initial empty list is never used
     * once the adapter exists.
     */
    ArrayList<StorageInfo.StorageVolume> items = new ArrayList();

    public StorageAdapter(Context context, ArrayList<StorageInfo.StorageVolume> items) {
        this.context = context;
        fileUtils = new FileManager(context);
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads straight from the list, so a position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public StorageVolume getItemAt(int position) {
        return this.items.get(position);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Paired with getViewTypeCount below, every row is its own type; with three volumes the types
     * are 0, 1 and 2 and a row inflated for position 1 is only offered back as convertView for
     * position 1.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        StorageVolume item = this.items.get(position);
        if (convertView == null) {
            view = this.inflater.inflate(R.layout.nidhirupa_list_storage_row, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getDisplayName());
        this.fileUtils.applyTextViewFont(holder.titleView, FileConstants.fontRegular);
        this.fileUtils.applyTextViewFont(holder.sizeView, FileConstants.fontRegular);
        // The icon is chosen only by a case-insensitive match on the display name; any other name
        // gets the external icon.
        if (item.getDisplayName().equalsIgnoreCase("Internal Storage")) {
            holder.iconView.setImageResource(R.drawable.internal_storage);
        } else {
            holder.iconView.setImageResource(R.drawable.external_storage);
        }
        // The bar shows used space as a share of total: with a total of 64 GB and 16 GB usable,
        // max is 64 GB and progress is 64 - 16 = 48 GB, three quarters full.
        long freeSpace = item.usableSpace;
        holder.sizeView.setText(FileManager.formatFileSize(freeSpace) + " available / " + FileManager.formatFileSize(item.totalSpace) + " total");
        holder.progressBar.setMax(item.totalSpace);
        holder.progressBar.setProgress(item.totalSpace - freeSpace);
        return view;
    }

    /**
     * The count must cover every value getItemViewType returns; with an empty list the base
     * adapter's single type is used instead, since a type count of zero is not allowed.
     */
    public int getViewTypeCount() {
        if (getCount() > 0) {
            return getCount();
        }
        return super.getViewTypeCount();
    }

    /**
     * Holds the row's child views after one lookup, so a reused row skips findViewById.
     */
    class ViewHolder {
        TextView sizeView;
        TextView titleView;
        ImageView iconView;
        RoundCornerProgressBar progressBar;

        ViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(R.id.st_title);
            this.sizeView = (TextView) view.findViewById(R.id.st_size);
            this.iconView = (ImageView) view.findViewById(R.id.iv_storage);
            this.progressBar = (RoundCornerProgressBar) view.findViewById(R.id.rp_progress);
        }
    }
}
