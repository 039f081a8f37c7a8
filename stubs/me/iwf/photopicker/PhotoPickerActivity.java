/*
 * Stand-in for the PhotoPicker library's picker screen (me.iwf.photopicker): lists the image files
 * of the device's pictures folder, newest first, with thumbnails through Glide; a tap returns that
 * photo's absolute path as an ArrayList<String> under "SELECTED_PHOTOS". It offers no camera and no
 * preview, so it returns one photo whatever count is asked.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {

    private boolean showGif;
    private final List<File> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showGif = getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("图片文件夹中没有图片");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(pad, pad, pad, pad);
        root.addView(empty);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Only the public pictures folder and its subfolders are scanned and shown as a plain
        // list, unlike the library, which queries the MediaStore for images across the device and
        // shows them in a grid.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        listView.setAdapter(new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bindRow(getItem(position), convertView);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> chosen = new ArrayList<>();
                chosen.add(photos.get(position).getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, chosen));
                finish();
            }
        });
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".bmp") || (showGif && name.endsWith(".gif"))) {
                photos.add(file);
            }
        }
    }

    private View bindRow(File file, View convertView) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(size / 8, size / 8, size / 8, size / 8);
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(this);
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
        }
        Glide.with(this).load(file).into((ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(file.getName());
        return row;
    }
}
