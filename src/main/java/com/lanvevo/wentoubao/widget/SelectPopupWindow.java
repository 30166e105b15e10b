package com.lanvevo.wentoubao.widget;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.adapter.ShopcartWindowListViewAdapter;
import com.lanvevo.wentoubao.bean.ShopCartDetailBean;
import com.lanvevo.wentoubao.info.ShopCartDetailSkuListInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailStockInfo;

import java.util.List;
import java.util.Map;

/**
 * Bottom popup for changing the spec of a cart line. One value is picked per attribute; when the
 * picks name a stock entry with goods left, its price and spec text show and "确定" is enabled,
 * which hands the stock key and the (now disabled) button to the SkuKeyInterface. The quantity is
 * not changed here, so the quantity controls of the shared layout are hidden.
 */
public class SelectPopupWindow extends PopupWindow implements ShopcartWindowListViewAdapter.ListKeyinterface {
    private final Activity context;
    private final Window window;
    private final View.OnClickListener itemsOnClick;
    private final ShopCartDetailBean bean;
    private final List<Map.Entry<String, ShopCartDetailSkuListInfo>> mapList;
    private final List<String> stockKeys;
    /** The picked "attrKey-valueKey" per attribute, in mapList order. */
    private final String[] picks;
    private String skuKey = "";

    private TextView window_name_txt;
    private TextView window_money_txt;
    private Button window_btn;
    private SkuKeyInterface skuKeyInterface;
    private Toast toast;

    /**
     * @param itemsOnClick an extra listener told when "确定" is pressed; may be null
     * @param stockKeys    the stock keys ("attrKey-valueKey|…" in sku_list order) of the goods
     */
    public SelectPopupWindow(Activity context, Window window, View.OnClickListener itemsOnClick, ShopCartDetailBean bean,
                             List<Map.Entry<String, ShopCartDetailSkuListInfo>> mapList,
                             List<List<Map.Entry<String, String>>> childList, Application application,
                             List<String> stockKeys) {
        super(context);
        this.context = context;
        this.window = window;
        this.itemsOnClick = itemsOnClick;
        this.bean = bean;
        this.mapList = mapList;
        this.stockKeys = stockKeys;
        this.picks = new String[mapList == null ? 0 : mapList.size()];

        View menuView = LayoutInflater.from(context).inflate(R.layout.item_pupwindow, null);
        window_name_txt = (TextView) menuView.findViewById(R.id.window_name_txt);
        window_money_txt = (TextView) menuView.findViewById(R.id.window_money_txt);
        window_btn = (Button) menuView.findViewById(R.id.good_window_btn);
        ImageView window_img = (ImageView) menuView.findViewById(R.id.window_img);
        window_img.setVisibility(View.GONE);
        menuView.findViewById(R.id.textLimtnumber).setVisibility(View.GONE);
        menuView.findViewById(R.id.item_pupwindowRelativeAdd).setVisibility(View.GONE);
        menuView.findViewById(R.id.item_pupwindowRelativeReduce).setVisibility(View.GONE);
        menuView.findViewById(R.id.item_pupwindowNumber).setVisibility(View.GONE);
        window_name_txt.setText("请选择商品规格");
        window_money_txt.setText("");
        window_btn.setText("确定");
        window_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(v);
            }
        });

        ListView listView = (ListView) menuView.findViewById(R.id.mylistView);
        ShopcartWindowListViewAdapter adapter = new ShopcartWindowListViewAdapter(context, mapList, childList, application);
        adapter.getListKey(this);
        listView.setAdapter(adapter);

        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.my_popwindow_anim);

        // A spec-less goods has nothing to pick: its only stock key is the choice.
        if (picks.length == 0 && stockKeys != null && stockKeys.size() == 1) {
            skuKey = stockKeys.get(0);
        }
        updateState();

        // Dim the screen behind the popup while it is open.
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.85f;
        window.setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams restore = SelectPopupWindow.this.window.getAttributes();
                restore.alpha = 1.0f;
                SelectPopupWindow.this.window.setAttributes(restore);
            }
        });
    }

    @Override
    public void setListKey(String key, String value) {
        for (int i = 0; i < picks.length; i++) {
            if (key.equals(mapList.get(i).getKey())) {
                picks[i] = key + "-" + value;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String pick : picks) {
            if (pick == null) {
                // Not every attribute has a value yet.
                skuKey = "";
                updateState();
                return;
            }
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(pick);
        }
        skuKey = sb.toString();
        updateState();
    }

    /** Shows the chosen stock entry and enables "确定" only when it exists and has goods left. */
    private void updateState() {
        ShopCartDetailStockInfo info = stockInfo(skuKey);
        boolean available = info != null && info.getGoods_num() != 0;
        if (info != null) {
            window_money_txt.setText("¥ " + BaseActivity.setFloatTwoZero(info.getPrice()));
            window_name_txt.setText(available ? "已选: " + info.getSku_str() : "此规格暂无库存");
        } else {
            window_money_txt.setText("");
            window_name_txt.setText(skuKey.isEmpty() ? "请选择商品规格" : "此规格暂无库存");
        }
        window_btn.setEnabled(available);
        window_btn.setBackgroundColor(context.getResources().getColor(
                available ? R.color.color_a143e8 : R.color.color_999999));
    }

    private ShopCartDetailStockInfo stockInfo(String key) {
        if (key.isEmpty() || stockKeys == null || !stockKeys.contains(key)
                || bean == null || bean.getGoods() == null || bean.getGoods().getStock() == null) {
            return null;
        }
        return bean.getGoods().getStock().get(key);
    }

    private void confirm(View v) {
        if (!BaseActivity.NetIsOK(context)) {
            toastMessage("当前网络不可用,请稍后重试");
            return;
        }
        if (itemsOnClick != null) {
            itemsOnClick.onClick(v);
        }
        // The receiver owns the button from here; the popup is dismissed when its request ends.
        window_btn.setEnabled(false);
        window_btn.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
        window_btn.setText("请稍后...");
        if (skuKeyInterface != null) {
            skuKeyInterface.getSkyKey(skuKey, window_btn);
        }
    }

    private void toastMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Receives the chosen stock key and the disabled confirm button.
     */
    public interface SkuKeyInterface {
        void getSkyKey(String stockKey, Button addShopCart);
    }

    public void setSkuKey(SkuKeyInterface skuKeyInterface) {
        this.skuKeyInterface = skuKeyInterface;
    }
}
