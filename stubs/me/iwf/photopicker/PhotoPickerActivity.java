/*
 * Stand-in for the PhotoPicker library's picker screen (me.iwf.photopicker): lists the image files
 * of the device's pictures folder, newest first, and returns the chosen absolute paths as an
 * ArrayList<String> under "SELECTED_PHOTOS". Thumbnails and the preview are loaded with Glide; the
 * camera row saves the camera app's returned picture into the pictures folder and picks it.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int SELECTED_COLOR = 0xFFBBDEFB;

    private int maxCount;
    private boolean showGif;
    private final List<File> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ArrayAdapter<File> adapter;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9));
        showGif = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_GIF, false);
        final boolean preview = intent.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, true);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);
        if (intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true)) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (capture.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(capture, REQUEST_CAMERA);
                    } else {
                        Toast.makeText(PhotoPickerActivity.this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            root.addView(camera);
        }
        // Several photos are confirmed with this button; a single one returns on the tap itself.
        if (maxCount > 1) {
            doneButton = new Button(this);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(selected);
                }
            });
            root.addView(doneButton);
            updateDone();
        }
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("图片文件夹中没有图片");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(pad, pad, pad, pad);
        root.addView(empty);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return bindRow(getItem(position), convertView);
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(photos.get(position).getAbsolutePath());
            }
        });
        if (preview) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageView image = new ImageView(PhotoPickerActivity.this);
                    image.setAdjustViewBounds(true);
                    Glide.with(PhotoPickerActivity.this).load(photos.get(position)).into(image);
                    new AlertDialog.Builder(PhotoPickerActivity.this).setView(image).show();
                    return true;
                }
            });
        }
        loadPhotos();
    }

    private static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private void loadPhotos() {
        photos.clear();
        collect(picturesDir());
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter.notifyDataSetChanged();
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
        row.setBackgroundColor(selected.contains(file.getAbsolutePath()) ? SELECTED_COLOR : 0);
        return row;
    }

    private void toggle(String path) {
        if (maxCount == 1) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            Toast.makeText(this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output file the camera app hands back its picture as a bitmap in "data".
        Object picture = data.getExtras().get("data");
        if (!(picture instanceof Bitmap)) {
            return;
        }
        File file = new File(picturesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        loadPhotos();
        toggle(file.getAbsolutePath());
    }
}
