/*
 * Lets the user pick photos for one review row. onCreate reads the row index, works out how many
 * more photos that row may take, and fills a grid with the device's images, newest first. Each tap
 * toggles a Uri in the selected list, and the cap applies only to new picks. The OK button decodes
 * each pick at reduced size and appends it to the row's list. The activity then finishes with
 * RESULT_OK. The activity stays in the static PublicWay.activityList from onCreate until
 * onDestroy.
 */
package com.lanvevo.wentoubao.photoUpLoad.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.photoUpLoad.util.Bimp;
import com.lanvevo.wentoubao.photoUpLoad.util.ImageItem;
import com.lanvevo.wentoubao.photoUpLoad.util.PublicWay;
import com.lanvevo.wentoubao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the device's images for one review row. The picks are added to
 * Bimp.tempSelectBitmaps of that row, up to Utils.upLoadImgNumber photos per row, and the row
 * comes back as "listViewSelectPosition".
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AlbumActivity";
    /** Longest side of a picked photo after decoding. */
    private static final int MAX_SIDE = 1024;

    private GridView album_gridview;
    private TextView album_empty_txt;
    private Button album_ok_btn;

    /**
     * Index into Bimp.tempSelectBitmaps; read once in onCreate and sent back unchanged in the
     * result.
     */
    private int listViewSelectPosition;
    private int canPick;// 本行还能选几张
    /**
     * Every image Uri found by loadImages, indexed by grid position.
     */
    private final List<Uri> images = new ArrayList<>();
    /**
     * Picks in tap order. A pick's index plus one is the number shown on its cell, and this order
     * is the order photos are appended to the row.
     */
    private final List<Uri> selected = new ArrayList<>();
    private AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        PublicWay.activityList.add(this);
        setMyTitle("相册");
        setMyBtnBack();

        Bundle extras = getIntent().getExtras();
        // Without extras, or without this key, the row falls back to Bimp.postion.
        listViewSelectPosition = extras != null
                ? extras.getInt("listViewSelectPosition", Bimp.postion) : Bimp.postion;
        // A row index past the end of the list counts as zero photos so far. Example: with
        // upLoadImgNumber 5 and 3 photos already in the row, canPick is 2. If the row already
        // holds more than the limit, Math.max keeps canPick at 0 instead of a negative number.
        int already = listViewSelectPosition < Bimp.tempSelectBitmaps.size()
                ? Bimp.tempSelectBitmaps.get(listViewSelectPosition).size() : 0;
        canPick = Math.max(0, Utils.upLoadImgNumber - already);

        album_gridview = (GridView) findViewById(R.id.album_gridview);
        album_empty_txt = (TextView) findViewById(R.id.album_empty_txt);
        album_ok_btn = (Button) findViewById(R.id.album_ok_btn);
        album_ok_btn.setOnClickListener(this);

        // Must run before the adapter is set and before the empty-text check below reads images.
        loadImages();
        adapter = new AlbumAdapter();
        album_gridview.setAdapter(adapter);
        album_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = images.get(position);
                // Tapping a picked cell always unpicks it, even at the cap. A new pick is taken
                // only while fewer than canPick are selected, so with canPick 0 every new tap
                // shows the toast.
                if (selected.contains(uri)) {
                    selected.remove(uri);
                } else if (selected.size() < canPick) {
                    selected.add(uri);
                } else {
                    toastMessage("最多选择" + Utils.upLoadImgNumber + "张图片");
                }
                // Redraws the whole grid because removing one pick renumbers the marks of every
                // later pick.
                adapter.notifyDataSetChanged();
                updateOkButton();
            }
        });
        album_empty_txt.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        updateOkButton();
    }

    /** Newest first, from the shared images of the device. */
    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only _ID is read; each id is appended to the collection Uri to form a content Uri,
            // and DATE_ADDED DESC puts the newest image first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    images.add(ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
            }
        } catch (SecurityException e) {
            toastMessage("无法读取相册,请检查存储权限");
        } finally {
            // Closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void updateOkButton() {
        // Example: two picks with canPick 3 read 完成(2/3). The button is disabled until at least
        // one photo is picked.
        album_ok_btn.setText("完成(" + selected.size() + "/" + canPick + ")");
        album_ok_btn.setEnabled(!selected.isEmpty());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.album_ok_btn) {
            // With an out-of-range row nothing is appended, but the result is still RESULT_OK with
            // the row index.
            if (listViewSelectPosition < Bimp.tempSelectBitmaps.size()) {
                List<ImageItem> row = Bimp.tempSelectBitmaps.get(listViewSelectPosition);
                for (Uri uri : selected) {
                    Bitmap bitmap = decode(uri);
                    // A null bitmap from a failed decode is skipped. The size check caps the row
                    // at upLoadImgNumber on its own, independent of canPick.
                    if (bitmap != null && row.size() < Utils.upLoadImgNumber) {
                        ImageItem item = new ImageItem();
                        item.setBitmap(bitmap);
                        row.add(item);
                    }
                }
            }
            Intent intent = new Intent();
            // The caller uses this index to find which row to redraw.
            intent.putExtra("listViewSelectPosition", listViewSelectPosition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /** Decodes the photo scaled down so that its longest side is at most MAX_SIDE. */
    private Bitmap decode(Uri uri) {
        ContentResolver resolver = getContentResolver();
        InputStream in = null;
        try {
            // First pass: with inJustDecodeBounds set, only the width and height are read, so no
            // pixels are allocated.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            // The bounds pass consumes the stream, so the real decode needs a freshly opened one.
            in.close();

            // Doubles sample until the longest side divided by it is at most MAX_SIDE. Example: a
            // 4000x3000 photo gives 4000, then 2000, then 1000, so sample is 4 and the photo
            // decodes to about 1000x750. If bounds could not be read, the sizes are not positive
            // and sample stays 1.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = resolver.openInputStream(uri);
            // This can still return null for undecodable data; onClick drops such photos.
            return BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        } finally {
            // in holds whichever stream was opened last, so it is closed on every path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Must balance the add in onCreate, or the shared list keeps this finished activity.
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }

    /** Square thumbnails; a picked one is dimmed and shows its pick number. */
    private class AlbumAdapter extends BaseAdapter {
        /**
         * 110 dp converted to pixels for this screen's density; for example, density 2.0 gives
         * 220, and the cast drops any fraction.
         */
        private final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110,
                getResources().getDisplayMetrics());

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
            // Positions double as ids, since the Uri list does not change after loading.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell;
            ImageView img;
            TextView mark;
            // Recycled cells find their children by index: the image at 0 and the mark at 1. The
            // addView order below must stay as it is.
            if (convertView == null) {
                cell = new FrameLayout(AlbumActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                img = new ImageView(AlbumActivity.this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(img, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mark = new TextView(AlbumActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0x99E4393C);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            } else {
                cell = (FrameLayout) convertView;
                img = (ImageView) cell.getChildAt(0);
                mark = (TextView) cell.getChildAt(1);
            }
            Uri uri = images.get(position);
            // Each bind loads the thumbnail through ImageLoader with the shared
            // MyApplication.options, using the content Uri's string form.
            ImageLoader.getInstance().displayImage(uri.toString(), img, MyApplication.options);
            // Both branches set alpha and visibility, because a recycled cell keeps the state of
            // its last position.
            int index = selected.indexOf(uri);
            if (index >= 0) {
                img.setAlpha(0.6f);
                mark.setText(" " + (index + 1) + " ");
                mark.setVisibility(View.VISIBLE);
            } else {
                img.setAlpha(1f);
                mark.setVisibility(View.GONE);
            }
            return cell;
        }
    }
}
