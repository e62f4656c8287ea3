/*
 * Binds FileItem entries to fixed-size grid cells, showing an album icon for folders or a cropped
 * thumbnail for files, with a check mark for multi-selection. Selection lives in the shared
 * FileConstants.pathList. Tapping a cell's check toggles its path there, updates the main screen's
 * zip button to show whether anything is selected, and redraws the grid so every mark matches the
 * list. Cell size is taken once from the screen metrics in the constructor.
 */
package com.peldelin.fileextractbooster.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldelin.fileextractbooster.Nidhirupa_MainActivity;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private List<FileItem> items;
    /**
     * Cell size in pixels; computed once at construction, so it keeps the screen size of that
     * moment.
     */
    int itemHeight = 0;
    int itemWidth = 0;
    FileManager loader;

    public PhotoAdapter(Context context, List<FileItem> items) {
        this.items = items;
        this.context = context;
        this.loader = new FileManager(context);

        // Integer division; a 1080x1920 screen gives cells 320 pixels tall and 360 pixels wide.
        itemHeight = getScreenHeight(context) /6;
        itemWidth = getScreenWidth(context) /3;
    }

    /**
     * The context must be an Activity because it is cast to reach the window manager; any other
     * context throws ClassCastException.
     */
    public static int getScreenHeight(Context context){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    public static int getScreenWidth(Context context){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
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
        // One view type per position, so a cell view is recycled only into the position that made
        // it.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        PhotoViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nidhirupa_list_photo_view, null);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        final FileItem item = items.get(position);
        if (item != null) {
            if (item.isDirectory()) {
                holder.imageView.setImageResource(R.drawable.thumb_image_album_large);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int padding = (int) context.getResources().getDimension(R.dimen.album_padding_small);
                holder.imageView.setPadding(padding, padding, padding, padding);
            } else {
                this.loader.setThumbnail(holder.imageView, item.getName(), item.getPath());
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        // The fixed cell size is applied on every bind.
        RelativeLayout.LayoutParams imageParams =
                new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        holder.imageView.setLayoutParams(imageParams);

        // The mark is redrawn from pathList on every bind, so it reflects toggles made from any
        // cell.
        if (FileConstants.pathList.contains(item.getPath())) {
            holder.checkView.setImageResource(R.drawable.mark);
        } else {
            holder.checkView.setImageResource(R.drawable.unmark);
        }

        // A new listener is set on each bind, capturing this position's item so a tap toggles that
        // item's path.
        holder.checkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String currentPath = item.getPath();
                if (FileConstants.pathList.contains(currentPath)) {
                    FileConstants.pathList.remove(currentPath);
                } else {
                    FileConstants.pathList.add(currentPath);
                }
                // Exceptions while updating the static zip button are ignored, so the toggle still
                // stands and the grid still refreshes.
                try {
                    if (FileConstants.pathList.size() > 0) {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
                    } else {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
                    }
                } catch (Exception e) {
                }

                // Rebinds the visible cells so the changed mark is drawn.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the per-position view types; an empty list keeps the BaseAdapter default of one.
        if (getCount() > 0)
            return getCount();
        return super.getViewTypeCount();
    }

    public class PhotoViewHolder {

        ImageView imageView;
        ImageView checkView;

        PhotoViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.fd_Icon1);
            checkView = (ImageView) view.findViewById(R.id.iv_check);
        }
    }

}
