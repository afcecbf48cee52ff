// Stand-in for ImagePicker, written for this project (not the real library): a grid of the
// device's pictures (MediaStore); the user ticks up to ImagePicker's select limit and "完成"
// returns them under EXTRA_RESULT_ITEMS with RESULT_CODE_ITEMS. Taking a photo needs a camera,
// which is a device: with EXTRAS_TAKE_PICKERS the screen says so and returns nothing.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private int limit;
    private TextView doneView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        limit = ImagePicker.getInstance().getSelectLimit();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                images.add(item);
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        TextView title = barText("选择图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        doneView = barText(null);
        doneView.setOnClickListener(v -> {
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected));
            finish();
        });
        bar.addView(doneView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));

        final int cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    ImageView imageView = new ImageView(ImageGridActivity.this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    CheckBox checkBox = new CheckBox(ImageGridActivity.this);
                    checkBox.setClickable(false);
                    checkBox.setFocusable(false);
                    cell.addView(checkBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                ImageItem item = images.get(position);
                Glide.with(ImageGridActivity.this).load(new File(item.path)).into((ImageView) cell.getChildAt(0));
                ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(item));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = images.get(position);
            if (selected.contains(item)) {
                selected.remove(item);
            } else if (selected.size() >= limit) {
                Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            } else {
                selected.add(item);
            }
            showCount();
            adapter.notifyDataSetChanged();
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showCount();
        setContentView(root);
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setText(text);
        return view;
    }

    private void showCount() {
        doneView.setText("完成(" + selected.size() + "/" + limit + ")");
    }
}
