/*
 * Shows the signed-in user's shopping cart as an expandable list of groups and products, with
 * selection checkboxes, quantity steppers, a spec-change popup, totals, a recommendation grid and
 * an edit mode for deleting. Cart data comes from queryShopCart through initJsonDatas, is parsed
 * into shopCartBean and handed to a new adapter, which calls back into this fragment for checks,
 * quantity changes, spec changes and navigation. Selection changes are posted from short worker
 * threads to the handler, which updates the group and check-all flags and then recomputes totals
 * through calculate. Delete and spec changes reload the whole cart afterwards, while quantity
 * changes patch the local item only after the server accepts them, and several paths refresh the
 * cart-count badge in the host activity.
 */
package com.lanvevo.wentoubao.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.PayOrderActivity2;
import com.lanvevo.wentoubao.adapter.ShopCartGridViewAdapter;
import com.lanvevo.wentoubao.adapter.ShopcartExpandableListViewAdapter;
import com.lanvevo.wentoubao.base.BaseFragment;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.ShopCarFragmentBean;
import com.lanvevo.wentoubao.bean.ShopCartBean;
import com.lanvevo.wentoubao.bean.ShopCartDetailBean;
import com.lanvevo.wentoubao.bean.ShopCartRecommendBean;
import com.lanvevo.wentoubao.info.ShopCartDataInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailSkuListInfo;
import com.lanvevo.wentoubao.info.ShopCartDetailStockInfo;
import com.lanvevo.wentoubao.info.ShopCartListInfo;
import com.lanvevo.wentoubao.info.ShopCartRecommendDataInfo;
import com.lanvevo.wentoubao.jpush.MapUtils;
import com.lanvevo.wentoubao.utils.AddShopCarUtils;
import com.lanvevo.wentoubao.utils.GetOrderStringBuilder;
import com.lanvevo.wentoubao.utils.ShopCarShapeNumberUtils;
import com.lanvevo.wentoubao.utils.ShopCartDeleteUtils;
import com.lanvevo.wentoubao.utils.ShopCartDetailUtils;
import com.lanvevo.wentoubao.utils.ShopCartNumUtils;
import com.lanvevo.wentoubao.utils.ShopCartUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.lanvevo.wentoubao.widget.SelectPopupWindow;
import com.lanvevo.wentoubao.widget.ShopCartRefreshableView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener,
        ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface,ShopcartExpandableListViewAdapter.TypeInterface, SelectPopupWindow.SkuKeyInterface,
        ShopCartRefreshableView.RefreshListener, AdapterView.OnItemClickListener, ShopcartExpandableListViewAdapter.GoToGoodsInfoInterface,
        ShopcartExpandableListViewAdapter.LoadingInfoInterface {
    /**
     * Message codes for the handler: 257 re-derives one group's flag after a product check, 258
     * copies the check-all box onto every item, and 259 clears every selection.
     */
    private static final int send_msg_code = 257;
    private static final int send_msg_selectAll = 258;
    private static final int send_msg_cancleSelectAll = 259;
    /**
     * Serves both as the SharedPreferences file name and as the key under which the latest cart
     * count is stored.
     */
    public static final String SHOP_SUM = "SHOP_SUM";
    /**
     * Inflated once and kept when the view is destroyed, so a later onCreateView reuses it instead
     * of inflating again.
     */
    private View view;
    /**
     * Set in onCreateView just before lazyLoad runs, so lazyLoad's first branch can load the cart
     * once the views exist.
     */
    private boolean isPrepared;
    private Button shopcart_q_btn;

    //带图片的弹出框
    private SelectPopupWindow picPopupWindow;
    /**
     * Rebuilt by initEvents on each successful load and null until the first one, which is why
     * callers check it before use.
     */
    private ShopcartExpandableListViewAdapter selva;
    private CheckBox cb_check_all;
    private TextView public_title;
    private TextView title_right_txt, tv_total_price, tv_total_before, tv_total_sale, tv_go_to_pay;
    private TextView window;
    private ImageView title_right_img, shopcart_q_img;
    private TextView title_edit_btn, shopcart_q_txt;
    private Button delete_btn;
    private ExpandableListView exListView;
    /**
     * Pull-to-refresh container; its listener is onRefresh, and refrashToast ends a refresh in
     * progress.
     */
    private ShopCartRefreshableView mRefreshableView;
    private RelativeLayout account_rl;
    /**
     * Rebuilt from zero by calculate on each call; only chosen products contribute.
     */
    private float totalPrice = 0.00f;// 购买的商品总价和
    /**
     * Counts chosen product lines, not units; delete and checkout refuse to go on while it is 0.
     */
    private int totalCount = 0;// 购买的商品总数量
    private float beforeTotalPrice = 0.00f;//总计总额
    /**
     * Equals beforeTotalPrice minus totalPrice after each calculate.
     */
    private float saleTotalPrice = 0.00f;//优惠总额
    private LinearLayout title_linear;
    private LinearLayout title_hot_ll;
    private RelativeLayout shopcart_q_rl;
    private RelativeLayout shopcart_q_list_rl;

    private RelativeLayout pay_rl;
    /**
     * true is the normal pay mode and false is edit mode with the delete button; it is passed to
     * the adapter and decides in selectType whether a tap changes the spec or opens the product
     * page.
     */
    private boolean isEdti = true;
    private int goods_count;
    private Context context;
    //数量异步
    private int groupPosition;
    /**
     * groupPosition, childPosiTion, isChecked and shopCarbean carry checkChild's arguments to the
     * handler; they are read only when the message is handled, so a second checkChild before then
     * replaces the first call's values.
     */
    private int childPosiTion;
    private boolean isChecked;
    private ShopCartBean shopCarbean;
    //-------------------------
    private PopupWindow popupWindow;
    private String type_goods_id;
    /**
     * Parallel to mapList: entry m holds the child key/value entries of sku entry m;
     * changeTypeJson rebuilds both and hands them to the popup.
     */
    private List<List<Map.Entry<String, String>>> childList;
    private List<Map.Entry<String, ShopCartDetailSkuListInfo>> mapList;
    private ShopCartDetailBean bean;
    /**
     * The cart the list shows, replaced on each successful load; separate from shopCarbean, which
     * is the copy the handler reads.
     */
    private ShopCartBean shopCartBean;//完整dat数据map
    /**
     * Request body for addShopCar, filled in stages: userid, token and empty lng/lat in
     * initJsonData, the product's goods_id, goods_num, cart_id and y_goods_sku in selectType, then
     * goods_sku in getSkyKey.
     */
    private Map<String, String> addShopCartMap = new HashMap<>();
    /**
     * Stock entries from the last spec query, keyed by the strings the popup returns to getSkyKey;
     * null when that response had no stock.
     */
    private Map<String, ShopCartDetailStockInfo> stock;
    /**
     * Keys of stock in the map's iteration order, passed to the popup; emptied before each refill.
     */
    private List<String> keyList = new ArrayList<>();
    private GridView mGridView;
    private ShopCartGridViewAdapter shopCartGridViewAdapter;
    /**
     * Recommended goods behind the grid; onItemClick indexes this list by the tapped position.
     */
    private List<ShopCartRecommendDataInfo> data;
    private RelativeLayout fragmentShopCar;
    /**
     * Shown by initLoading and by each selection hand-off; hidden by dimssLoading, loadingInfo and
     * the handler.
     */
    private AVLoadingIndicatorView progressLoading;
    private RelativeLayout relativeLayoutShopNumber;
    private TextView textViewShopNumber;
    /**
     * Set when lazyLoad finds no network, so the next lazyLoad with network reloads whatever the
     * visibility.
     */
    private boolean NetState=false;
    /**
     * Stays false until the first successful cart load while this fragment instance lives.
     */
    private boolean refreshState=false;
    /**
     * Bound by ButterKnife in onCreateView and set back to null in onDestroyView.
     */
    @Bind(R.id.title_left_img)
    ImageView titleLeftImg;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A retained view is reused, but initView still runs each time to look up its children and
        // register listeners again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_shopcart_new, null);
        }
        // initView has to come before lazyLoad, which sets visibility and text on the views it
        // looks up; in the other order those fields would still be null.
        initView();
        isPrepared=true;
        lazyLoad();
        // Binding runs after lazyLoad, so titleLeftImg is usable only from here on; it is hidden
        // right away.
        ButterKnife.bind(this, view);
        titleLeftImg.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Looks up each view this fragment uses and registers the listeners that do not depend on cart
     * data; the check-all box and the pay label get theirs only in initEvents, after a successful
     * load.
     */
    protected void initView() {
        fragmentShopCar=(RelativeLayout)view.findViewById(R.id.fragmentShopCar);
        // The host activity, used later for the delete dialog and both adapters.
        context = getActivity();
        progressLoading=(AVLoadingIndicatorView)view.findViewById(R.id.progressLoading);
        mRefreshableView = (ShopCartRefreshableView) view.findViewById(R.id.shopcart_refresh);
        mRefreshableView.setRefreshListener(this);
        //*************************title***************************
        title_linear = (LinearLayout) view.findViewById(R.id.title_linear);
        title_linear.setVisibility(View.GONE);
        public_title = (TextView) view.findViewById(R.id.title_center_txt);
        public_title.setText("购物车");
        public_title.setVisibility(View.VISIBLE);
        title_edit_btn = (TextView) view.findViewById(R.id.title_edit_btn);
        // The edit toggle starts hidden and becomes visible only when a cart load returns result
        // 200.
        title_edit_btn.setVisibility(View.GONE);
        title_edit_btn.setOnClickListener(this);
        title_hot_ll=(LinearLayout)view.findViewById(R.id.title_hot_ll);
        title_hot_ll.setVisibility(View.GONE);
        mGridView = (GridView) view.findViewById(R.id.shopcart_gridview);
        mGridView.setFocusable(false);
        mGridView.setOnItemClickListener(this);

        //**********************************************************
        //*************************main*****************************
        exListView = (ExpandableListView) view.findViewById(R.id.shopcart_exlistview);
        cb_check_all = (CheckBox) view.findViewById(R.id.all_select);
        tv_total_price = (TextView) view.findViewById(R.id.total_prices);
        tv_total_before = (TextView) view.findViewById(R.id.total_all);
        tv_total_sale = (TextView) view.findViewById(R.id.total_youhui);
        tv_go_to_pay = (TextView) view.findViewById(R.id.account_txt);
        pay_rl = (RelativeLayout) view.findViewById(R.id.pay_rl);
        account_rl = (RelativeLayout) view.findViewById(R.id.account_rl);
        delete_btn = (Button) view.findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(this);
        shopcart_q_rl = (RelativeLayout) view.findViewById(R.id.shopcart_q_rl);

        shopcart_q_btn = (Button) view.findViewById(R.id.shopcart_q_btn);
        shopcart_q_img = (ImageView) view.findViewById(R.id.shopcart_q_img);
        shopcart_q_txt = (TextView) view.findViewById(R.id.shopcart_q_txt);
        shopcart_q_btn.setOnClickListener(this);

        shopcart_q_list_rl = (RelativeLayout) view.findViewById(R.id.shopcart_q_list_rl);
    }




    // 购物车
    @Override
    public void onClick(View view) {

        // One listener serves the edit toggle, check-all box, delete button, pay label and login
        // button, picked by view id.
        switch (view.getId()) {
            // Entering edit mode hides the pay bar and shows delete, leaving it does the reverse;
            // both directions tell the adapter the new mode and clear every selection through
            // noCheckAll.
            case R.id.title_edit_btn:
                if (isEdti) {
                    pay_rl.setVisibility(View.GONE);
                    delete_btn.setVisibility(View.VISIBLE);
                    title_edit_btn.setText("完成");
                    isEdti = false;
                    if (selva != null) {
                        selva.setIselectType(isEdti);
                        selva.notifyDataSetChanged();
                    }
                    noCheckAll(shopCartBean);

                } else {
                    pay_rl.setVisibility(View.VISIBLE);
                    delete_btn.setVisibility(View.GONE);
                    title_edit_btn.setText("编辑");
                    isEdti = true;
                    if (selva != null) {
                        selva.setIselectType(isEdti);
                        selva.notifyDataSetChanged();
                    }

                    //取消全选
                    noCheckAll(shopCartBean);
                }

                break;
            // The CheckBox has already toggled when its click listener runs, so doCheckAll spreads
            // the new state.
            case R.id.all_select://全选
                doCheckAll(shopCartBean);
                break;
            case R.id.delete_btn:
                // totalCount comes from the last calculate, so 0 means nothing is chosen.
                if (totalCount == 0) {
                    toastMessage("请选择要移除的商品");
                    return;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle("操作提示");
                alertDialog.setMessage("您确定要将这些商品从购物车中移除吗？");
                // The negative button does nothing beyond closing the dialog.
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the chosen items locally and sends their ids to the
                                // server; if that left no groups, the check-all box is unticked.
                                if (NetIsOK(getActivity())) {
                                    doDelete(shopCartBean);
                                    if(shopCartBean.getData()==null||shopCartBean.getData().size()<1){
                                        cb_check_all.setChecked(false);
                                    }
                                }else{
                                    toastMessage("当前网络不可用,请稍后重试");
                                }

                            }
                        });
                alertDialog.show();
                break;
            case R.id.account_txt:
                // Checkout sends the chosen cart ids joined by "|" to checkOut and opens the
                // payment screen only when the server answers 200.
                if (totalCount == 0) {
                    toastMessage("请选择要支付的商品");
                    return;
                }
                if (NetIsOK(getActivity())) {
                    List<String> cartIds = new ArrayList<>();
                    for (ShopCartDataInfo data : shopCartBean.getData()) {
                        for (ShopCartListInfo list : data.getList()) {
                            cartIds.add(list.getCart_id());
                        }
                    }
                    initJsonCheckOut(userId, userToken, cartId());
                }else{
                    toastMessage("当前网络不可用,请稍后重试");
                }
                break;
            case R.id.shopcart_q_btn:
                // Opens the login screen with the extra userState set to "no".
                toActivity(LogInActivity.class,"userState","no");
                break;
            default:
                break;
        }
    }
    /**
     * On result 200 opens PayOrderActivity2 with cartId recomputed from the selection at response
     * time; other results show the server's user message, and a transport failure shows the
     * throwable's text.
     */
    private void initJsonCheckOut(String userId, String userToken, String cartId) {
        MyApplication.apiService.checkOut(userId,userToken,cartId).enqueue(new Callback<ShopCarFragmentBean>() {
            @Override
            public void onResponse(Call<ShopCarFragmentBean> call, Response<ShopCarFragmentBean> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    ShopCarFragmentBean carFragmentBean=response.body();
                    if(carFragmentBean.getResult()==200){
                        toActivity(PayOrderActivity2.class,"cartId",cartId());
                    }else{
                        toastMessage(carFragmentBean.getUsermessge());
                    }
                }

            }

            @Override
            public void onFailure(Call<ShopCarFragmentBean> call, Throwable t) {
                Toast.makeText(getActivity(),""+t,Toast.LENGTH_SHORT).show();
            }
        });
    }


    //删除操作
    protected void doDelete(ShopCartBean shopCartBean) {

        // Each group goes on the delete list only when its own flag is set, while each chosen
        // product is removed from its group and its cart id appended; a group whose flag is unset
        // stays even after all its products are removed.
        List<ShopCartDataInfo> toBeDeleteGroups = new ArrayList<>();
        String str = "";
        String ids = "";
        for (int i = 0; i < shopCartBean.getData().size(); i++) {
            ShopCartDataInfo group = shopCartBean.getData().get(i);
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ShopCartListInfo> toBeDeleteProducts = new ArrayList<>();
            List<ShopCartListInfo> data = shopCartBean.getData().get(i).getList();
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).isChoosed()) {
                    toBeDeleteProducts.add(data.get(j));
                    // ids gains a trailing "|" each time and str is ids without it; chosen ids 5
                    // then 9 give ids "5|9|" and str "5|9", and with nothing chosen str stays "".
                    ids += data.get(j).getCart_id() + "|";
                    str = ids.substring(0, ids.length() - 1);
                }
            }
            data.removeAll(toBeDeleteProducts);
        }
        // The local list changes before the server call, so the screen updates at once; deleteJson
        // then reloads the cart on success and on transport failure.
        shopCartBean.getData().removeAll(toBeDeleteGroups);
        //购物车ID


        deleteJson(application.getUserToken().getUserId(), application.getUserToken().getUserToken(), str);
        selva.notifyDataSetChanged();
        calculate(shopCartBean);
    }

    /**
     * Shows the server's message for any successful, non-empty response and reloads the cart only
     * when result is 200; a transport failure shows a network message and reloads as well.
     */
    private void deleteJson(String userid, String token, String id) {
        MyApplication.apiService.queryShopCartDelete(userid, token,id).enqueue(new Callback<ShopCartDeleteUtils>() {
            @Override
            public void onResponse(Call<ShopCartDeleteUtils> call, Response<ShopCartDeleteUtils> response) {
                ShopCartDeleteUtils utils = response.body();
                if (response.isSuccessful() && response.errorBody() == null&&null!=utils) {
                    toastMessage(utils.usermessge);
                    if (utils.result == 200) {
                        initJsonDatas(application.getUserToken().getUserId(), application.getUserToken().getUserToken(), null);

                    }
                }
            }

            @Override
            public void onFailure(Call<ShopCartDeleteUtils> call, Throwable t) {
                toastMessage("当前网络不可用,请稍后重试");
                initJsonDatas(application.getUserToken().getUserId(), application.getUserToken().getUserToken(), null);
            }
        });
    }


    /**
     * 增加操作
     *
     * @param groupPosition
     * @param childPosition
     * @param showCountView
     * @param isChecked
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked, ShopCartBean shopBean) {
        // Raises the quantity by one only below the product's goods_count: goods_num 3 with
        // goods_count 5 requests 4, while goods_num 5 shows the limit message and sends nothing.
        if (NetIsOK(getActivity())) {
            ShopCartListInfo product = (ShopCartListInfo) selva.getChild(groupPosition, childPosition);
            int currentCount = product.getGoods_num();
            if (currentCount < product.getGoods_count()) {
                initLoading();
                currentCount++;
                // The new count is copied to a final local for the callback; the product, its
                // count text, the totals and the badge change only once the server answers 200.
                final int tagCount = currentCount;
                MyApplication.apiService.queryShopCartNum(userId, userToken, product.getCart_id(), currentCount).enqueue(new Callback<ShopCartNumUtils>() {
                    @Override
                    public void onResponse(Call<ShopCartNumUtils> call, Response<ShopCartNumUtils> response) {

                        // Non-200 results show the server's message; an error response or a
                        // transport failure only hides the indicator.
                        if (response.isSuccessful() && response.errorBody() == null && null != response.body()) {
                            ShopCartNumUtils utils = response.body();
                            if (utils.result == 200) {

                                product.setGoods_num(tagCount);
                                ((TextView) showCountView).setText(tagCount + "");
                                selva.notifyDataSetChanged();
                                calculate(shopBean);
                                getShopCartNumber();
                                dimssLoading();

                            } else {
                                toastMessage(utils.usermessge.toString());
                                dimssLoading();
                            }

                        } else {
                            dimssLoading();
                        }

                    }

                    @Override
                    public void onFailure(Call<ShopCartNumUtils> call, Throwable t) {
                        dimssLoading();
                    }
                });
            } else {
                dimssLoading();
                toastMessage("此商品购买数量已达到上限");
            }
        } else {
            dimssLoading();
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    /**
     * Mirrors doIncrease with a floor of 1: at goods_num 1 it shows a message and returns before
     * the indicator appears, sending nothing; otherwise the local count changes only after the
     * server answers 200.
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked, ShopCartBean shopCartBean) {
        if (NetIsOK(getActivity())) {
            ShopCartListInfo product = (ShopCartListInfo) selva.getChild(groupPosition, childPosition);
            int currentCount = product.getGoods_num();
            if (currentCount == 1) {
                toastMessage("购买商品数量不能为零");
                return;
            }
            initLoading();
            currentCount--;
            final int tagCount = currentCount;
            MyApplication.apiService.queryShopCartNum(userId, userToken, product.getCart_id(), currentCount).enqueue(new Callback<ShopCartNumUtils>() {
                @Override
                public void onResponse(Call<ShopCartNumUtils> call, Response<ShopCartNumUtils> response) {
                    if (response.isSuccessful() && response.errorBody() == null && null != response.body()) {
                        ShopCartNumUtils utils = response.body();
                        if (utils.result == 200) {

                            product.setGoods_num(tagCount);
                            ((TextView) showCountView).setText(tagCount + "");
                            selva.notifyDataSetChanged();
                            calculate(shopCartBean);
                            getShopCartNumber();
                            dimssLoading();
                        } else {
                            toastMessage(utils.usermessge.toString());
                            dimssLoading();
                        }
                    } else {
                        dimssLoading();
                    }
                }

                @Override
                public void onFailure(Call<ShopCartNumUtils> call, Throwable t) {
                    dimssLoading();
                }
            });

        } else {
            dimssLoading();
            toastMessage("当前网络不可用,请稍后重试");
        }
    }

    /**
     * Sets every product in the group to isChecked, then syncs the check-all box from the group
     * flags and recomputes totals; the group's own flag is not set here.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked, ShopCartBean shopCartBean) {
        progressLoading.setVisibility(View.VISIBLE);
        progressLoading.show();
        ShopCartDataInfo group = shopCartBean.getData().get(groupPosition);
        List<ShopCartListInfo> childs = group.getList();
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
        }
        if (isAllCheck(shopCartBean))
            cb_check_all.setChecked(true);
        else
            cb_check_all.setChecked(false);
        if (selva != null) {
            selva.setSize(0);
            selva.notifyDataSetChanged();
        }
        calculate(shopCartBean);

    }

    /**
     * Called by the adapter when one product's box changes; the arguments go into fields and a
     * worker thread posts send_msg_code, so the flag logic runs later on the handler's thread.
     */
    @Override
    public void checkChild(int groupPosition, int childPosiTion, boolean isChecked, final ShopCartBean shopCarbean) {

        //数量异步处理-----------------------------

        this.groupPosition = groupPosition;
        this.childPosiTion = childPosiTion;
        this.isChecked = isChecked;
        this.shopCarbean = shopCarbean;
        progressLoading.setVisibility(View.VISIBLE);
        progressLoading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(send_msg_code);
            }
        }).start();

    }

    /**
     * true only when every group flag is set; an empty data list also gives true because the loop
     * never runs.
     */
    private boolean isAllCheck(ShopCartBean shopCartBean) {

        for (ShopCartDataInfo group : shopCartBean.getData()) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    //全选操作
    private void doCheckAll(ShopCartBean shopCartBean) {
        // Stores the cart for the handler and posts send_msg_selectAll, which applies the
        // check-all box's current state to every group and product.
        this.shopCarbean = shopCartBean;
        progressLoading.setVisibility(View.VISIBLE);
        progressLoading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(send_msg_selectAll);
            }
        }).start();
    }

    //取消全选和编辑的时候
    private void noCheckAll(ShopCartBean shopCartBean) {
        // Same hand-off as doCheckAll, but posts send_msg_cancleSelectAll, which clears every flag
        // and unticks the check-all box.
        this.shopCarbean = shopCartBean;
        progressLoading.setVisibility(View.VISIBLE);
        progressLoading.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(send_msg_cancleSelectAll);
            }
        }).start();
    }

    // 计算
    private void calculate(ShopCartBean shopCartBean) {
        // Resets the four totals, then sums price times quantity over chosen products; chosen
        // lines of 2 × 10.0 (original 12.0) and 1 × 5.0 (original 5.0) give totalCount 2,
        // totalPrice 25.0, beforeTotalPrice 29.0 and saleTotalPrice 4.0.
        totalCount = 0;
        totalPrice = 0.00f;
        beforeTotalPrice = 0.00f;
        saleTotalPrice = 0.00f;
        for (int i = 0; i < shopCartBean.getData().size(); i++) {
            ShopCartDataInfo group = shopCartBean.getData().get(i);
            List<ShopCartListInfo> childs = group.getList();
            for (int j = 0; j < childs.size(); j++) {
                ShopCartListInfo product = childs.get(j);
                if (product.isChoosed()) {

                    totalCount++;
                    totalPrice += product.getGoods_price() * product.getGoods_num();
                    beforeTotalPrice += product.getGoods_oprice() * product.getGoods_num();
                }
            }
        }
        saleTotalPrice = (beforeTotalPrice - totalPrice);
        tv_total_price.setText(GetOrderStringBuilder.getShopCartMoney(getActivity(), totalPrice, "合计"));
        tv_total_before.setText(GetOrderStringBuilder.getShopCartMoney(getActivity(), beforeTotalPrice, "总额"));
        tv_total_sale.setText(GetOrderStringBuilder.getShopCartMoney(getActivity(), saleTotalPrice, "优惠"));

        // The pay label shows the chosen line count, so the example above reads 结算(2).
        tv_go_to_pay.setText("结算(" + totalCount + ")");
    }

    //初始化购物车数据
    private void initJsonDatas(String id, String tk, Button refresh) {
        // Loads the cart for this user and for the province and city held in MapUtils; the
        // optional refresh button is re-enabled on every completion path.
        MyApplication.apiService.queryShopCart(id, tk,MapUtils.locprovince,MapUtils.loccity).enqueue(new Callback<ShopCartUtils>() {
            @Override
            public void onResponse(final Call<ShopCartUtils> call, final Response<ShopCartUtils> response) {

                if (response.isSuccessful() && response.errorBody() == null && null != response.body()) {

                    ShopCartUtils utils = response.body();

                    if (utils.result == 200) {
                        title_edit_btn.setVisibility(View.VISIBLE);
                        utils.cart.toString();
                        Log.i("shopCar----",utils.cart.toString());

                        // Parses the cart JSON with actionGson into a new ShopCartBean that
                        // replaces the old one; initEvents then builds a new adapter around it.
                        shopCartBean = actionGson.fromJson(utils.cart.toString(), ShopCartBean.class);
                        initEvents(context, shopCartBean,getActivity().getApplication());
                        //推荐商品
                        ShopCartRecommendBean recommend_datas = actionGson.fromJson(utils.goods_recommend.toString(),ShopCartRecommendBean.class);
                        shopCartGridViewAdapter = new ShopCartGridViewAdapter(context, recommend_datas,getActivity().getApplication());
                        mGridView.setAdapter(shopCartGridViewAdapter);
                        data=recommend_datas.getData();

                        // The badge count is refreshed from the server after each successful load.
                        getShopCartNumber();
                        // The first successful load only ends a pull in progress. Every later
                        // load does the same as the failure paths, through refrashToast.
                        if(refreshState){
                            refrashToast("更新成功");
                        }else{
                            mRefreshableView.finishRefresh();
                        }
                        refreshState=true;
                        dimssLoading();
                        if (null != refresh) {
                            refresh.setEnabled(true);
                        }
                    } else {
                        // Results equal to Utils.str261 or Utils.str262 also send the user to
                        // login after ending the refresh; other non-200 results only end it.
                        if (response.body().result == Utils.str261 || response.body().result == Utils.str262) {

                            refrashToast("更新失败,请稍候重试");
                            if (null != refresh) {
                                refresh.setEnabled(true);
                            }
                            dimssLoading();
                            goLogin();
                        } else {
                            dimssLoading();
                            refrashToast("更新失败,请稍候重试");
                            if (null != refresh) {
                                refresh.setEnabled(true);
                            }

                        }

                    }

                } else {
                    // An unsuccessful HTTP response or an empty body ends the refresh the same way
                    // as a failed result.
                    refrashToast("更新失败,请稍候重试");
                    dimssLoading();
                    if (null != refresh) {
                        refresh.setEnabled(true);
                    }

                }
            }

            @Override
            public void onFailure(Call<ShopCartUtils> call, Throwable t) {
                if (null != refresh) {
                    refresh.setEnabled(true);
                }
                dimssLoading();
                refrashToast("更新失败,请稍候重试");
            }
        });


    }

    /**
     * Ends the pull-to-refresh and, when the header animation exists, stops it and rewinds it to
     * its first frame; it shows no message itself, so callers that want one also call
     * toastMessage.
     */
    private void refrashToast(String str) {
        mRefreshableView.finishRefresh();
        if (null != mRefreshableView.homeLoadDraw) {

            mRefreshableView.homeLoadDraw.stop();
            mRefreshableView.homeLoadDraw.selectDrawable(0);
        }

    }

    //初始化控件
    private void initEvents(Context context, ShopCartBean shopCartBean,Application app) {


        //根据结果判断是否有数据
        if (shopCartBean.getResult() == 200) {
            // With result 200 a new adapter is built with the current edit mode and this fragment
            // registered for all five adapter callbacks, each group is expanded and the check-all
            // and pay listeners are attached; any other result hides the list, the account bar and
            // the edit toggle and shows the empty-cart panel.
            shopcart_q_list_rl.setVisibility(View.GONE);

            exListView.setVisibility(View.VISIBLE);
            selva = new ShopcartExpandableListViewAdapter(context, shopCartBean,app, isEdti);
            selva.setCheckInterface(this);//关键步骤1：设置复选框接口
            selva.setModifyCountInterface(this);//关键步骤2:设置数量增减接口
            selva.setTypeInterface(this);//关键步骤3：规格选择接口
            selva.setGoToGoodsInfo(this);//进入商品详情
            selva.setLoadingInfoInterface(this);
            exListView.setAdapter(selva);//关键步骤4:设置适配器
            for (int i = 0; i < selva.getGroupCount(); i++) {

                exListView.expandGroup(i);
            }
            selva.notifyDataSetChanged();
            cb_check_all.setOnClickListener(this);
            tv_go_to_pay.setOnClickListener(this);
            // Both branches end in noCheckAll, so each load starts with nothing chosen and totals
            // at zero.
            noCheckAll(shopCartBean);
        } else {

            account_rl.setVisibility(View.GONE);
            title_edit_btn.setVisibility(View.INVISIBLE);
            exListView.setVisibility(View.GONE);
            shopcart_q_list_rl.setVisibility(View.VISIBLE);

            //取消全选
            noCheckAll(shopCartBean);
        }

    }

    //-----------Popupwindow------------------------------------------
    //改变规格
    @Override
    public void selectType(int groupposition, int childposition, final ShopCartBean shopcartbean, final View v, final RelativeLayout child_name_detail) {

        // Copies the tapped product's goods_id, goods_num, cart_id and current sku into
        // addShopCartMap for a later addShopCar request; the spec query itself uses goods_code,
        // not goods_id.
        ShopCartListInfo product = shopcartbean.getData().get(groupposition).getList().get(childposition);
        //规格

        type_goods_id = product.getGoods_id();
        addShopCartMap.put("goods_id", type_goods_id);

        goods_count = product.getGoods_num();
        addShopCartMap.put("goods_num", String.valueOf(goods_count));

        String cart_id = product.getCart_id();
        addShopCartMap.put("cart_id", cart_id);

        String y_goods_sku = product.getGoods_sku();
        addShopCartMap.put("y_goods_sku", y_goods_sku);

        String goods_id = product.getGoods_code();
        initUserToken();
        // In edit mode the spec options are fetched and shown in a popup; in pay mode the tap
        // opens the product page and re-enables the tapped row at once.
        if (!isEdti) {
            changeTypeJson(userId, userToken, goods_id, v, child_name_detail, product.getStore_id());
        } else {
            toGoodsInfo(product.getStore_id(), product.getGoods_code(), product.getCg_id());
            child_name_detail.setEnabled(true);
        }

    }

    //规格选项
    private void changeTypeJson(String userid, String token, String goods_id, final View v, final RelativeLayout child_name_detail, String store_id) {
        // On result 200 flattens the sku map into mapList and childList, refills keyList from the
        // stock map and opens the popup; child_name_detail is re-enabled on every outcome,
        // including transport failure.
        MyApplication.apiService.queryShopCartDetail(userid, token, goods_id, store_id).enqueue(new Callback<ShopCartDetailUtils>() {
            @Override
            public void onResponse(Call<ShopCartDetailUtils> call, Response<ShopCartDetailUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && null != response.body()) {
                    if (response.body().result == 200) {
                        ShopCartDetailUtils utils = response.body();
                        utils.data.toString();
                        bean = actionGson.fromJson(utils.data.toString(), ShopCartDetailBean.class);
                        Map<String, ShopCartDetailSkuListInfo> skuList = bean.getGoods().getSku_list();
                        mapList = new ArrayList<Map.Entry<String, ShopCartDetailSkuListInfo>>();
                        childList = new ArrayList<List<Map.Entry<String, String>>>();
                        // Both lists follow the sku map's iteration order, so the same index
                        // refers to the same sku in each.
                        for (Map.Entry<String, ShopCartDetailSkuListInfo> entry : skuList.entrySet()) {
                            mapList.add(entry);  //将skuList的每一组键值对逐条加入mapList
                        }

                        for (int m = 0; m < mapList.size(); m++) {

                            Map<String, String> mapChild = mapList.get(m).getValue().getChild();
                            Set<Map.Entry<String, String>> entryset = mapChild.entrySet();
                            List<Map.Entry<String, String>> cur = new ArrayList<>(entryset);
                            childList.add(cur);
                        }
                        // Without stock, stock becomes null and keyList empty, and the popup opens
                        // with an empty key list.
                        if (bean.getGoods().getStock() != null) {
                            stock = bean.getGoods().getStock();

                            if (keyList != null) {
                                keyList.clear();
                            }
                            for (String key : stock.keySet()) {
                                keyList.add(key);
                            }

                        } else {
                            stock = null;
                            keyList.clear();
                        }

                        initPupWindow(v, keyList);


                    }
                    child_name_detail.setEnabled(true);
                } else {
                    child_name_detail.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ShopCartDetailUtils> call, Throwable t) {
                child_name_detail.setEnabled(true);
            }
        });
    }

    //popuupwindow
    private void initPupWindow(View v, List<String> keyList) {
        // Passes the last spec response and its lists to the popup, shows it at the bottom of the
        // tapped view's window and registers this fragment to receive the chosen key.
        picPopupWindow = new SelectPopupWindow(getActivity(), getActivity().getWindow(), null, bean, mapList, childList,getActivity().getApplication(), keyList);
        picPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        picPopupWindow.setSkuKey(this);

    }

    /**
     * Maps the stock key chosen in the popup to its sku id as goods_sku and posts the whole
     * addShopCartMap; this relies on changeTypeJson having filled stock with that key.
     */
    @Override
    public void getSkyKey(String key, Button addShopCart) {
        String sku_id = stock.get(key).getSku_id();
        addShopCartMap.put("goods_sku", sku_id);
        //加入购物车
        addShopCartJson(addShopCartMap, picPopupWindow, addShopCart);
        selva.notifyDataSetChanged();


    }

    //加入购物车
    private void addShopCartJson(Map<String, String> map, final SelectPopupWindow picPopupWindow, final Button addShopCart) {
        // On result 200 reloads the cart and passes the popup's button so that reload re-enables
        // it; any successful, non-empty response dismisses the popup, other results showing the
        // server's message, while a transport failure leaves the popup open.
        MyApplication.apiService.addShopCar(map).enqueue(new Callback<AddShopCarUtils>() {
            @Override
            public void onResponse(Call<AddShopCarUtils> call, Response<AddShopCarUtils> response) {

                if (response.isSuccessful() && response.errorBody() == null && null != response.body()) {
                    if (response.body().result == 200) {
                        initJsonDatas(userId, userToken, addShopCart);

                    } else {
                        toastMessage(response.body().usermessge);

                    }
                    picPopupWindow.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AddShopCarUtils> call, Throwable t) {

            }
        });

    }

    //-----------------------------------坐标显示数值----------------------------------------------------------------------
    //获取购物车数值
    private void getShopCartNumber() {
        // Hands the server's cart count to setShopShapeVisiable on result 200; this call passes
        // the token before the user id.
        MyApplication.apiService.getShopCarShapeNumber(userToken, userId).enqueue(new Callback<ShopCarShapeNumberUtils>() {
            @Override
            public void onResponse(Call<ShopCarShapeNumberUtils> call, Response<ShopCarShapeNumberUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && null != response.body()) {
                    if (response.body().result == 200) {
                        setShopShapeVisiable(response.body().cartcount);
                    } else {
                        toastMessage(response.body().usermessge);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopCarShapeNumberUtils> call, Throwable t) {

            }

        });
    }

    //有用户,可见
    private void setShopShapeVisiable(int number) {
        // A nonzero count shows the account bar; zero leaves it as it is.
        if(number!=0){
            account_rl.setVisibility(View.VISIBLE);
        }
        // Mode 0 is private; commit writes the count synchronously under SHOP_SUM.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHOP_SUM, 0);
        sharedPreferences.edit().putInt(SHOP_SUM, number).commit();
        // The badge views belong to the host activity's layout, not to this fragment's view.
        relativeLayoutShopNumber = (RelativeLayout) getActivity().findViewById(R.id.relativeShape);
        textViewShopNumber = (TextView) getActivity().findViewById(R.id.textNumber);
        relativeLayoutShopNumber.setVisibility(View.VISIBLE);
        textViewShopNumber.setVisibility(View.VISIBLE);
        // 100 or more shows "...", 0 hides the badge container, and anything else shows the
        // number, so 7 shows "7".
        if(number>=100){
            textViewShopNumber.setText("...");
        }else if(number==0){
            relativeLayoutShopNumber.setVisibility(View.GONE);
        }else{
            textViewShopNumber.setText(number + "");
        }
    }
    //没用户,不可见
    private void setShopShapeInVisiable(){

        // Hides the badge in the host activity when no credentials are present.
        relativeLayoutShopNumber = (RelativeLayout) getActivity().findViewById(R.id.relativeShape);
        textViewShopNumber = (TextView) getActivity().findViewById(R.id.textNumber);
        relativeLayoutShopNumber.setVisibility(View.GONE);
        textViewShopNumber.setVisibility(View.GONE);
    }

    // 得到gouwuc购物车ID
    private String cartId() {

        // Joins the cart ids of all chosen products with "|": chosen ids 12 and 34 give "12|34",
        // and no choice gives "".
        List<ShopCartDataInfo> dataList = shopCartBean.getData();
        String id="";
        for (int j = 0; j < dataList.size(); j++) {
            List<ShopCartListInfo> data = dataList.get(j).getList();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChoosed()) {
                    id += data.get(i).getCart_id() + "|";
                }

            }
        }
        if (!id.isEmpty()) {
            String substring = id.substring(0, id.length() - 1);
            return substring;
        }
        return "";
    }


    /**
     * Resets to pay mode and clears selections when a cart is loaded. With network it loads when
     * isPrepared is set and isVisible is false, or when an earlier call found no network; without
     * network it records that in NetState and shows the offline panel.
     */
    @Override
    protected void lazyLoad() {
        initUserToken();
        Log.i("lazyLoad----","shopCartFragments");
        //编辑变回完成
        pay_rl.setVisibility(View.VISIBLE);
        delete_btn.setVisibility(View.GONE);
        title_edit_btn.setText("编辑");
        isEdti = true;
        if (selva != null) {
            selva.setIselectType(isEdti);
            selva.notifyDataSetChanged();
        }

            if(null!=shopCartBean){
                noCheckAll(shopCartBean);
            }

        if(NetIsOK(getActivity())){
            if(isPrepared&&!isVisible){
                Log.i("lazyLoad----","shopCartFragment");
                // Clearing ifRefreshShopCart here stops onStart from loading the same cart a
                // second time.
                Utils.ifRefreshShopCart=false;
                initJsonData(MyApplication.userToken.getUserToken(), MyApplication.userToken.getUserId());

            }else if(NetState){
                NetState=false;
                Utils.ifRefreshShopCart=false;
                Log.i("lazyLoad----","shopCartFragment");
                initJsonData(MyApplication.userToken.getUserToken(), MyApplication.userToken.getUserId());
            }
        }else{
            NetState=true;
                initNoNetData();
        }
    }
    private void initLoading(){
        progressLoading.setVisibility(View.VISIBLE);
        progressLoading.show();

    }
    private void dimssLoading(){
        progressLoading.hide();
    }
    /**
     * Reloads only when Utils.ifRefreshShopCart was set, clearing it first so one request serves
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();
        initUserToken();
        dimssLoading();
        if(Utils.ifRefreshShopCart){
            Log.i("lazyLoad----","onStart");
            Utils.ifRefreshShopCart=false;
            initJsonData(MyApplication.userToken.getUserToken(), MyApplication.userToken.getUserId());
        }
    }
    //判断用户
    private void initJsonData(String token,String userId){
        // Null or empty credentials show the login prompt and hide the badge instead of loading;
        // otherwise they are stored in addShopCartMap with empty lng and lat and the cart is
        // loaded.
        if (token == null || userId==null||token.isEmpty()|| userId.isEmpty()) {
            dimssLoading();
            account_rl.setVisibility(View.GONE);
            mRefreshableView.setVisibility(View.GONE);
            shopcart_q_rl.setVisibility(View.VISIBLE);
            shopcart_q_btn.setVisibility(View.VISIBLE);
            shopcart_q_img.setImageResource(R.mipmap.qshopcart);
            title_edit_btn.setVisibility(View.INVISIBLE);
            shopcart_q_txt.setText("请登录后查看您的购物车");
            setShopShapeInVisiable();
        } else {
            mRefreshableView.setVisibility(View.VISIBLE);
            shopcart_q_rl.setVisibility(View.GONE);
            account_rl.setVisibility(View.VISIBLE);
            //添加用户信息,用于点击推荐商品访问店铺
            addShopCartMap.put("userid", userId);
            addShopCartMap.put("token", token);
            addShopCartMap.put("lng", "");
            addShopCartMap.put("lat", "");
                initLoading();
                // This method takes the token first, so the arguments are swapped back into
                // initJsonDatas' user-id-first order.
                initJsonDatas(userId,token, null);

        }
    }
    /**
     * Shows the offline panel; unlike the login prompt it hides the login button.
     */
    private void initNoNetData(){
        dimssLoading();
        mRefreshableView.setVisibility(View.GONE);
        shopcart_q_rl.setVisibility(View.VISIBLE);
        shopcart_q_btn.setVisibility(View.GONE);
        shopcart_q_img.setImageResource(R.mipmap.qnet);
        title_edit_btn.setVisibility(View.INVISIBLE);
        account_rl.setVisibility(View.GONE);
        shopcart_q_txt.setText("网络不给力!");
    }

    /**
     * Pull-to-refresh reloads with the application's credentials; without network it shows a
     * message and ends the refresh.
     */
    @Override
    public void onRefresh(ShopCartRefreshableView view) {
        if (NetIsOK(getActivity())) {
            initJsonDatas(application.getUserToken().getUserId(), application.getUserToken().getUserToken(), null);
        } else {
            toastMessage("当前网络不可用,请稍后重试");
            refrashToast("当前网络不可用,请稍后重试");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


        // position indexes the data list from the last successful load.
        String code = this.data.get(position).getCode();

        toGoodsInfo(data.get(position).getStore_id(),code,data.get(position).getCg_id());

    }

    @Override
    public void gotoGoodsInfo(int groupPosition, int childPosiTion) {
        // Looks the product up in shopCartBean by the adapter's positions and opens its page.
        ShopCartListInfo shop = shopCartBean.getData().get(groupPosition).getList().get(childPosiTion);
        toGoodsInfo(shop.getStore_id(),shop.getGoods_code(),shop.getCg_id());
    }

    @Override
    public void loadingInfo() {
        // Called by the adapter to hide the loading indicator.
        progressLoading.setVisibility(View.GONE);
        progressLoading.hide();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets titleLeftImg to null; the view field itself is kept for reuse.
        ButterKnife.unbind(this);
    }
    //在主线程处理勾选状态的变化
    Handler handler = new Handler() {
        // Handles the selection work posted by checkChild, doCheckAll and noCheckAll on the thread
        // whose Looper the handler took when the fragment was constructed, hiding the loading
        // indicator after each message.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case send_msg_code:
                    // The group is marked with isChecked only when every product already matches
                    // it: ticking the last unticked product of a group whose others are ticked
                    // marks the group, while any mix leaves it unmarked.
                    ShopCartDataInfo group = shopCarbean.getData().get(groupPosition);
                    List<ShopCartListInfo> childs = shopCarbean.getData().get(groupPosition).getList();
                    boolean isAllChildSelected = true;
                    for (int i = 0; i < childs.size(); i++) {

                        ShopCartListInfo product = childs.get(i);
                        if (product.isChoosed() != isChecked) {
                            isAllChildSelected = false;
                            break;
                        }
                    }
                    if (isAllChildSelected) {
                        group.setChoosed(isChecked);
                    } else {
                        group.setChoosed(false);
                    }
                    // The check-all box follows the group flags, so it ends ticked only when every
                    // group is marked.
                    if (isAllCheck(shopCarbean))
                        cb_check_all.setChecked(true);
                    else
                        cb_check_all.setChecked(false);
                    progressLoading.setVisibility(View.GONE);
                    progressLoading.hide();
                    calculate(shopCarbean);
                    if (selva != null) {
                        selva.setSize(0);//刷新
                        selva.notifyDataSetChanged();
                    }
                    break;
                case send_msg_selectAll:
                    //全选
                    int size = shopCarbean.getData().size();

                    for (int i = 0; i < size; i++) {

                        // Applies the box's current state to each group and to each of its
                        // products.
                        shopCarbean.getData().get(i).setChoosed(cb_check_all.isChecked());
                        List<ShopCartListInfo> childList = shopCarbean.getData().get(i).getList();
                        int childListSize = childList.size();
                        for (int j = 0; j < childListSize; j++) {
                            childList.get(j).setChoosed(cb_check_all.isChecked());
                        }

                    }
                    if (selva != null) {
                        selva.setSize(0);//刷新
                        selva.notifyDataSetChanged();
                    }
                    calculate(shopCarbean);
                    break;
                case send_msg_cancleSelectAll:
                    //编辑的时候和取消全选的时候都要取消全选
                    for (int i = 0; i < shopCarbean.getData().size(); i++) {
                        // Clears every group and product flag, so totals fall to zero and the box
                        // is unticked afterwards.
                        shopCarbean.getData().get(i).setChoosed(false);
                        List<ShopCartListInfo> childList = shopCarbean.getData().get(i).getList();
                        int childListSize = childList.size();
                        for (int j = 0; j < childListSize; j++) {
                            childList.get(j).setChoosed(false);
                        }
                    }
                    if (selva != null) {
                        selva.setSize(0);//刷新
                        selva.notifyDataSetChanged();
                    }
                    calculate(shopCarbean);
                    cb_check_all.setChecked(false);
                    break;
            }

            dimssLoading();
        }
    };


}
