/*
 * Pages full size through one row's ImageItem list from Bimp.tempSelectBitmaps. photos is that
 * same list object, so deleting here removes the photo from the row the review screen uses. After
 * a delete the adapter rebuilds every page, and the title is kept as current/total. The on-screen
 * back button, the hardware back key and deleting the last photo all leave through back().
 */
package com.lanvevo.wentoubao.photoUpLoad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.photoUpLoad.util.Bimp;
import com.lanvevo.wentoubao.photoUpLoad.util.ImageItem;
import com.lanvevo.wentoubao.photoUpLoad.util.PublicWay;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photos of one review row full size, from photo "ID" on. With "position" "1" (viewing
 * photos already picked) the shown photo can be deleted. Leaving returns the row as
 * "listViewSelectPosition" so the review screen redraws it.
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager gallery_viewpager;
    private Button gallery_delete_btn;

    private int selectListviewPosition;
    private List<ImageItem> photos;
    private GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        PublicWay.activityList.add(this);

        Intent intent = getIntent();
        // The incoming key is selectListviewPosition, while back() returns listViewSelectPosition;
        // callers must use each as it stands.
        selectListviewPosition = intent.getIntExtra("selectListviewPosition", Bimp.postion);
        // Defaults to 0; an out-of-range value leaves the pager on its first page.
        int id = intent.getIntExtra("ID", 0);
        boolean canDelete = "1".equals(intent.getStringExtra("position"));
        // An out-of-range row gets a fresh empty list, so deletes touch no shared data and the
        // title reads 0/0.
        photos = selectListviewPosition < Bimp.tempSelectBitmaps.size()
                ? Bimp.tempSelectBitmaps.get(selectListviewPosition) : new ArrayList<ImageItem>();

        findViewById(R.id.my_back_btn).setOnClickListener(this);
        gallery_delete_btn = (Button) findViewById(R.id.gallery_delete_btn);
        gallery_delete_btn.setOnClickListener(this);
        gallery_delete_btn.setVisibility(canDelete ? View.VISIBLE : View.GONE);

        gallery_viewpager = (ViewPager) findViewById(R.id.gallery_viewpager);
        adapter = new GalleryAdapter();
        gallery_viewpager.setAdapter(adapter);
        gallery_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        if (id >= 0 && id < photos.size()) {
            // false skips the scroll animation, so the screen opens directly on the requested
            // photo.
            gallery_viewpager.setCurrentItem(id, false);
        }
        // Called directly so the title is set even when no page change fires, for example when id
        // is 0.
        showTitle();
    }

    private void showTitle() {
        if (photos.isEmpty()) {
            setMyTitle("0/0");
        } else {
            // Example: the third of five photos shows 3/5.
            setMyTitle((gallery_viewpager.getCurrentItem() + 1) + "/" + photos.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery_delete_btn:
                if (!photos.isEmpty()) {
                    // Removes the shown photo from the shared row list, not from a copy.
                    photos.remove(gallery_viewpager.getCurrentItem());
                    adapter.notifyDataSetChanged();
                    // Deleting the only remaining photo leaves nothing to show, so the screen
                    // returns at once.
                    if (photos.isEmpty()) {
                        back();
                        return;
                    }
                    showTitle();
                }
                break;
            case R.id.my_back_btn:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled here so the back key also returns the row index instead of finishing without a
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        Intent data = new Intent();
        data.putExtra("listViewSelectPosition", selectListviewPosition);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        PublicWay.activityList.remove(this);
        super.onDestroy();
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is the ImageView itself, so identity is the test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(GalleryActivity.this);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Shows the bitmap already held in memory; nothing is reloaded from storage.
            img.setImageBitmap(photos.get(position).getBitmap());
            container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // Rebuild every page after a delete so that no page keeps a removed photo.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
