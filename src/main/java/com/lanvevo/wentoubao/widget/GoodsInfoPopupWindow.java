/*
 * Builds a popup that lets the user pick a product's specification values and a quantity, then
 * hands the chosen combination to a callback for adding to the cart. The list adapter reports each
 * picked value through setListKey, which rebuilds the joined specification key, checks it against
 * the offered combinations and their stock, and updates the price, the quantity and the cart
 * button. The plus and minus controls keep the quantity within the stock and purchase limits,
 * using either the per-specification stock or the product total. While the popup is shown, the
 * host window is dimmed by animating its alpha, and dismissing it undoes this. setSkuKey must be
 * called before the cart button can be pressed.
 */
package com.lanvevo.wentoubao.widget;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.BaseActivity;
import com.lanvevo.wentoubao.adapter.ShopcartWindowListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.GoodsInfoBean;
import com.lanvevo.wentoubao.info.GoodsImageInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailSkuListInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailStockInfo;
import com.lanvevo.wentoubao.utils.DisplayUtil;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsInfoPopupWindow extends PopupWindow implements ShopcartWindowListViewAdapter.ListKeyinterface, View.OnClickListener {
    private View mMenuView;
    /**
     * Index order of this list fixes the slot each attribute occupies in skuKeyList, so the joined
     * key lists values in this order.
     */
    private List<Map.Entry<String, ShopCartDetailSkuListInfo>> mapList;//key中的key
    private List<List<Map.Entry<String, String>>> childList;//key中的value
    /**
     * Keys are compared as whole strings against skuKey, so they must use the same
     * "name-value|name-value" form that setListKey builds.
     */
    private List<String> skuMapList  ;//key的名字
    private Button window_btn;
    private TextView item_pupwindowNumber;
    private RelativeLayout item_pupwindowRelativeAdd;
    private RelativeLayout item_pupwindowRelativeReduce;
    private ImageView window_img;
    private TextView window_money_txt;
    private TextView window_name_txt;
    /**
     * True only once a valid, in-stock choice exists, or when the product has no specifications at
     * all; it gates both the cart button and the plus control.
     */
    private boolean hasSku;
    /**
     * Starts at 0 for a product with zero stock and at 1 otherwise, and is clamped down when a
     * chosen specification has less stock.
     */
    private int addNumber;
    private ListView listview;
    /**
     * One "name-value" entry per attribute, held at the index of that attribute in mapList.
     */
    private List<String> skuKeyList = new ArrayList<>();
    private String skuKey = "";
    /**
     * Set only when the activity limit is present and not "0"; onClick then parses that limit as
     * an integer.
     */
    private boolean flag = false;
    private Context context;
    private GoodsInfoBean goodsInfoBean;
    /**
     * When this is null the product total is used for the quantity cap; otherwise the cap comes
     * from the entry for skuKey.
     */
    private Map<String, ShopCartDetailStockInfo> stock;
    private MyApplication myApplication;
    private ShopcartWindowListViewAdapter adapter;
    private TextView textLimtnumber;
    private Window window;
    /**
     * Read once from the host window in initView and reused by both dim animations, which write
     * alpha back through window.setAttributes.
     */
    private WindowManager.LayoutParams lp;
    private static Toast toast;

    /**
     * 初始化
     * @param context                           上下文
     * @param window                            界面
     * @param application                       对外全局为全局加载图片的配置
     * @param goodsInfoBean                     网络获取的商品具体信息
     * @param mapList                           商品的SKU键值对key中最外层的key
     * @param childList                         商品的SKU键值对key中里面的键值对
     * @param skuMapList                        商品可选的所有SKU组合的key
     */
    public GoodsInfoPopupWindow(FragmentActivity context, Window window, Application application, GoodsInfoBean goodsInfoBean, List<Map.Entry<String, ShopCartDetailSkuListInfo>> mapList, List<List<Map.Entry<String, String>>> childList, List<String> skuMapList) {
        super(context);
        this.context = context;
        this.window = window;
        myApplication = (MyApplication) application;
        this.goodsInfoBean = goodsInfoBean;
        this.mapList = mapList;
        this.childList = childList;
        this.skuMapList = skuMapList;
        flag = false;
        // initView has to run before the adapter is attached because it creates the list view that
        // receives it.
        initView();
        adapter = new ShopcartWindowListViewAdapter(context, mapList, childList, myApplication);
        // Registers this popup so each value the user picks in the list arrives in setListKey.
        adapter.getListKey(GoodsInfoPopupWindow.this);
        listview.setAdapter(adapter);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.item_pupwindow, null);
        window_name_txt = (TextView) mMenuView.findViewById(R.id.window_name_txt);
        textLimtnumber=(TextView)mMenuView.findViewById(R.id.textLimtnumber);
        if(goodsInfoBean!=null&&goodsInfoBean.getGoods()!=null){
            // With zero stock the title gets a prefix and the quantity starts at 0, so the cart
            // button stays disabled.
            if(goodsInfoBean.getGoods().getGoods_num()==0){
                addNumber=0;
                window_name_txt.setText("(暂无库存)"+goodsInfoBean.getGoods().getTitle());
            }else{
                addNumber=1;
                window_name_txt.setText(goodsInfoBean.getGoods().getTitle());
            }
        }
        window_btn = (Button) mMenuView.findViewById(R.id.good_window_btn);
        window_img = (ImageView) mMenuView.findViewById(R.id.window_img);
        window_money_txt = (TextView) mMenuView.findViewById(R.id.window_money_txt);
        listview = (ListView) mMenuView.findViewById(R.id.mylistView);
        item_pupwindowRelativeAdd = (RelativeLayout) mMenuView.findViewById(R.id.item_pupwindowRelativeAdd);
        item_pupwindowRelativeReduce = (RelativeLayout) mMenuView.findViewById(R.id.item_pupwindowRelativeReduce);
        item_pupwindowNumber = (TextView) mMenuView.findViewById(R.id.item_pupwindowNumber);

        // Any exception while reading the activity limit, such as a null goods object, just hides
        // the limit label.
        try {
            if (goodsInfoBean.getGoods().getActivity() != null &&goodsInfoBean.getGoods().getActivity().getLimit_num()!=null ){
                if(goodsInfoBean.getGoods().getActivity().getLimit_num().equals("0")){
                    textLimtnumber.setVisibility(View.GONE);
                }else{
                    textLimtnumber.setVisibility(View.VISIBLE);
                    textLimtnumber.setText("限购" + goodsInfoBean.getGoods().getActivity().getLimit_num() + "件");
                    flag=true;
                }
            }
        } catch (Exception e) {
            textLimtnumber.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage("http://images.example/" + ((GoodsImageInfo) goodsInfoBean.getGoods().getImages().get(0)).getImage(), window_img, myApplication.options);
        item_pupwindowRelativeAdd.setOnClickListener(this);
        item_pupwindowRelativeReduce.setOnClickListener(this);
        stock = goodsInfoBean.getGoods().getStock();
        SpannableStringBuilder builder = GetOrderStringBuilder.getGoodsInfoCartMoney(context, goodsInfoBean.getGoods().getPrice());
        window_money_txt.setText(builder);
        setAnimationStyle(R.style.my_popwindow_anim);
        // hasSku is still false here, so this call leaves the button grey and disabled until a
        // specification is chosen.
        windowBtnState();
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //如果sku信息和规格列表都为空时,将按钮设置为可点击
        if(skuMapList.isEmpty() && childList.isEmpty() && mapList.isEmpty()){
            setHeight((int) (DisplayUtil.getMobileHeight(context) * 0.5));
            hasSku = true;
            windowBtnState();
        }else{
            setHeight((int) (DisplayUtil.getMobileHeight(context) * 0.8));
        }
        // Focusable plus outside-touchable with a non-null background lets a tap outside or the
        // back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //动画部分
        lp=window.getAttributes();
        changeLight2Show() ;
        // Dismissing reverses the dimming started just above, whichever way the popup was closed.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeLight2close();
            }
        });
    }

    //更改购物车按钮状态（颜色和可用性）
    private void windowBtnState() {
        //颜色修改
        if (hasSku && goodsInfoBean.getGoods() != null && goodsInfoBean.getGoods().getGoods_num() != 0) {
            window_btn.setBackgroundColor(context.getResources().getColor(R.color.color_a143e8));
            window_btn.setEnabled(true);
            window_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //网络检查
                    if(BaseActivity.NetIsOK(context)){
                        //将按钮设置为不可用
                        window_btn.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
                        window_btn.setText("请稍后正在加入购物车...");
                        window_btn.setEnabled(false);
                        skuKeyInterface.getSkyKey(skuKey, addNumber, window_btn);
                    }else{
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
            });
        } else {
            window_btn.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
            window_btn.setEnabled(false);
        }
    }

    /**
     * 背景恢复(消失动画）
     */
    public void changeLight2close(){
        ValueAnimator animator= ValueAnimator.ofFloat(0.85f,1.0f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha= (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    /**
     * 背景变暗(显示动画）
     */
    public void changeLight2Show(){
        ValueAnimator animator=ValueAnimator.ofFloat(1.0f, 0.85f);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                lp.alpha= (float) animation.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
    }

    //选择商品属性时返回获得信息
    @Override
    public void setListKey(String key, String value) {
        String newKey = key + "-" + value;
        String skyString = "";
        for (int i = 0; i < mapList.size(); i++) {
            if (key.equals(mapList.get(i).getKey())) {
                if (skuKeyList.size() == i) {
                    skuKeyList.add(i, newKey);
                } else if (skuKeyList.isEmpty()) {
                    for (int j = 0; j < mapList.size(); j++) {
                        skuKeyList.add(j, newKey);
                    }
                } else {
                    while (skuKeyList.size() <= i) {
                        skuKeyList.add(newKey);
                    }
                    skuKeyList.set(i, newKey);
                }
            }
        }
        for (int i = 0; i < skuKeyList.size(); i++) {
            skyString += skuKeyList.get(i) + "|";
        }
        // Removes the trailing "|" added after the last entry.
        skuKey = skyString.substring(0, skyString.length() - 1);

        // A key that is not an offered combination, or one whose stock is zero, clears hasSku and
        // disables the button.
        if (skuMapList.contains(skuKey)) {
            if (goodsInfoBean.getGoods().getStock().get(skuKey).getGoods_num() != 0) {
                window_money_txt.setText("¥ " + BaseActivity.setFloatTwoZero(goodsInfoBean.getGoods().getStock().get(skuKey).getPrice()));
                int skuNum = goodsInfoBean.getGoods().getStock().get(skuKey).getGoods_num();
                // Example: a quantity of 5 with a specification stock of 3 becomes 3, and the
                // label is updated to match.
                if (addNumber > skuNum) {
                    addNumber = skuNum;
                    item_pupwindowNumber.setText(addNumber+"");
                }
                hasSku = true;
                windowBtnState();
            } else {
                hasSku = false;
                windowBtnState();
            }
        } else {
            hasSku = false;
            windowBtnState();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_pupwindowRelativeAdd://增加
                if(hasSku){
                    // Without per-specification stock, the next quantity is checked against total
                    // stock, then the activity maximum where -1 means no cap, then the limit from
                    // the label when flag is set; the first limit exceeded shows its message and
                    // the quantity stays the same.
                    if(stock==null){
                        if((addNumber+1)==0){
                            toastMessage("此商品无库存");
                        }else if((addNumber+1)>goodsInfoBean.getGoods().getGoods_num()){
                            toastMessage("此商品最多可购买"+goodsInfoBean.getGoods().getGoods_num()+"件");
                        }else if(goodsInfoBean.getGoods().getActivity_max_num()!=-1&&(addNumber+1)>goodsInfoBean.getGoods().getActivity_max_num()){
                            toastMessage("您最多可购买"+goodsInfoBean.getGoods().getActivity_max_num()+"件此商品");
                        }else if(flag){
                            if((addNumber+1)>Integer.valueOf(goodsInfoBean.getGoods().getActivity().getLimit_num())){
                                toastMessage("您最多可购买"+goodsInfoBean.getGoods().getActivity().getLimit_num()+"件此商品");
                            }else{
                                addNumber++;
                                item_pupwindowNumber.setText(addNumber+"");
                            }
                        }else{
                            addNumber++;
                            item_pupwindowNumber.setText(addNumber+"");
                        }
                    }else{
                        // With per-specification stock, the cap is the goods_num of the entry for
                        // the current skuKey, followed by the same activity limit check.
                        if((addNumber+1)==0){
                            toastMessage("此商品无库存");
                        }else if((addNumber+1)>stock.get(skuKey).getGoods_num()){
                            toastMessage("此规格最多可购买"+stock.get(skuKey).getGoods_num()+"件");
                        }else if(flag){
                            if((addNumber+1)>Integer.valueOf(goodsInfoBean.getGoods().getActivity().getLimit_num())){
                                toastMessage("您最多可购买"+goodsInfoBean.getGoods().getActivity().getLimit_num()+"件此商品");
                            }else{
                                addNumber++;
                                item_pupwindowNumber.setText(addNumber+"");
                            }
                        }else{
                            addNumber++;
                            item_pupwindowNumber.setText(addNumber+"");
                        }
                    }
                }else{
                    toastMessage("请先选择产品属性");
                }
                break;
            case R.id.item_pupwindowRelativeReduce://减少
                // Example: at a quantity of 1 the result would be 0, so a message is shown and the
                // quantity stays 1.
                int subNumber = addNumber - 1;
                if (subNumber < 1) {
                    toastMessage("购买数量不能为0件");
                } else {
                    addNumber--;
                    item_pupwindowNumber.setText(addNumber+"");
                }
                break;
        }
    }

    /**
     * Receives the joined specification key, the chosen quantity and the cart button when the
     * enabled button is pressed.
     */
    public interface SkuKeyInterface {
        void getSkyKey(String skuKey, int addNumber, Button btn);
    }

    private SkuKeyInterface skuKeyInterface;

    /**
     * The cart button's handler calls this callback directly, so it must be set before the user
     * can press the button.
     */
    public void setSkuKey(SkuKeyInterface skuKeyInterface) {
        this.skuKeyInterface = skuKeyInterface;
    }

    /**
     * One static Toast is shared by all instances, so a new message replaces the text on screen
     * instead of queueing. It holds the application context.
     */
    public void toastMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

}
