/*
 * Lists collected goods with name, price, image and a selection checkbox. The static flag
 * Utils.collectState hides or shows the box on every row, and the adapter reads it only in
 * getView, so a change takes effect when rows are bound again. A click on a box reports the
 * position, the new checked state and the whole data list to the CheckBoxInterface registered
 * through checkBoxState. The adapter does not write the tick back into the data item itself.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyCollectDataInfo;
import com.lanvevo.wentoubao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的收藏中商品ListView的适配器
 */
public class MyCollectGoodsListViewAdapter extends BaseAdapter {

    private Context context;
    private List<MyCollectDataInfo> data;
    private MyApplication myApplication;



    public MyCollectGoodsListViewAdapter(Context context, List<MyCollectDataInfo> data,
                                         Application application) {

        this.context = context;
        this.data = data;
        // The Application is cast to MyApplication; any other Application type throws
        // ClassCastException.
        this.myApplication = ((MyApplication) application);
    }

    private CheckBoxInterface checkBoxInterface;
    public void checkBoxState (CheckBoxInterface get) {
        checkBoxInterface = get;
    }
    public interface CheckBoxInterface {
        void collectCheckBox(int position,boolean checked,List<MyCollectDataInfo> data);
    }

    @Override
    public int getCount() {
        // A null data list yields no rows.
        if(data==null){
            return 0;
        }
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates only when no recycled view is offered, and caches the five child views in
            // the tag.
            convertView = View.inflate(context, R.layout.item_my_collect_goods_listview, null);

            viewHolder.collect_good_cbox = (CheckBox) convertView.findViewById(R.id.collect_good_cbox);
            viewHolder.collect_good_img = (ImageView) convertView.findViewById(R.id.collect_good_img);
            viewHolder.collect_good_name_txt = (TextView) convertView.findViewById(R.id.collect_good_name_txt);
            viewHolder.collect_good_money_txt = (TextView) convertView.findViewById(R.id.collect_good_money_txt);
            viewHolder.collect_good_num_txt = (TextView) convertView.findViewById(R.id.collect_good_num_txt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.collect_good_name_txt.setText(data.get(position).getGoods_name());
        // The price string goes through Html.fromHtml, so markup or entities in it are rendered
        // rather than shown literally.
        viewHolder.collect_good_money_txt.setText(Html.fromHtml("￥ "+data.get(position).getGoods_price()));
        // The count view is hidden on every row.
        viewHolder.collect_good_num_txt.setVisibility(View.GONE);

        ImageLoader.getInstance().displayImage("http://images.example/"+data.get(position).getGoods_image(),
                viewHolder.collect_good_img,MyApplication.options);

        // True hides the checkbox and false shows it, for all rows alike.
        if (Utils.collectState){
            viewHolder.collect_good_cbox.setVisibility(View.GONE);
        }else {
            viewHolder.collect_good_cbox.setVisibility(View.VISIBLE);
        }

        MyCollectDataInfo myCollectDataInfo = data.get(position);
        // Restores the tick from isChoosed on each bind. Only an OnClickListener is attached, so
        // this call does not reach the callback.
        viewHolder.collect_good_cbox.setChecked(myCollectDataInfo.isChoosed());
        viewHolder.collect_good_cbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs checkBoxState to have been called first. The handler must call setChoosed
                // on the item for the tick to survive rebinding.
                checkBoxInterface.collectCheckBox(position,((CheckBox)v).isChecked(),data);
            }
        });
        return convertView;
    }

    /**
     * Holds the five child views of a collected-goods row.
     */
    public class ViewHolder {
        private CheckBox collect_good_cbox;
        private ImageView collect_good_img;
        private TextView collect_good_name_txt;
        private TextView collect_good_money_txt;
        private TextView collect_good_num_txt;
    }
}
