/*
 * Binds one row per SKU attribute to a FlowLayout of option chips: text chips when the row's
 * sku_type is 0 or 1, image chips for any other value. childList, at the same index as list,
 * supplies each row's option key/value pairs, and sku_checked says which option keys may be
 * picked. Tapping a pickable chip stores that chip's index as the row's only selection in
 * tvMapList or ivMapList. It then calls notifyDataSetChanged so getView repaints the highlights,
 * and reports the row key and option key to the listener set through getListKey. That listener
 * must be set before a chip can be tapped, because onClick calls it without a null check.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopCartDetailSkuListInfo;
import com.lanvevo.wentoubao.widget.FlowLayout;
import com.lanvevo.wentoubao.widget.XCRoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopcartWindowListViewAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Rows to show. Each entry's key is used both to look the row up in sku_checked and as the
     * first callback argument, and its value supplies the name, sku_type and the other map.
     */
    private List<Map.Entry<String, ShopCartDetailSkuListInfo>> list;
    /**
     * Indexed in parallel with list. An option key is tested against sku_checked and passed to the
     * callback, and its value is the chip label when sku_type is 0.
     */
    private List<List<Map.Entry<String,String>>> childList ;
    /**
     * Scratch buffer refilled from the other map's values while a sku_type 1 row is bound. Because
     * every row shares it, it only holds values for the row currently being bound.
     */
    private List<String> otherList = new ArrayList<>();
    /**
     * Image-path buffer for image rows, refilled from the other map on each bind and read by the
     * same index i as entryList.
     */
    private List<String> otherImgList = new ArrayList<>();
    private Map<Integer,Integer> integerMapMap = new HashMap<>();
    /**
     * Map built on the latest text-chip tap, holding only the tapped index mapped to true.
     */
    private Map<Integer, Boolean> tvMap = new HashMap<>(); //表示是否被点击了
    private Map<Integer, Boolean> ivMap = new HashMap<>(); //表示是否被点击了
    /**
     * Row position to that row's selected text-chip indexes. Each tap replaces the row's whole
     * map, so a row has at most one selected text chip.
     */
    private Map<Integer, Map<Integer, Boolean>> tvMapList = new HashMap<>();
    /**
     * Same per-row selection record as tvMapList, but for image chips.
     */
    private Map<Integer, Map<Integer, Boolean>> ivMapList = new HashMap<>();
    /**
     * Row key to the option keys that can be picked. If the map is empty or lacks the row, chips
     * get no extra background or outline scale and no click listener.
     */
    private Map<String, List<String>> sku_checked;
    private Map<Integer, Boolean> itemImgMap;
    private Map<Integer, Map<Integer, Boolean>> imgMap = new HashMap<>();
    private MyApplication myApplication;

    public ShopcartWindowListViewAdapter2(Context context, List<Map.Entry<String,ShopCartDetailSkuListInfo>> list,
                                          List<List<Map.Entry<String,String>>> childList
            , Map<String,List<String>> sku_checked, Application application){
        this.context = context;
        this.list = list;
        this.childList = childList;
        this.sku_checked = sku_checked;
        myApplication = (MyApplication) application;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never indexes into it.
        if (list == null || list.size() == 0){
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int listViewposition, View view, ViewGroup parent) {
        // Holder pattern: the first bind inflates the row and caches its views in the tag, and
        // recycled rows reuse them.
        final ViewHolder vh;
        if (view == null){
            vh = new ViewHolder();
            view = View.inflate(context, R.layout.item_shopcart_window_listview,null);
            vh.shopcart_window_type_txt = view.findViewById(R.id.shopcart_window_type_txt);
            vh.shopcart_window_type_gridview = view.findViewById(R.id.shopcart_window_type_gridview);
            vh.shopcart_window_type_fl = view.findViewById(R.id.shopcart_window_type_fl);
            view.setTag(vh);
        }else {
            vh = (ViewHolder) view.getTag();
        }
        ShopCartDetailSkuListInfo shopCartDetailSkuListInfo = list.get(listViewposition).getValue();
        vh.shopcart_window_type_txt.setText(shopCartDetailSkuListInfo.getName());
        // entryList.size() sets how many chips are built. For sku_type 1, otherList must hold at
        // least that many values, since labels are read from it by the same index.
        final List<Map.Entry<String, String>> entryList = childList.get(listViewposition);//子文本
        final int sku_type = shopCartDetailSkuListInfo.getSku_type();
        Map<String,String> otherT = shopCartDetailSkuListInfo.getOther();
        // flag true picks text chips (sku_type 0 or 1) and false picks image chips. For example,
        // sku_type 2 gives flag false and goes to the image branch.
        boolean flag ;
        if (sku_type != 0 && sku_type != 1){
            flag = false;
        }else {
            flag = true;
            if (sku_type == 1) {
                if (otherT != null) {
                    if (otherList != null) {
                        // Cleared before refilling because values left from the previously bound
                        // row would shift every index.
                        otherList.clear();
                    }
                    for (Map.Entry<String, String> stringStringEntry : otherT.entrySet()) {
                        otherList.add((String) stringStringEntry.getValue());
                    }
                }
            }
        }

        if (flag){
            vh.shopcart_window_type_fl.setVisibility(View.VISIBLE);
            vh.shopcart_window_type_gridview.setVisibility(View.GONE);
            // A recycled row still holds the chips of whatever row it showed before, so they are
            // removed before new ones are added.
            vh.shopcart_window_type_fl.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            for (int i = 0; i < entryList.size(); i++) {
                final TextView view1 = (TextView) layoutInflater.inflate(
                        R.layout.item_window_type_gridview, vh.shopcart_window_type_fl, false);//颜色文字加载
                // sku_type 1 labels come from the other map's values, in its iteration order.
                // sku_type 0 labels come from the option entry's value.
                if (sku_type == 1) {
                    view1.setText(otherList.get(i));
                } else {
                    view1.setText(entryList.get(i).getValue());
                }
                // A chip is drawn selected with white text only when the row's selection map has
                // its index. Every other case falls back to unselected with grey text. Example:
                // after tapping chip 2 in row 0, tvMapList is {0:{2:true}}, so only chip 2 turns
                // white.
                if (tvMapList.get(listViewposition) != null){//表示改变背景的textview点击
                    if (!tvMapList.isEmpty()){

                        Map<Integer,Boolean> tvMapB = tvMapList.get(listViewposition);

                        if (tvMapB.get(i) != null) {
                            Boolean booleanvalue = tvMapB.get(i);
                            view1.setSelected(booleanvalue);
                            view1.setTextColor(context.getResources().getColor(R.color.color_white));
                        }else {
                            view1.setSelected(false);
                            view1.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }
                    }else {
                        view1.setSelected(false);
                        view1.setTextColor(context.getResources().getColor(R.color.color_999999));
                    }
                }else {
                    view1.setSelected(false);
                    view1.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
                // Only chips whose option key is in the row's sku_checked list get the normal
                // background and a click listener. Listed-out chips get the disabled background
                // and stay inert. Chips are inflated fresh on every bind, so no listener carries
                // over.
                if (!sku_checked.isEmpty()) {

                    if (sku_checked.get(list.get(listViewposition).getKey()) != null ){
                        List<String> checkedList = sku_checked.get(list.get(listViewposition).getKey());
                        if (checkedList.contains(entryList.get(i).getKey())){//表示有可用的数据
                            final int finalI = i;
                            view1.setBackgroundResource(R.drawable.shap_window_type_txt);
                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A fresh map per tap drops any earlier selection in this row
                                    // while leaving other rows' selections alone.
                                    tvMap = new HashMap<Integer, Boolean>();
                                    tvMap.put(finalI,true);
                                    tvMapList.put(listViewposition,tvMap);
                                    // Repaint is requested before the callback, so the highlight
                                    // follows the tap even if the listener does more work.
                                    notifyDataSetChanged();
                                    listKeyinterface.setListKey(list.get(listViewposition).getKey(),entryList.get(finalI).getKey());
                                }
                            });
                        }else {//表示没有可用的数据不能操作
                            view1.setBackgroundResource(R.drawable.shap_no_check_window_type_txt);
                        }
                    }
                }
                vh.shopcart_window_type_fl.addView(view1);//文字加载

            }
        }else {
            // Image branch: image paths are taken from the other map's values and paired by
            // position with entryList entries.
            if (otherImgList != null ){
                otherImgList.clear();
            }
            for (Map.Entry<String,String> stringStringEntry : otherT.entrySet()) {
                otherImgList.add(stringStringEntry.getValue());
            }
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            vh.shopcart_window_type_fl.removeAllViews();


            for (int i = 0; i < entryList.size(); i++) {
                XCRoundRectImageView imageView= (XCRoundRectImageView)layoutInflater.inflate(R.layout.item_window_type_gridview_img,vh.shopcart_window_type_fl,false);//图片加载
                ImageLoader imageLoader = ImageLoader.getInstance();
                // The address is a fixed host prefix followed by the stored path, loaded with the
                // shared display options from MyApplication.
                String url = "http://wentoubao.oss-cn-beijing.aliyuncs.com/"+otherImgList.get(i);
                imageLoader.displayImage(url,imageView,MyApplication.options);

                // Outline colour works like the text highlight: purple for the row's selected
                // index, light grey for everything else.
                if (ivMapList.get(listViewposition) != null){//表示改变边框颜色的图片点击
                    if (!ivMapList.isEmpty()){

                        Map<Integer,Boolean> tvMapB = ivMapList.get(listViewposition);

                        if (tvMapB.get(i) != null) {
                            imageView.setPaintColor("#a242ea");
                        } else {
                            imageView.setPaintColor( "#f2f2f2");
                        }
                    }else {
                        imageView.setPaintColor("#f2f2f2");
                    }
                }else {
                    imageView.setPaintColor("#f2f2f2");
                }

                if (!sku_checked.isEmpty()) {
                    if (sku_checked.get(list.get(listViewposition).getKey()) != null ){
                        List<String> checkedList = sku_checked.get(list.get(listViewposition).getKey());
                        if (checkedList.contains(entryList.get(i).getKey())){//表示有可用的数据
                            final int finalI = i;
                            // Pickable image chips get paint scale 3, and listed-out ones get 0.
                            imageView.setPaintScale(3);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ivMap = new HashMap<Integer, Boolean>();
                                    ivMap.put(finalI,true);
                                    ivMapList.put(listViewposition,ivMap);
                                    notifyDataSetChanged();
                                    listKeyinterface.setListKey(list.get(listViewposition).getKey(),entryList.get(finalI).getKey());
                                }
                            });
                        }else {//表示没有可用的数据不能操作
                            imageView.setPaintScale(0);
                        }
                    }

                }

                vh.shopcart_window_type_fl.addView(imageView);//图片加载
            }
        }
        return view;
    }

    /**
     * Caches the title, the grid and the flow layout. Only the text branch hides the grid.
     */
    public class ViewHolder{
        private TextView shopcart_window_type_txt;
        private GridView shopcart_window_type_gridview;
        private FlowLayout shopcart_window_type_fl;
    }

    private ListKeyinterface listKeyinterface;

    /**
     * Receives the row key and the option key of the tapped chip.
     */
    public interface ListKeyinterface {
        void setListKey(String key, String skuId);
    }

    /**
     * Stores the listener that chip click handlers call.
     */
    public void getListKey(final ShopcartWindowListViewAdapter2.ListKeyinterface listKeyinterface){
        this.listKeyinterface = listKeyinterface;
    }


}
