/*
 * Builds the home page's list of activity sections. Each row shows the activity name as a tappable
 * title, an optional banner image, and a nested GridView of that activity's goods driven by a
 * fresh HomeActivityGridViewAdapter. Clicks go back to the host through TitleClickInterface for
 * the title bar and ImgClickInterface for banner and grid-cell taps. The listeners call these
 * callbacks without a null check, so setTitleClick and setImgClick must both be called before the
 * user can tap. Rows are recycled, so each bind reapplies every per-row setting, including
 * visibility and listeners.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.HomeStoreRecommendContentDataInfo;
import com.lanvevo.wentoubao.info.HomeStoreRecommendContentInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeActivityListViewAdapter extends BaseAdapter {
    private Context context;
    private List<HomeStoreRecommendContentInfo> content;
    private MyApplication myApplication;

    public HomeActivityListViewAdapter(Context context, List<HomeStoreRecommendContentInfo> content, Application application) {
        this.context = context;
        this.content = content;
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        return content != null ? content.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_home_activity_listview, null);
            holder.item_home_activity_full_txt = (TextView) convertView.findViewById(R.id.item_home_activity_full_txt);
            holder.item_home_activity_gridview = (GridView) convertView.findViewById(R.id.item_home_activity_gridview);
            holder.item_home_activity_ll = (LinearLayout) convertView.findViewById(R.id.item_home_activity_ll);
            holder.item_home_activity_banner_img = (ImageView) convertView.findViewById(R.id.item_home_activity_banner_img);
            holder.item_home_activity_banner_view = convertView.findViewById(R.id.item_home_activity_banner_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_home_activity_full_txt.setText(content.get(position).getActivity_name());
        // Read once here so the title listener hands back the id of the row being bound.
        final String activity_id = content.get(position).getActivity_id();
        holder.item_home_activity_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleClickInterface.titleClick(position, activity_id);
            }
        });
        // Rows without an adv entry hide both the banner image and the view next to it. The else
        // branch is required because a recycled row may still be showing a banner from its
        // previous item.
        if (content.get(position).getAdv() != null) {
            HomeStoreRecommendContentInfo.adv contentDataInfo = content.get(position).getAdv();
            holder.item_home_activity_banner_img.setVisibility(View.VISIBLE);
            holder.item_home_activity_banner_view.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://images.example/" + contentDataInfo.getImg(), holder.item_home_activity_banner_img,
                    MyApplication.optionsBanner);
            holder.item_home_activity_banner_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives only the row position, not the adv data itself.
                    imgClickInterface.bannerGo(position);
                }
            });
        } else {
            holder.item_home_activity_banner_img.setVisibility(View.GONE);
            holder.item_home_activity_banner_view.setVisibility(View.GONE);
        }
        List<HomeStoreRecommendContentDataInfo> data = content.get(position).getData();
        // A new child adapter is built on every bind, so the nested grid always reflects this
        // row's data list. A null data list gives an empty grid.
        HomeActivityGridViewAdapter activityGridViewAdapter = new HomeActivityGridViewAdapter(context, data, myApplication);
        holder.item_home_activity_gridview.setAdapter(activityGridViewAdapter);
        holder.item_home_activity_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridposition, long id) {
                // Reports both coordinates: position picks the activity row and gridposition the
                // cell in its grid. For example, the third cell of the second row is reported as
                // (1, 2).
                imgClickInterface.imgClick(position, gridposition);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private GridView item_home_activity_gridview;
        private TextView item_home_activity_full_txt;
        private ImageView item_home_activity_banner_img;
        private LinearLayout item_home_activity_ll;
        private View item_home_activity_banner_view;
    }

    /**
     * Null until setTitleClick is called.
     */
    private TitleClickInterface titleClickInterface;

    public void setTitleClick(TitleClickInterface titleClickInterface) {
        this.titleClickInterface = titleClickInterface;
    }

    public interface TitleClickInterface {
        void titleClick(int position, String activity_id);
    }

    /**
     * Null until setImgClick is called. It receives both banner taps and grid-cell taps.
     */
    private ImgClickInterface imgClickInterface;

    public void setImgClick(ImgClickInterface imgClickInterface) {
        this.imgClickInterface = imgClickInterface;
    }

    public interface ImgClickInterface {
        void imgClick(int position, int gridposition);

        void bannerGo(int position);
    }
}
