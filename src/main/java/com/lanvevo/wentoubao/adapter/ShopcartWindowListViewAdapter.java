/*
 * Lists a product's spec groups, with each row holding a title and a grid of that group's options.
 * Row i pairs list entry i with childList entry i, so the two lists must line up. A new
 * ShopcartWindowGridViewAdapter is built on every bind, and the chosen option for each row lives
 * in integerMapMap, so it survives recycling and rebinds. Picking an option records it, redraws
 * that grid and reports the group key and the option key through ListKeyinterface.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ShopCartDetailSkuListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopcartWindowListViewAdapter extends BaseAdapter {
    private MyApplication myApplication;
    private Context context;
    private List<Map.Entry<String, ShopCartDetailSkuListInfo>> list;
    /**
     * Maps a row position to the grid position chosen in that row; rows with no entry show no
     * selection.
     */
    private Map<Integer, Integer> integerMapMap = new HashMap<>();
    private List<List<Map.Entry<String, String>>> childList;
    private ListKeyinterface listKeyinterface;

    /**
     * The application must be a MyApplication, or the cast throws ClassCastException.
     */
    public ShopcartWindowListViewAdapter(Context context, List<Map.Entry<String, ShopCartDetailSkuListInfo>> list, List<List<Map.Entry<String, String>>> childList, Application application) {
        this.context = context;
        this.list = list;
        this.childList = childList;
        myApplication=(MyApplication)application;
    }

    private int childKey;

    /**
     * Receives the key of the spec group and the key of the chosen option.
     */
    public interface ListKeyinterface {
        void setListKey(String childKey, String childKey1);
    }

    /**
     * Registers the callback despite its name. It must be set before any option is tapped, because
     * clicks call it without a null check.
     */
    public void getListKey(ListKeyinterface listkeyinterface) {
        this.listKeyinterface = listkeyinterface;
    }


    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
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
    public View getView(final int listViewposition, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_shopcart_window_listview, null);
            holder.shopcart_window_type_txt = (TextView) convertView.findViewById(R.id.shopcart_window_type_txt);
            holder.shopcart_window_type_gridview = (GridView) convertView.findViewById(R.id.shopcart_window_type_gridview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCartDetailSkuListInfo info = list.get(listViewposition).getValue();
        final Map.Entry<String, ShopCartDetailSkuListInfo> map = list.get(listViewposition);
        holder.shopcart_window_type_txt.setText(info.getName());
        final List<Map.Entry<String, String>> child = childList.get(listViewposition);
        // A fresh grid adapter on each bind starts with no selection, so the stored choice for
        // this row is applied to it right away.
        final ShopcartWindowGridViewAdapter gridviewAdapter = new ShopcartWindowGridViewAdapter(context, child);
        holder.shopcart_window_type_gridview.setAdapter(gridviewAdapter);
        if (integerMapMap != null) {
            if (integerMapMap.get(listViewposition) != null) {
                gridviewAdapter.setSelectPosition(integerMapMap.get(listViewposition));
                gridviewAdapter.notifyDataSetChanged();
            }
        }
        // The listener captures this row's position, entry and options, so a click always reports
        // the row it was bound for. Example: tapping option 1 in row 0 stores 0→1, highlights that
        // cell and sends row 0's key with option 1's key.
        holder.shopcart_window_type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                integerMapMap.put(listViewposition, position);
                gridviewAdapter.setSelectPosition(position);
                gridviewAdapter.notifyDataSetChanged();
                listKeyinterface.setListKey(map.getKey(), child.get(position).getKey());

            }
        });

        return convertView;
    }

    public class ViewHolder {
        private TextView shopcart_window_type_txt;
        private GridView shopcart_window_type_gridview;

    }
}
