/*
 * Binds FileItem entries to large grid cards with a name, an album icon or thumbnail, and a
 * selection check. Tapping a card's image sets FileConstants.currentPath to the item's path. If
 * that path is a directory, the tap also calls PhotosFragment.openFolder and clears the shared
 * pathList selection. Tapping the check toggles the path in pathList, switches the main screen's
 * zip button between its selected and unselected images, and redraws the grid. Cell size is
 * computed once from the screen in the constructor.
 */
package com.peldelin.fileextractbooster.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelin.fileextractbooster.Nidhirupa_MainActivity;
import com.peldelin.fileextractbooster.R;
import com.peldelin.fileextractbooster.fragment.PhotosFragment;
import com.peldelin.fileextractbooster.model.FileItem;
import com.peldelin.fileextractbooster.util.FileConstants;
import com.peldelin.fileextractbooster.util.FileManager;

import java.io.File;
import java.util.List;

public class PhotoMainAdapter extends BaseAdapter {

    private Context context;
    private List<FileItem> items;
    FileManager loader;
    /**
     * Cell size in pixels, fixed at construction from the screen size at that moment.
     */
    int itemHeight = 0;
    int itemWidth = 0;

    public PhotoMainAdapter(Context context, List<FileItem> items) {
        this.items = items;
        this.context = context;
        this.loader = new FileManager(context);

        // Integer division; a 1080x1920 screen gives cells 480 pixels tall and 540 pixels wide.
        itemHeight = getScreenHeight(context) /4;
        itemWidth = getScreenWidth(context) /2;
    }

    /**
     * The context is cast to Activity to reach the window manager, so passing any other context
     * throws ClassCastException.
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
        // Each position is its own view type, so a card is only recycled back into its own
        // position.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoMainViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nidhirupa_list_photo_view_main, null);
            holder = new PhotoMainViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoMainViewHolder) convertView.getTag();
        }

        this.loader.applyTextViewFont(holder.nameView, FileConstants.fontRegular);

        final FileItem item = items.get(position);

        if (item != null) {
            holder.nameView.setText(item.getName());
            // Folders show the album placeholder padded by a dimens value; files load their
            // thumbnail through FileManager.
            if (item.isDirectory()) {
                holder.imageView.setImageResource(R.drawable.thumb_image_album_large);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int padding = (int) context.getResources().getDimension(R.dimen.album_padding);
                holder.imageView.setPadding(padding, padding, padding, padding);
            } else {
                this.loader.setThumbnail(holder.imageView, item.getName(),
                        item.getPath());
            }

            // The cell size is applied on every bind of a non-null item.
            RelativeLayout.LayoutParams imageParams =
                    new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            holder.imageView.setLayoutParams(imageParams);
        }

        // The check image follows pathList on every bind, so toggles and clears made elsewhere
        // show after a redraw.
        if (FileConstants.pathList.contains(item.getPath())) {
            holder.checkView.setImageResource(R.drawable.mark);
        } else {
            holder.checkView.setImageResource(R.drawable.unmark);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // currentPath is overwritten before the directory test, so it changes even when
                // the tapped item is a file and nothing else happens.
                FileConstants.currentPath = item.getPath();
                File zipDir = new File(FileConstants.currentPath);
                if (zipDir.isDirectory()) {
                    PhotosFragment.openFolder();
                    // The selection is cleared after the folder call so no path marked before the
                    // tap stays selected, and the redraw drops the old marks.
                    FileConstants.pathList.clear();
                    notifyDataSetChanged();
             }
            }
        });

        // Removes the captured item's path if it is selected and adds it otherwise.
        holder.checkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String currentPath = item.getPath();
                if (FileConstants.pathList.contains(currentPath)) {
                    FileConstants.pathList.remove(currentPath);
                } else {
                    FileConstants.pathList.add(currentPath);
                }
                // Failures while touching the static zip button are swallowed so the toggle and
                // redraw still happen.
                try {
                    if (FileConstants.pathList.size() > 0) {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_selected);
                    } else {
                        Nidhirupa_MainActivity.zipButton.setImageResource(R.drawable.zip_unselect);
                    }
                } catch (Exception e) {
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One type per item; empty lists keep the BaseAdapter default of one.
        if (getCount() > 0)
            return getCount();
        return super.getViewTypeCount();
    }

    public class PhotoMainViewHolder {

        ImageView imageView;
        public TextView nameView;
        ImageView checkView;
        CardView cardView;

        PhotoMainViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.TextView01);
            cardView = (CardView)view.findViewById(R.id.card);
            imageView = (ImageView) view.findViewById(R.id.fd_Icon1);
            checkView = (ImageView) view.findViewById(R.id.iv_check);
        }
    }

}
