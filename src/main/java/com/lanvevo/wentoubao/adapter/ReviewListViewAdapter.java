/*
 * Binds each comment in a goods bean to one review row, showing the avatar, nickname, text, time,
 * SKU labels, star rating, first reply and a nested grid of the comment's images. getCount and
 * getItem read the bean's comment list. getView reuses rows through a ViewHolder kept as the
 * view's tag, and sets each bound view again on every call, so a recycled row keeps nothing from
 * an earlier position. A tap on a nested grid image is passed on through ShowImgInterface with
 * both the row index and the image index, so setShowImg has to be called before any grid image can
 * be tapped.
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
import com.lanvevo.wentoubao.bean.GoodsInfoBean;
import com.lanvevo.wentoubao.info.GoodsInfoListInfo;

import java.util.ArrayList;
import java.util.List;

public class ReviewListViewAdapter extends BaseAdapter {
    private Context context;
    private GoodsInfoBean bean;
    /**
     * Rebuilt from scratch in every getView call, so it holds only the labels of the row bound
     * most recently, not per-row state.
     */
    private String strName;
    private MyApplication myApplication;

    public ReviewListViewAdapter(Context context, GoodsInfoBean bean, Application myApplication) {
        this.context = context;
        this.bean = bean;
        this.myApplication = (MyApplication) myApplication;
    }

    /**
     * Receives image taps from every row's nested grid; it stays null until setShowImg is called.
     */
    private ShowImgInterface showImgInterface;

    public interface ShowImgInterface {
        /**
         * position is the comment row and position1 is the index of the tapped image within that
         * row's grid.
         */
        void showImg(int position, int position1, View view);
    }

    public void setShowImg(ShowImgInterface showImg) {
        this.showImgInterface = showImg;
    }

    @Override
    public int getCount() {
        // A null comment list counts as empty, so the list shows no rows instead of failing.
        if (this.bean.getComment() == null) {
            return 0;
        }
        return this.bean.getComment().size();
    }

    @Override
    public Object getItem(int i) {
        return this.bean.getComment().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a freshly inflated row needs its views looked up; a recycled row brings its
        // ViewHolder back through the tag set below.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_review_listview, null);
            viewHolder.item_review_img = (ImageView) view.findViewById(R.id.item_review_img);
            viewHolder.user_name_txt = (TextView) view.findViewById(R.id.user_name_txt);
            viewHolder.start1 = (ImageView) view.findViewById(R.id.start1);
            viewHolder.start2 = (ImageView) view.findViewById(R.id.start2);
            viewHolder.start3 = (ImageView) view.findViewById(R.id.start3);
            viewHolder.start4 = (ImageView) view.findViewById(R.id.start4);
            viewHolder.start5 = (ImageView) view.findViewById(R.id.start5);
            viewHolder.review_review_txt = (TextView) view.findViewById(R.id.review_review_txt);
            viewHolder.review_date = (TextView) view.findViewById(R.id.review_date);
            viewHolder.review_type_txt = (TextView) view.findViewById(R.id.review_type_txt);
            viewHolder.review_gridview = (GridView) view.findViewById(R.id.review_gridview);
            viewHolder.review_reply_txt = (TextView) view.findViewById(R.id.review_reply_txt);
            viewHolder.review_reply_rl = (RelativeLayout) view.findViewById(R.id.review_reply_rl);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // If any of these lookups throws, the failure is logged, the row falls back to the default
        // avatar and no name, and the rest of the row is still filled.
        try {
            String pic = bean.getComment().get(position).getMember().getPic();
            // The literal text "null" is handled like a missing picture, as are null and an empty
            // string, and each of these shows the default avatar.
            if (pic == null || pic.equals("null") || pic.isEmpty()) {
                viewHolder.item_review_img.setImageResource(R.mipmap.myuserimg);
            } else {
                com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                String ss = "http://shop-images.example/" + bean.getComment().get(position).getMember().getPic();
                imageLoader.displayImage(ss, viewHolder.item_review_img, MyApplication.options);

            }
            viewHolder.user_name_txt.setText(bean.getComment().get(position).getMember().getNickname());
            viewHolder.review_review_txt.setText(bean.getComment().get(position).getContent());
            viewHolder.review_date.setText(bean.getComment().get(position).getTime());
        } catch (Exception e) {
            viewHolder.item_review_img.setImageResource(R.mipmap.myuserimg);
            viewHolder.user_name_txt.setText("");
            viewHolder.review_review_txt.setText(bean.getComment().get(position).getContent());
            viewHolder.review_date.setText(bean.getComment().get(position).getTime());
            Log.i("try", "getView: ----" + e);
        }

        // Only SKU entries whose inner SKU object is non-null add a label; entries without one are
        // skipped.
        List<String> order_sku_ids = new ArrayList<>();
        for (int i = 0; i < bean.getComment().get(position).getSku().size(); i++) {
            if (bean.getComment().get(position).getSku().get(i).getSku() != null)
                order_sku_ids.add(bean.getComment().get(position).getSku().get(i).getSku().getSku_str());
        }
        // The labels are joined with a space after each one, e.g. ["red", "XL"] gives "red XL ",
        // with a trailing space.
        strName = "";
        for (int i = 0; i < order_sku_ids.size(); i++) {
            String n = order_sku_ids.get(i);
            strName = strName + n + " ";
        }
        viewHolder.review_type_txt.setText(strName);

        ImageView[] imageViews = {viewHolder.start1, viewHolder.start2,
                viewHolder.start3, viewHolder.start4, viewHolder.start5};
        // All five stars are hidden first so a recycled row drops its old rating, and then the
        // first score stars are shown, e.g. a score of 3 shows start1 to start3; the score is used
        // as a count out of these five.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < bean.getComment().get(position).getScore(); i++) {
            imageViews[i].setVisibility(View.VISIBLE);
        }
        List<GoodsInfoListInfo> userBeanList = bean.getComment().get(position).getList();
        // Only the first reply is shown; a null or empty reply list hides the whole reply block.
        if (userBeanList != null && !userBeanList.isEmpty()) {
            viewHolder.review_reply_rl.setVisibility(View.VISIBLE);
            String content = userBeanList.get(0).getContent();
            viewHolder.review_reply_txt.setText("                     " + content);
        } else {
            viewHolder.review_reply_rl.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind, so the nested grid always shows this
        // comment's images and not those of the row's earlier position.
        ReviewGridViewAdapter reviewGridViewAdapter = new ReviewGridViewAdapter(context, bean.getComment().get(position).getImages(), this.myApplication);
        viewHolder.review_gridview.setAdapter(reviewGridViewAdapter);
        reviewGridViewAdapter.setShowImage(new ReviewGridViewAdapter.ShowImageInterface() {
            @Override
            public void showImage(int position2, View view) {
                // position is the final parameter captured from getView, so the callback reports
                // the row this grid was bound for along with the grid's own image index.
                showImgInterface.showImg(position, position2, view);
            }
        });
        return view;
    }


    /**
     * Holds the row's views after a single lookup so that binding a recycled row needs no
     * findViewById calls.
     */
    public class ViewHolder {
        private ImageView item_review_img;
        private TextView user_name_txt;
        private ImageView start1;
        private ImageView start2;
        private ImageView start3;
        private ImageView start4;
        private ImageView start5;
        private TextView review_review_txt;
        private TextView review_date;
        private TextView review_type_txt;
        private GridView review_gridview;
        private TextView review_reply_txt;
        private RelativeLayout review_reply_rl;
    }
}
