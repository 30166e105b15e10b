/*
 * Builds one list row per activity entry, showing a title, a banner image and a nested grid of
 * that entry's items. On every bind, the values of the entry's data map are copied into a fresh
 * list, and the row's grid gets a new ActivityAlnsGridViewAdapter built on that list. Taps on the
 * banner, on the "more" area and on a grid cell all go to the one GoToGoodsInterface registered
 * through goToGoodsInfo. That registration must happen before the user can tap, because the
 * listeners call the callback directly.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.HomeActivityInfo;
import com.lanvevo.wentoubao.info.HomeActivityInfoDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityAlListViewAdapter extends BaseAdapter {
    /**
     * Rows read this list each time they are bound, so the caller's list reference is the data
     * source.
     */
    private List<HomeActivityInfo> infoList;
    private Context context;
    private MyApplication myApplication;

    public ActivityAlListViewAdapter(Context context, List<HomeActivityInfo> infoList, Application application) {
        this.context = context;
        this.infoList = infoList;
        // The cast throws ClassCastException unless the application object passed in is a
        // MyApplication.
        myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they identify a slot rather than a particular activity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view. Its child views are found once
        // and kept in the tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_al_listview, null);
            viewHolder.item_alns_txt = (TextView) convertView.findViewById(R.id.item_alns_txt);
            viewHolder.item_alns_gridview = (GridView) convertView.findViewById(R.id.item_alns_gridview);
            viewHolder.item_alns_more_rl = (RelativeLayout) convertView.findViewById(R.id.item_alns_more_rl);
            viewHolder.item_alns_img = (ImageView) convertView.findViewById(R.id.item_alns_img);
            viewHolder.item_alns_view = convertView.findViewById(R.id.item_alns_view);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeActivityInfo info = infoList.get(position);

        // The name is wrapped in slashes, so a name "Sale" is shown as "/Sale/".
        viewHolder.item_alns_txt.setText("/" + info.getName() + "/");

        HomeActivityInfo.adv adv = info.getAdv();
        // The banner path is appended to a fixed base URL. getAdv must return non-null here, or
        // the getImg call fails.
        ImageLoader.getInstance().displayImage("http://img-bucket.example/" + adv.getImg(), viewHolder.item_alns_img, MyApplication.options);
        // Listeners are set again on every bind, because a recycled view may have been showing
        // another position. Each listener captures the final position of the row now bound.
        viewHolder.item_alns_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGoodsInterface.gotoBanner(position);
            }
        });
        viewHolder.item_alns_more_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGoodsInterface.gotoActivityInfo(position);
            }
        });

        // Grid order follows the iteration order of whatever Map getData returns. A HashMap gives
        // no fixed order, while a LinkedHashMap keeps insertion order.
        final List<HomeActivityInfoDataInfo> nsDataList = new ArrayList<>();
        Map<String, HomeActivityInfoDataInfo> dataMap = info.getData();
        for (Map.Entry<String, HomeActivityInfoDataInfo> entry : dataMap.entrySet()) {
            nsDataList.add(entry.getValue());
        }
        ActivityAlnsGridViewAdapter adapter = new ActivityAlnsGridViewAdapter(context, nsDataList, myApplication);
        viewHolder.item_alns_gridview.setAdapter(adapter);
        // position1 indexes nsDataList of this row's grid, while position is the outer row. Both
        // are passed on, so the receiver can find the exact item.
        viewHolder.item_alns_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                String goodsId = nsDataList.get(position1).getCode();
                String storeId = nsDataList.get(position1).getStore_id();
                nsDataList.get(position1).getId();
                String cg_id = nsDataList.get(position1).getCg_id();
                Log.i("wzm222", "onItemClick: ----" + cg_id);
                goToGoodsInterface.gotoGoods(position, position1, goodsId, storeId, cg_id);
            }
        });


        return convertView;
    }

    private class ViewHolder {
        private TextView item_alns_txt;
        private GridView item_alns_gridview;
        private RelativeLayout item_alns_more_rl;
        private ImageView item_alns_img;
        private View item_alns_view;

    }


    /**
     * The one receiver for every row's clicks; it stays null until goToGoodsInfo is called.
     */
    private GoToGoodsInterface goToGoodsInterface;

    public interface GoToGoodsInterface {
        void gotoGoods(int position, int position1, String goodsId, String store_id, String cg_id);

        void gotoActivityInfo(int position);

        void gotoBanner(int position);
    }

    /**
     * Sets the receiver for all three click kinds, and a later call replaces the earlier receiver.
     */
    public void goToGoodsInfo(GoToGoodsInterface goToGoodsInterface) {
        this.goToGoodsInterface = goToGoodsInterface;
    }
}
