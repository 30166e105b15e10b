/*
 * Feeds a goods grid in which each cell shows an image, title, price, comment count and
 * positive-rating percentage. Incoming GoodsDetailListBean items are copied field by field into
 * new GoodListDetailInfo objects and appended to a static list. getCount, getItem and getView all
 * read that list. Because it is static, its rows are shared by every instance and outlive any one
 * adapter. The constructor and each addData call append to it, and nothing here removes entries.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.GoodsDetailListBean;
import com.lanvevo.wentoubao.info.GoodListDetailInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsGridViewAdapter extends BaseAdapter {

    private Context context;
    private GoodsDetailListBean listDetailBean;
    private MyApplication myApplication;
    /**
     * Used only as the loop variable in addData; each pass assigns a new object, so every list
     * entry is a separate instance.
     */
    private GoodListDetailInfo goodListDetailInfo;
    /**
     * Public and static, so code anywhere can read or change it and every adapter instance shows
     * the same rows.
     */
    public static List<GoodListDetailInfo> listGoodsGridViewData = new ArrayList<>();


    /**
     * Copies the initial batch immediately, so listDetailBean and its data list must not be null.
     */
    public GoodsGridViewAdapter(Context context, MyApplication myApplication,
                                GoodsDetailListBean listDetailBean) {

        this.context = context;
        this.myApplication = myApplication;
        this.listDetailBean = listDetailBean;

        addData(listDetailBean);        //传过来的是一系列的数据

    }

    //添加商品数据
    public void addData(GoodsDetailListBean listDetailBean) {

        // Price is stored through setAprice and every other field through its matching setter; an
        // empty data list adds nothing.
        for (int i = 0; i < listDetailBean.getData().size(); i++) {

            goodListDetailInfo = new GoodListDetailInfo();
            goodListDetailInfo.setAprice(listDetailBean.getData().get(i).getPrice());
            goodListDetailInfo.setCode(listDetailBean.getData().get(i).getCode());
            goodListDetailInfo.setComments(listDetailBean.getData().get(i).getComments());
            goodListDetailInfo.setImage(listDetailBean.getData().get(i).getImage());
            goodListDetailInfo.setGood_comments(listDetailBean.getData().get(i).getGood_comments());
            goodListDetailInfo.setTitle(listDetailBean.getData().get(i).getTitle());
            goodListDetailInfo.setStore_id(listDetailBean.getData().get(i).getStore_id());
            goodListDetailInfo.setCg_id(listDetailBean.getData().get(i).getCg_id());

            // Appends instead of replacing, so calling addData with more items extends the grid,
            // though the adapter still needs notifyDataSetChanged to redraw.
            listGoodsGridViewData.add(goodListDetailInfo);
        }
    }

    @Override
    public int getCount() {

        // The count comes from the static list, not from the bean passed to this instance.
        return listGoodsGridViewData.size();
    }

    @Override
    public Object getItem(int position) {
        return listGoodsGridViewData.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // Views are looked up only for newly inflated cells; recycled cells reuse the holder kept
        // in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_goods_gridview, null);
            holder.item_goods_img = (ImageView) convertView.findViewById(R.id.item_goods_img);
            holder.item_goods_title_txt = (TextView) convertView.findViewById(R.id.item_goods_title_txt);
            holder.item_goods_cash_txt = (TextView) convertView.findViewById(R.id.item_goods_cash_txt);
            holder.item_goods_review_txt = (TextView) convertView.findViewById(R.id.item_goods_review_txt);
            holder.item_goods_review2_txt = (TextView) convertView.findViewById(R.id.item_goods_review2_txt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_goods_title_txt.setText(listGoodsGridViewData.get(position).getTitle());
        // The price follows the yuan sign and a space, so 12.5 shows as ￥ 12.5; good_comments
        // below is followed by a percent sign.
        holder.item_goods_cash_txt.setText("￥ " + listGoodsGridViewData.get(position).getAprice());
        holder.item_goods_review_txt.setText(listGoodsGridViewData.get(position).getComments() + "条评论");
        holder.item_goods_review2_txt.setText("好评率" + listGoodsGridViewData.get(position).getGood_comments() + "%");

        // The image path is appended to a fixed base address and loaded asynchronously with
        // MyApplication's shared display options.
        ImageLoader.getInstance().displayImage("http://img-bucket.example/" + listGoodsGridViewData.get(position).getImage(),
                holder.item_goods_img, MyApplication.options);

        return convertView;
    }

    public class ViewHolder {
        private TextView item_goods_title_txt, item_goods_cash_txt, item_goods_review_txt, item_goods_review2_txt;         //商品名称，价格，评论数，评论信息
        private ImageView item_goods_img;                    //商品图片

    }
}
