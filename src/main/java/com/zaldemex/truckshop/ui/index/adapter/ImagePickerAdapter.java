/*
 * Draws a grid of image files from its own copy of the list; the owner keeps the master list and
 * calls setImages after every change. Taps go to the one listener from setOnItemClickListener. It
 * must be set before the first tap, because the click handler calls it without a null check.
 */
package com.zaldemex.truckshop.ui.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldemex.truckshop.R;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen images, followed by an add tile while fewer than maxImgCount are chosen; the add tile
 * is reported to the listener as position -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {
    private Context mContext;
    private List<ImageItem> images;
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    /**
     * Copies the list, since callers pass the same list they keep adding to.
     */
    public void setImages(List<ImageItem> data) {
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's internal copy, which is always an ArrayList, not the list the caller
     * passed in.
     */
    public List<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is captured at bind time. Changes only come through setImages, which
        // rebinds every row, so it stays current.
        final int clickPosition;
        // This index, one past the images, exists only when getItemCount has added the add tile.
        if (position == images.size()) {
            // Clearing Glide first stops a load still pending for a recycled holder from replacing
            // the add icon.
            Glide.with(mContext).clear(holder.imageView);
            holder.imageView.setImageResource(android.R.drawable.ic_menu_add);
            clickPosition = -1;
        } else {
            Glide.with(mContext).load(images.get(position).path).into(holder.imageView);
            clickPosition = position;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, clickPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a maximum of 6, four images give 5 items, the last being the add tile; six images
        // give 6 items and no add tile.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
        }
    }
}
