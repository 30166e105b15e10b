/*
 * Binds a list of collected goods into RecyclerView rows that show the name, the price, a remote
 * image and a selection checkbox. The caller passes the context, the shared list and the
 * Application. The Application must be a MyApplication, because its image display options are read
 * on every bind. A listener registered through checkBoxState receives each checkbox click with the
 * row position, the new checked state and the whole list, so selection changes are handled outside
 * the adapter.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.MyCollectDataInfo;
import com.lanvevo.wentoubao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectRecAdapter extends RecyclerView.Adapter<MyCollectRecAdapter.ViewHolder> {


    /**
     * 收藏商品
     */

    private Context context;
    /**
     * This is the caller's own list, kept by reference. Edits the caller makes appear once the
     * adapter is notified and rows are rebound.
     */
    private List<MyCollectDataInfo> data;
    private CheckBoxInterface checkBoxInterface;
    private MyApplication myApplication;

    /**
     * The cast throws ClassCastException if the Application passed in is not a MyApplication.
     */
    public MyCollectRecAdapter(Context context, List<MyCollectDataInfo> data, Application mApplication){
        this.context = context;
        this.data = data;
        myApplication = (MyApplication) mApplication;
    }

    /**
     * Register the listener before any row can be tapped, because the click handler calls it
     * without a null check.
     */
    public void checkBoxState(CheckBoxInterface i){
        this.checkBoxInterface = i;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_collect_goods_listview,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.collect_good_name_txt.setText(data.get(position).getGoods_name());
        // The price follows a currency sign and a space, and the text goes through HTML parsing
        // before display. For example, a price of 12.50 shows as "¥ 12.50".
        holder.collect_good_money_txt.setText(Html.fromHtml("\u00a5 " + data.get(position).getGoods_price()));


        ImageLoader imageloader = ImageLoader.getInstance();
        // The stored image name is appended to a fixed base URL. The shared loader then fills the
        // row image using the application-wide display options.
        String imgUrl = "http://wentoubao.oss-cn-beijing.aliyuncs.com/" + data.get(position).getGoods_image();
        imageloader.displayImage(imgUrl, holder.collect_good_img, myApplication.options);


        // The global flag is read on every bind, so changing it only affects rows after they are
        // rebound, for example after notifyDataSetChanged.
        if (Utils.collectState){
            holder.collect_good_cbox.setVisibility(View.GONE);
        }else {
            holder.collect_good_cbox.setVisibility(View.VISIBLE);
        }

        final MyCollectDataInfo info = data.get(position);
        // The checked state is restored from the model, not from the recycled view, so a reused
        // holder never shows another item's tick. setChecked does not trigger the click listener,
        // so restoring it raises no callback.
        holder.collect_good_cbox.setChecked(info.isChoosed());

        holder.collect_good_cbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state passed on is read after the click has already toggled the box. The
                // position is the one captured when this row was bound.
                checkBoxInterface.collectCheckBox(position,((CheckBox)view).isChecked(),data);
            }
        });


    }

    @Override
    public int getItemCount() {
        if (data == null){
            return 0;
        }
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox collect_good_cbox;
        ImageView collect_good_img;
        TextView collect_good_name_txt,collect_good_money_txt,collect_good_num_txt;
        public ViewHolder(View view){
            super(view);
            collect_good_cbox = (CheckBox) view.findViewById(R.id.collect_good_cbox);
            collect_good_img = (ImageView) view.findViewById(R.id.collect_good_img);
            collect_good_name_txt = (TextView) view.findViewById(R.id.collect_good_name_txt);
            collect_good_money_txt = (TextView) view.findViewById(R.id.collect_good_money_txt);
            collect_good_num_txt = (TextView) view.findViewById(R.id.collect_good_num_txt);
        }
    }

    /**
     * Implemented by the screen hosting the list. It is told which position changed, its new
     * checked state, and the full list the adapter holds.
     */
    public interface CheckBoxInterface{
        void collectCheckBox(int position,boolean ischeckbox,List<MyCollectDataInfo> data);
    }

}
