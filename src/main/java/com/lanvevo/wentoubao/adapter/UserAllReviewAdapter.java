/*
 * Shows the reviews of a product, one row per review. Each row has the reviewer's avatar and name,
 * the content, the date, the chosen spec names, a star rating, the first reply in the review's
 * list and a grid of review photos. Each row builds its own AllReviewGridViewAdapter for the
 * photos. A tap on a photo is passed on, with the row position and the photo index, to the
 * listener set through setShowImg. Images load through the shared ImageLoader with the
 * application's display options.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.AllReviewDataInfo;
import com.lanvevo.wentoubao.info.AllReviewDataListInfo;
import com.lanvevo.wentoubao.info.AllReviewDataSkuInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Class description：评论列表显示
 */

public class UserAllReviewAdapter extends BaseAdapter {

    private Context context;
    /**
     * 评论数据
     */
    private List<AllReviewDataInfo> data;
    private MyApplication myApplication;

    /**
     * data must not be null here, even though getCount allows null, because the constructor calls
     * size() on it to log each reviewer's nickname and score.
     */
    public UserAllReviewAdapter(Context context, List<AllReviewDataInfo> data, Application application) {
        this.context = context;
        this.data = data;
        for (int x = 0; x < data.size(); x++) {
            Log.i("code-----", "setReviewFragmentView: " + data.get(x).getMember().getNickname() + "--" + data.get(x).getScore());
        }
        this.myApplication = (MyApplication) application;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * A scratch field that is reset at the start of each spec-name build in getView, so it carries
     * nothing between rows.
     */
    private String strName;

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            //实例化和引用
            convertView = View.inflate(context, R.layout.item_review_listview, null);
            holder.item_review_img = (ImageView) convertView.findViewById(R.id.item_review_img);
            holder.user_name_txt = (TextView) convertView.findViewById(R.id.user_name_txt);
            holder.review_review_txt = (TextView) convertView.findViewById(R.id.review_review_txt);
            holder.review_date = (TextView) convertView.findViewById(R.id.review_date);
            holder.review_type_txt = (TextView) convertView.findViewById(R.id.review_type_txt);
            holder.review_gridview = (GridView) convertView.findViewById(R.id.review_gridview);
            holder.start1 = (ImageView) convertView.findViewById(R.id.start1);
            holder.start2 = (ImageView) convertView.findViewById(R.id.start2);
            holder.start3 = (ImageView) convertView.findViewById(R.id.start3);
            holder.start4 = (ImageView) convertView.findViewById(R.id.start4);
            holder.start5 = (ImageView) convertView.findViewById(R.id.start5);
            holder.review_reply_txt = (TextView) convertView.findViewById(R.id.review_reply_txt);
            holder.review_reply_rl = (RelativeLayout) convertView.findViewById(R.id.review_reply_rl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        //如果没有设置用户头像
        if (data.get(position).getMember().getPic() == null || data.get(position).getMember().getPic().equals("null") || data.get(position).getMember().getPic().isEmpty()) {
            // The avatar falls back to a bundled image when pic is null, is the literal text
            // "null", or is empty. Otherwise the path is appended to a fixed base URL.
            holder.item_review_img.setImageResource(R.mipmap.myuserimg);
        } else {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/" + data.get(position).getMember().getPic(), holder.item_review_img, myApplication.options);
        }
        //如果反回用户名 为null 去用户账号名
        if (data.get(position).getMember().getNickname() == null || data.get(position).getMember().getNickname().isEmpty()) {
            holder.user_name_txt.setText(data.get(position).getMember().getUsername());
        } else {
            holder.user_name_txt.setText(data.get(position).getMember().getNickname());
        }

        final AllReviewDataInfo allReviewDataInfo = data.get(position);
        holder.review_review_txt.setText(allReviewDataInfo.getContent());
        holder.review_date.setText(allReviewDataInfo.getTime());
        //获取每个评论的产品规格名称
        List<String> skuList = new ArrayList<>();
        // Entries whose getSku is null are skipped. Each element is cast to AllReviewDataSkuInfo,
        // so the list must hold only that type.
        for (int i = 0; i < allReviewDataInfo.getSku().size(); i++) {
            if (((AllReviewDataSkuInfo) allReviewDataInfo.getSku().get(i)).getSku() != null) {
                skuList.add(((AllReviewDataSkuInfo) allReviewDataInfo.getSku().get(i)).getSku().getSku_str());
            }
        }
        // Each name is followed by a space, so 红色 and XL give "红色 XL ". A review with no specs
        // gets an empty label.
        strName = "";
        for (int i = 0; i < skuList.size(); i++) {
            strName = strName + skuList.get(i) + " ";
        }
        holder.review_type_txt.setText(strName);
        //先隐藏全部5个星星
        ImageView[] listStar = {holder.start1, holder.start2, holder.start3, holder.start4, holder.start5};
        // The reset is needed because a recycled row still shows the stars of the previous review.
        for (int i = 0; i < listStar.length; i++) {
            listStar[i].setVisibility(View.GONE);
        }
        //按评分显示星星
        for (int i = 0; i < data.get(position).getScore(); i++) {
            // The score is the number of stars shown. It must lie between 0 and 5 to stay inside
            // the five-entry array; a score of 3 shows start1 to start3.
            listStar[i].setVisibility(View.VISIBLE);
        }

        final List<AllReviewDataListInfo> listInfos = data.get(position).getList();
        // Only the first reply in the list is shown, padded with leading spaces. A null or empty
        // list hides the reply area, so a recycled row does not keep an old reply.
        if (listInfos != null && !listInfos.isEmpty()) {
            holder.review_reply_rl.setVisibility(View.VISIBLE);
            String review_reply = listInfos.get(0).getContent();
            holder.review_reply_txt.setText("                     " + review_reply);
        } else {
            holder.review_reply_rl.setVisibility(View.GONE);
        }

        //每条评论的图片

        AllReviewGridViewAdapter adapter = new AllReviewGridViewAdapter(context, data.get(position).getImages(), myApplication);
        // A new photo adapter is built on every bind, so the grid always shows this row's images.
        holder.review_gridview.setAdapter(adapter);
        //点击图片时，弹出窗
        adapter.setShowImage(new AllReviewGridViewAdapter.ShowImageInterface() {
            @Override
            public void showImage(int i, View v) {

                // position is the row index captured when the row was bound, and i is the photo
                // index. showImgInterface must be set through setShowImg first, because it is
                // called without a null check.
                showImgInterface.showImg(position, i, v);
            }
        });


        return convertView;
    }

    private ShowImgInterface showImgInterface;

    public void setShowImg(ShowImgInterface showImg) {
        this.showImgInterface = showImg;
    }

    public interface ShowImgInterface {
        /**
         * nOw receives the index of the tapped photo within its row.
         */
        void showImg(int position, int nOw, View v);
    }

    public class ViewHolder {
        private ImageView item_review_img;
        private TextView user_name_txt;
        private TextView review_review_txt;
        private TextView review_date;
        private TextView review_type_txt;
        private GridView review_gridview;
        private ImageView start1;
        private ImageView start2;
        private ImageView start3;
        private ImageView start4;
        private ImageView start5;
        private TextView review_reply_txt;
        private RelativeLayout review_reply_rl;

    }
}
