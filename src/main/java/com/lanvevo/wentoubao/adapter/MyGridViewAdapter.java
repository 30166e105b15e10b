/*
 * Fills the home page GridView from a list of NoLogInDataInfo, one cell per entry showing an
 * image, a title, a sales count and a price. Cells are inflated once and then recycled, with their
 * child views cached in a ViewHolder kept in the view's tag. Images are loaded through the shared
 * ImageLoader, using display options from the MyApplication passed to the constructor.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.NoLogInDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {

    /**
     * 主页   GridView
     */

    private Context context;
    private List<NoLogInDataInfo> data;
    private MyApplication myApplication;

    /**
     * The list is kept as given. The Application must be a MyApplication, or the cast throws.
     */
    public MyGridViewAdapter(Context context, List<NoLogInDataInfo> _data, Application mApplication) {
        this.context = context;
        this.data = _data;
        myApplication = (MyApplication) mApplication;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing. getItem and getView still need a
        // non-null list and a valid index.
        if (data == null){
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // Only a fresh inflation looks up child views. A recycled cell reuses the holder stored in
        // its tag.
        if (view == null) {

            holder = new ViewHolder();

            //要把item的layout转换成view

            view = View.inflate(context, R.layout.item_home_bottom_gridview, null);

            holder.gridview_img = (ImageView) view.findViewById(R.id.gridview_img);
            holder.title_txt = (TextView) view.findViewById(R.id.title_txt);
            holder.old_cash_txt = (TextView) view.findViewById(R.id.old_cash_txt);
            holder.new_cash_txt = (TextView) view.findViewById(R.id.new_cash_txt);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every field is rewritten on each call, including for recycled cells, so no value from an
        // earlier item stays on screen.
        ImageLoader imageloader = ImageLoader.getInstance();
        String imgUrl = "http://wentoubao.oss-cn-beijing.aliyuncs.com/" +data.get(i).getImage();
        imageloader.displayImage(imgUrl, holder.gridview_img, myApplication.options);

        holder.title_txt.setText(data.get(i).getTitle());
        // This view shows the sales count after a fixed label. For example, sales of 35 display as
        // "销量  35".
        holder.old_cash_txt.setText("销量  " + data.get(i).getSales());
        // Concatenating an empty string turns the price into text before it is passed to setText.
        holder.new_cash_txt.setText(data.get(i).getPrice() + "");

        return view;

    }




    public class ViewHolder {
        private ImageView gridview_img;
        private TextView title_txt;
        private TextView old_cash_txt;
        private TextView new_cash_txt;

    }


}
