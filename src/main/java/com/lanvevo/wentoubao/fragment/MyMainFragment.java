/*
 * Shows the user's profile tab in one of two forms. When no login is in effect, it shows a grid of
 * recommended goods with a login button and an about row. When a stored user id and token exist,
 * it shows the avatar, nickname, id, QR code, member level and order shortcuts, with red dots on
 * non-empty order lists. All data comes from asynchronous Retrofit calls on
 * application.apiService, and their callbacks write straight into the widgets found in initViews.
 * lazyLoad, onStart and onResume all lead into initJsonData, which picks the path. A single
 * onClick switch routes taps to other activities.
 */
package com.lanvevo.wentoubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.activity.MyBaoZangActivity;
import com.lanvevo.wentoubao.activity.MyCollectActivity;
import com.lanvevo.wentoubao.activity.MyFriendsActivity;
import com.lanvevo.wentoubao.activity.MyOderActivity;
import com.lanvevo.wentoubao.activity.MyOderActivityHy;
import com.lanvevo.wentoubao.activity.MyZiChanActivity;
import com.lanvevo.wentoubao.activity.OrderRefoundActivity;
import com.lanvevo.wentoubao.activity.OrderStateActivity;
import com.lanvevo.wentoubao.activity.UserEditActivity;
import com.lanvevo.wentoubao.activity.UserNewsActivity;
import com.lanvevo.wentoubao.activity.UserPointActivity;
import com.lanvevo.wentoubao.activity.UserSettingActivity;
import com.lanvevo.wentoubao.activity.WinTreasureActivity;
import com.lanvevo.wentoubao.adapter.MyGridViewAdapter;
import com.lanvevo.wentoubao.base.BaseFragment;
import com.lanvevo.wentoubao.base.UserToken;
import com.lanvevo.wentoubao.bean.MyLogBean;
import com.lanvevo.wentoubao.bean.MyOrderListBean2;
import com.lanvevo.wentoubao.bean.NoLogInBean;
import com.lanvevo.wentoubao.info.NoLogInDataInfo;
import com.lanvevo.wentoubao.jpush.MapUtils;
import com.lanvevo.wentoubao.utils.MyNoLogInUtils;
import com.lanvevo.wentoubao.utils.MyOrderListUtils;
import com.lanvevo.wentoubao.utils.MyOrderRefoundListUtils;
import com.lanvevo.wentoubao.utils.MyUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root layout. It is inflated once and kept across onCreateView calls, and initViews looks up
     * every other widget inside it.
     */
    private View view;
    private GridView myGridView;
    private ScrollView scrollView;
    private ImageView my_user_headimg;  //用户头像
    private TextView my_user_name_txt;  //用户昵称
    private LinearLayout my_order_ll;  //订单
    private RelativeLayout my_user_manager_rl;  //我的
    private RelativeLayout my_user_name_rl;
    private RelativeLayout about_rl;  //关于
    private RelativeLayout user_info_rl;  //昵称/电话
    private Button  my_login_btn;//登入注册按钮
    private TextView  my_number_id;//特色id
    private ImageView my_fragment_qrcode;//显示二维码
    private ImageView my_qrcode_pop;//二维码
    private LinearLayout my_qrcode_pop_layout;
    private RelativeLayout waitpay_rl ;//待支付
    private RelativeLayout waitsendgoods_rl ;//待发货
    private RelativeLayout waittakegoods_rl;//待收货
    private RelativeLayout waitreview_rl;//待评价
    private RelativeLayout waitreturn_rl;//退款/售后
    private RelativeLayout my_order_rl;//全部订单
    private RelativeLayout my_order_rl_hy;//全部订单

    /**
     * Red dots, one for each order shortcut in the first row. The two showRedPointJson methods
     * show or hide them.
     */
    private ImageView waitpay_red_point_img;
    private ImageView waitsendgoods_red_point_img;
    private ImageView waittakegoods_red_point_img;
    private ImageView waitreivew_red_point_img;
    private ImageView waitreturn_point_img;

    private ImageView my_option_img;//设置
    private RelativeLayout my_collect_rl;//我的收藏
    private RelativeLayout  my_vip_rl;//我的VIP
    private RelativeLayout  my_zi_chan;//我的资产
    private RelativeLayout  my_hao_you;//我的好友
    private RelativeLayout  my_bao_zang;//我的宝藏
    private ImageView my_news_img;//消息
    @Bind(R.id.my_huiyuan_text)
    TextView myHuiyuanText;//会员名称
    @Bind(R.id.my_huiyuan_img)
    ImageView myHuiyuanImg;//会员图片
    @Bind(R.id.my_duo_bao)
    RelativeLayout myDuoBao;
    /**
     * Parses the recommendation and member JSON fragments. The gson instance below parses the
     * order-list fragment in showRedPointJson.
     */
    private Gson actionGson=new Gson();
    private Gson gson=new Gson();
    /**
     * Set true only after initViews has run, so lazyLoad's first branch may touch the widgets.
     */
    private boolean isPrepared = false;
    /**
     * True while the last lazyLoad found no network. The next lazyLoad that finds the network
     * again reloads the data and clears it.
     */
    private boolean NetState = false;
    /**
     * Member order shortcuts. onClick routes them to their own state strings, separate from the
     * first row, and they have no red dots.
     */
    private RelativeLayout waitpay_rl_hy;//待支付
    private RelativeLayout waitsendgoods_rl_hy;//待发货
    private RelativeLayout waittakegoods_rl_hy;//待收货
    private RelativeLayout waitreview_rl_hy;//待评价
    private RelativeLayout waitreturn_rl_hy;//退款/售后
    /**
     * fragmentMyRelative holds the normal content and fragmentMyqLayout the no-network view.
     * lazyLoad and initJsonData show exactly one of them.
     */
    private LinearLayout fragmentMyRelative;
    private RelativeLayout fragmentMyqLayout;
    private boolean isFirst=true;
    /**
     * Static and public, so its value outlives this fragment. onClick sets it true only before
     * opening the awaiting-receipt list, and false before the other first-row order screens.
     */
    public static boolean isoktuikuan=false;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only on the first call. Later calls reuse the same view, while
        // initViews still re-finds and re-registers every widget.
        if (view==null) {
            view = inflater.inflate(R.layout.fragment_my, container, false);
        }
        initViews();
        // Set before lazyLoad so that lazyLoad treats the widgets as ready and can start the first
        // load.
        isPrepared = true;
        // lazyLoad runs before ButterKnife.bind, so the three bound fields are still null here.
        // The requests it starts only touch them in their callbacks, which check for null.
        lazyLoad();
        //绑定初始化
        ButterKnife.bind(this,view);
        return  view;

    }

    /**
     * Looks up every widget by id inside view and registers this fragment as the click listener of
     * each tappable one, so every tap is dispatched by onClick. The member-level widgets are not
     * looked up here because ButterKnife binds them.
     */
    private void initViews() {
        my_user_headimg =(ImageView)view.findViewById(R.id.my_user_head_img); //用户头像
        my_user_name_txt=(TextView)view.findViewById(R.id.my_user_name_txt);   //用户名
        my_user_manager_rl=(RelativeLayout)view.findViewById(R.id.my_user_manager_rl);
        my_user_name_rl=(RelativeLayout)view.findViewById(R.id.my_user_name_rl);
        my_order_ll=(LinearLayout)view.findViewById(R.id.my_order_ll);
        scrollView= (ScrollView)view.findViewById(R.id.scrollView);
        //待付款
        waitpay_rl=(RelativeLayout)view.findViewById(R.id.waitpay_rl);
        //待发货
        waitsendgoods_rl=(RelativeLayout)view.findViewById(R.id.waitsendgoods_rl);
        //待收货
        waittakegoods_rl=(RelativeLayout)view.findViewById(R.id.waittakegoods_rl);
        //待评价
        waitreview_rl=(RelativeLayout)view.findViewById(R.id.waitreview_rl);
        //退款
        waitreturn_rl=(RelativeLayout)view.findViewById(R.id.waitreturn_rl);
        //关于
        about_rl=(RelativeLayout)view.findViewById(R.id.about_rl);
        my_login_btn=(Button)view.findViewById(R.id.my_login_btn);
        //用户信息跳转
        user_info_rl=(RelativeLayout)view.findViewById(R.id.user_info_rl);
        //设置
        my_option_img=(ImageView)view.findViewById(R.id.my_option_img);
        //我的收藏
        my_collect_rl=(RelativeLayout)view.findViewById(R.id.my_collect_rl);
        //我的会员
        my_vip_rl=(RelativeLayout)view.findViewById(R.id.my_vip_rl);
        //我的好友
        my_hao_you=(RelativeLayout)view.findViewById(R.id.my_hao_you);
        //我的资产
        my_zi_chan=(RelativeLayout)view.findViewById(R.id.my_zi_chan);
        my_qrcode_pop_layout=(LinearLayout)view.findViewById(R.id.my_qrcode_pop_layout);
        my_fragment_qrcode=(ImageView)view.findViewById(R.id.my_fragment_qrcode);
        //我的宝藏
        my_bao_zang=(RelativeLayout)view.findViewById(R.id.my_bao_zang);
        my_number_id=(TextView)view.findViewById(R.id.my_number_id);
        my_qrcode_pop=(ImageView)view.findViewById(R.id.my_qrcode_pop);
        myGridView=(GridView)view.findViewById(R.id.my_gridview);
        fragmentMyRelative=(LinearLayout)view.findViewById(R.id.fragmentMyRelative);
        fragmentMyqLayout=(RelativeLayout)view.findViewById(R.id.fragmentMyqLayout);
        // Keeps focus off the grid nested inside scrollView.
        myGridView.setFocusable(false);
        //红点
        waitpay_red_point_img=(ImageView)view.findViewById(R.id.waitpay_red_point_img);
        waitsendgoods_red_point_img=(ImageView)view.findViewById(R.id.waitsendgoods_red_point_img);
        waittakegoods_red_point_img=(ImageView)view.findViewById(R.id.waittakegoods_red_point_img);
        waitreivew_red_point_img=(ImageView)view.findViewById(R.id.waitreivew_red_point_img);
        waitreturn_point_img=(ImageView)view.findViewById(R.id.waitreturn_point_img);
        //全部订单
        my_order_rl=(RelativeLayout)view.findViewById(R.id.my_order_rl);
        my_news_img=(ImageView)view.findViewById(R.id.my_news_img);
        waitpay_rl_hy=(RelativeLayout)view.findViewById(R.id.waitpay_rl_hy);
        waitsendgoods_rl_hy=(RelativeLayout)view.findViewById(R.id.waitsendgoods_rl_hy);
        waittakegoods_rl_hy=(RelativeLayout)view.findViewById(R.id.waittakegoods_rl_hy);
        waitreview_rl_hy=(RelativeLayout)view.findViewById(R.id.waitreview_rl_hy);
        waitreturn_rl_hy=(RelativeLayout)view.findViewById(R.id.waitreturn_rl_hy);
        my_order_rl_hy=(RelativeLayout)view.findViewById(R.id.my_order_rl_hy);
        // Tapping the avatar opens UserEditActivity. The logged-out path in initJson disables it
        // again.
        my_user_headimg.setOnClickListener(this);
        my_user_headimg.setEnabled(true);
        my_qrcode_pop_layout.setOnClickListener(this);
        my_fragment_qrcode.setOnClickListener(this);
        about_rl.setOnClickListener(this);
        waitpay_rl.setOnClickListener(this);
        waitpay_rl_hy.setOnClickListener(this);
        waitsendgoods_rl_hy.setOnClickListener(this);
        waittakegoods_rl_hy.setOnClickListener(this);
        waitreview_rl_hy.setOnClickListener(this);
        waitreturn_rl_hy.setOnClickListener(this);
        waitsendgoods_rl.setOnClickListener(this);
        waittakegoods_rl.setOnClickListener(this);
        waitreview_rl.setOnClickListener(this);
        waitreturn_rl.setOnClickListener(this);
        my_user_manager_rl.setOnClickListener(this);
        my_order_rl.setOnClickListener(this);
        my_option_img.setOnClickListener(this);
        my_login_btn.setOnClickListener(this);
        my_collect_rl.setOnClickListener(this);
        my_news_img.setOnClickListener(this);
        my_zi_chan.setOnClickListener(this);
        my_vip_rl.setOnClickListener(this);
        my_hao_you.setOnClickListener(this);
        my_bao_zang.setOnClickListener(this);
        my_order_rl_hy.setOnClickListener(this);
        user_info_rl.setOnClickListener(this);
    }

    //获取未登入状态下的推荐数据
    private void initJson() {
        // The recommendations depend on the province and city read from MapUtils at call time.
        // Failures are dropped silently and leave the screen as it was.
        application.apiService.queryNoLogIn(MapUtils.locprovince,MapUtils.loccity).enqueue(new Callback<MyNoLogInUtils>() {
            @Override
            public void onResponse(Call<MyNoLogInUtils> call, Response<MyNoLogInUtils> response) {
                // An HTTP success alone is not enough. The body must also be present, and the
                // server's own result code must be 200 before any view changes.
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    MyNoLogInUtils myLogUtils=response.body();
                    if (myLogUtils.result==200){
                        // goods_recommend is turned back into JSON text and parsed a second time
                        // into NoLogInBean to get the typed item list.
                        NoLogInBean noLogInBean=actionGson.fromJson(myLogUtils.goods_recommend.toString(),NoLogInBean.class);
                        Log.i("myLog----","noLogin----"+myLogUtils.goods_recommend.toString());
                        final List<NoLogInDataInfo> data=noLogInBean.getData();
                        initRecommendAdapter(data);
                        // Switches the header to its logged-out form. The login button and about
                        // row are shown, the name row and order row are hidden, and the default
                        // avatar is shown and no longer clickable.
                        my_login_btn.setVisibility(View.VISIBLE);
                        my_user_name_rl.setVisibility(View.GONE);
                        my_order_ll.setVisibility(View.GONE);
                        about_rl.setVisibility(View.VISIBLE);
                        my_user_headimg.setImageResource(R.mipmap.myuserimg);
                        my_user_headimg.setEnabled(false);
                    }

                }
            }

            @Override
            public void onFailure(Call<MyNoLogInUtils> call, Throwable t) {
            }
        });
    }

    //设置简要展示数据
    private void initRecommendAdapter(final List<NoLogInDataInfo> data){
        if (getActivity()==null){
            return;
        }
        MyGridViewAdapter myGridViewAdapter=new MyGridViewAdapter(getActivity(),data,getActivity().getApplication());
        myGridView.setAdapter(myGridViewAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes straight into data, so the adapter must list items
                // in the same order. The item's store id, code and cg_id are passed to
                // toGoodsInfo.
                toGoodsInfo(data.get(position).getStore_id(), data.get(position).getCode(),data.get(position).getCg_id());
            }
        });
    }

    //获取登入状态下的推荐数据
    private void initLogJson(String id, String token){
        // Sends the stored id and token along with the located province and city. One response
        // carries both the recommendations and the member profile.
        application.apiService.queryMy(id, token,MapUtils.locprovince,MapUtils.loccity).enqueue(new Callback<MyUtils>() {
            @Override
            public void onResponse(Call<MyUtils> call, Response<MyUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null) {
                    MyUtils myUtils=response.body();
                    if (myUtils.result==200){
                        // data is reparsed into MyLogBean, which holds the goods_recommend list
                        // and the member record used below.
                        MyLogBean myLogBean=actionGson.fromJson(myUtils.data.toString(),MyLogBean.class);
                        Log.i("myLog----","hasLogin----"+myUtils.data.toString());
                        final List<NoLogInDataInfo> data=myLogBean.getGoods_recommend().getData();
                        initRecommendAdapter(data);
                        // Mirror image of the logged-out switch in initJson. The login button and
                        // about row are hidden, and the name row and order row are shown.
                        my_login_btn.setVisibility(View.GONE );
                        my_user_name_rl.setVisibility(View.VISIBLE);
                        my_order_ll.setVisibility(View.VISIBLE);
                        about_rl.setVisibility(View.GONE);
                        //设置头像
                        MyLogBean.member.data info=myLogBean.getMember().getData();
                        String pic= info.getPic();
                        // The picture path may be null, the literal text null, or empty, and each
                        // of these falls back to the default avatar. Any other path is appended to
                        // the fixed image host.
                        if (pic!=null&&!pic.equals("null")&&!pic.isEmpty()){
                            ImageLoader.getInstance().displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/"+info.getPic(),my_user_headimg,application.options);
                        }else {
                            my_user_headimg.setImageResource(R.mipmap.myuserimg);
                        }
                        //姓名
                        my_user_name_txt.setText(info.getNickname());
                        //id
                        my_number_id.setText(info.getDid());
                        info.getQrcode();
                        // The QR code image goes into the popup that initPop shows and hides.
                        ImageLoader.getInstance().displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/"+info.getQrcode(),my_qrcode_pop,application.options);
                        // The bound fields are null before ButterKnife.bind in onCreateView and
                        // after unbind in onDestroyView, so the member-level title and image are
                        // set only while bound.
                        if (myHuiyuanText!=null && myHuiyuanImg!=null){
                            myHuiyuanText.setText(info.getData().getTitle());
                            Log.i("会员等级", "会员等级: ----"+info.getData().getTitle());
                            ImageLoader.getInstance().displayImage("http://wentoubao.oss-cn-beijing.aliyuncs.com/"+info.getData().getImg(),myHuiyuanImg,application.options);
                        }
                    }else {
                        // Utils.str261 and Utils.str262 send the user back to log in: a toast,
                        // then clearing the stored token, then LogInActivity with userState set to
                        // need. Any other non-200 code leaves the screen unchanged.
                        if (myUtils.result==Utils.str261||myUtils.result==Utils.str262){
                            toastMessage("您的账号在其他地点登录,请您重新登录");
                            clearUserToken();
                            toActivity(LogInActivity.class,"userState","need");
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<MyUtils> call, Throwable t) {
                Log.i("s-----",t.toString());
            }
        });
    }

    /**
     * Asks for page 1 of the orders in one state. It shows red_point_img when the nested result is
     * 200 and hides it otherwise, re-enabling relativeLayout in both cases. The same two re-login
     * codes as in initLogJson trigger the logout path instead, and network failures leave the dot
     * as it was.
     */
    private void showRedPointJson(String userid, String token, int page, final String state,String path,final ImageView red_point_img,final RelativeLayout relativeLayout){
        application.apiService.queryMyOrderList(userid,token,page,state,path).enqueue(new Callback<MyOrderListUtils>() {
            @Override
            public void onResponse(Call<MyOrderListUtils> call, Response<MyOrderListUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body().result==200) {
                    MyOrderListUtils myOrderListUtils=response.body();
                    // orders is reparsed into MyOrderListBean2, and its own result code, not the
                    // outer one, decides the dot.
                    MyOrderListBean2 myOrderListBean=gson.fromJson(myOrderListUtils.orders.toString(),MyOrderListBean2.class);
                    if (myOrderListBean.getResult()==200){
                        red_point_img.setVisibility(View.VISIBLE);
                        relativeLayout.setEnabled(true);
                    }else if(myOrderListBean.getResult()==Utils.str261||myOrderListBean.getResult()==Utils.str262){
                        toastMessage("您的账号在其他地点登录,请您重新登录");
                        clearUserToken();
                        toActivity(LogInActivity.class,"userState","need");
                    }else {
                        red_point_img.setVisibility(View.GONE);
                        relativeLayout.setEnabled(true);
                    }

                }
            }

            @Override
            public void onFailure(Call<MyOrderListUtils> call, Throwable t) {

            }
        });
    }
    /**
     * Starts five independent requests, one for each order shortcut. Each callback sets only its
     * own dot, so they may finish in any order. The first four query the order list with the
     * states p_payment, t_payment, t_harvested and finsh (the last with path 1), and the fifth
     * uses the refund overload. It is called on every onStart and again from initJsonData after
     * the logged-in load starts.
     */
    private void showPoint() {
        showRedPointJson(application.getUserToken().getUserId(),application.getUserToken().getUserToken(),1,"p_payment","",waitpay_red_point_img,waitpay_rl);
        showRedPointJson(application.getUserToken().getUserId(),application.getUserToken().getUserToken(),1,"t_payment","",waitsendgoods_red_point_img,waitsendgoods_rl);
        showRedPointJson(application.getUserToken().getUserId(),application.getUserToken().getUserToken(),1,"t_harvested","",waittakegoods_red_point_img,waittakegoods_rl);
        showRedPointJson(application.getUserToken().getUserId(),application.getUserToken().getUserToken(),1,"finsh","1",waitreivew_red_point_img,waitreview_rl);
        showRedPointJson(application.getUserToken().getUserId(),application.getUserToken().getUserToken(),1,waitreturn_point_img,waitreturn_rl);
    }
    /**
     * Refund variant of the red-dot check. It queries the refund list with "0" as the second
     * argument and shows the dot only when the result is 200 and the list has at least one entry.
     * For example, result 200 with zero entries falls to the last branch and hides the dot.
     */
    private void showRedPointJson(String userid, String token, int page,  final ImageView red_point_img, final RelativeLayout relativeLayout){
        application.apiService.queryOrderRefundList(userid,"0",token,page).enqueue(new Callback<MyOrderRefoundListUtils>() {
            @Override
            public void onResponse(Call<MyOrderRefoundListUtils> call, Response<MyOrderRefoundListUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    if (response.body().result == 200 && response.body().getData() != null && response.body().getData().size()>0){
                        red_point_img.setVisibility(View.VISIBLE);
                        relativeLayout.setEnabled(true);
                    }else if (response.body().result == Utils.str261||response.body().result==Utils.str262){
                        toastMessage("您的账号在其他地点登录,请您重新登录");
                        clearUserToken();
                        toActivity(LogInActivity.class,"userState","need");
                    }else {
                        red_point_img.setVisibility(View.GONE);
                        relativeLayout.setEnabled(true);
                    }

                }
            }

            @Override
            public void onFailure(Call<MyOrderRefoundListUtils> call, Throwable t) {

            }
        });
    }
    @Override
    public void onResume() {
        // Reloads profile data every time the fragment resumes, so changes made in the screens
        // opened from onClick show on return.
        super.onResume();
        initJsonData();
    }
    @Override
    public void onClick(View v) {
        // Routes each registered widget to a screen. An id that no case matches passes through the
        // switch with no effect.
        switch ((v.getId())){
            case  R.id.my_user_head_img:
                Intent i_user_head_img=new Intent(getActivity(), UserEditActivity.class);
                startActivity(i_user_head_img);
                break;
            //待付款
            case  R.id.waitpay_rl:
                Log.e("11111", "onClick:------------------ " );
                // Each first-row order case sets the static isoktuikuan flag and then opens
                // OrderStateActivity with the same state string that showPoint uses for that row's
                // red dot.
                isoktuikuan=false;
                toActivity(OrderStateActivity.class,"state","p_payment");
                break;
            //待发货
            case  R.id.waitsendgoods_rl:
                isoktuikuan=false;
                toActivity(OrderStateActivity.class,"state","t_payment");
                break;
            //待收货
            case  R.id.waittakegoods_rl:
                // The only order case that sets isoktuikuan to true.
                isoktuikuan=true;
                toActivity(OrderStateActivity.class,"state","t_harvested");
                break;
            // 待评价
            case R.id.waitreview_rl:
                isoktuikuan=false;
                toActivity(OrderStateActivity.class,"state","finsh");
                break;

            //退款
            case R.id.waitreturn_rl:
                isoktuikuan=false;
                toActivity(OrderRefoundActivity.class,"state","refund");
                break;

                //关于
            case R.id.about_rl:
                /**
                 * 跳转到关于页
                 */

                toActivity(AboutActivity.class,"wbState","about");
                break;
                //设置
                case  R.id.my_option_img:
                Intent i_setting=new Intent(getActivity(),UserSettingActivity.class);
                startActivity(i_setting);
                break;
                //我的收藏
                case  R.id.my_collect_rl:
                Intent i_collect=new Intent(getActivity(),MyCollectActivity.class);
                startActivity(i_collect);
                break;
                  //我的会员
                case  R.id.my_vip_rl:
                Intent i_vip=new Intent(getActivity(),UserPointActivity.class);
                startActivity(i_vip);
                break;
                //我的资产
                case  R.id.my_zi_chan:
                Intent i_zi_chan=new Intent(getActivity(), MyZiChanActivity.class);
                startActivity(i_zi_chan);
                break;
                case  R.id.my_hao_you:
                Intent i_hao_you=new Intent(getActivity(), MyFriendsActivity.class);
                startActivity(i_hao_you);
                break;
                //我的宝藏
                case  R.id.my_bao_zang:
                Intent i_bao_zang=new Intent(getActivity(), MyBaoZangActivity.class);
                startActivity(i_bao_zang);
                break;
                //登入注册跳转登入界面
                case  R.id.my_login_btn:
               // Opens login with userState set to change and then finishes the host activity,
               // which removes it from the back stack.
               toActivity(LogInActivity.class,"userState","change");
                getActivity().finish();
                break;
            case R.id.my_qrcode_pop_layout:
                // A tap on the open popup closes it with the exit animation, just as initPop does
                // when the popup is visible.
                Animation dismiss =AnimationUtils.loadAnimation(getActivity(),R.anim.pop_qrcode_exit);
                my_qrcode_pop_layout.startAnimation(dismiss);
                my_qrcode_pop_layout.setVisibility(View.GONE);
                break;
            case R.id.my_fragment_qrcode:
                initPop();
                break;

            //全部订单
            case R.id.my_order_rl:
                Intent i_order=new Intent(getActivity(), MyOderActivity.class);
                startActivity(i_order);
                break;
              //登录订单全部
                case R.id.my_order_rl_hy:
                Intent i_order_Hy=new Intent(getActivity(), MyOderActivityHy.class);
                startActivity(i_order_Hy);
                break;
                //消息页面跳转
                case R.id.my_news_img:
                    // Requires both the stored user id and the token to be non-empty. Each branch
                    // has its own break, so neither falls into the waitpay_rl_hy case below.
                    if (!TextUtils.isEmpty(application.getUserToken().getUserId())&&!TextUtils.isEmpty(application.getUserToken().getUserToken())){
                        Intent i_news=new Intent(getActivity(), UserNewsActivity.class);
                        startActivity(i_news);
                        break;
                    }else {
                        toastMessage("登陆后才可查看消息!");
                        break;
                    }
                //登录会员订单代付款
            case R.id.waitpay_rl_hy:
                // The member order shortcuts pass the state strings 0, 10, 20 and 30 to the same
                // OrderStateActivity and leave isoktuikuan unchanged.
                toActivity(OrderStateActivity.class,"state","0");
                break;
            case R.id.waitsendgoods_rl_hy:
                toActivity(OrderStateActivity.class,"state","10");
                break;
            case R.id.waittakegoods_rl_hy:
                toActivity(OrderStateActivity.class,"state","20");
                break;
            case R.id.waitreview_rl_hy:
                toActivity(OrderStateActivity.class,"state","30");
                break;
            case R.id.waitreturn_rl_hy:
                toActivity(OrderRefoundActivity.class,"state","hy_refund");
                break;
        }
    }
    /**
     * Toggles the QR code popup. A visible popup is hidden with the exit animation, and any other
     * state becomes visible with the enter animation.
     */
    private void initPop(){
        if (my_qrcode_pop_layout.getVisibility()== View.VISIBLE){
            Animation dismiss =AnimationUtils.loadAnimation(getActivity(),R.anim.pop_qrcode_exit);
            my_qrcode_pop_layout.startAnimation(dismiss);
            my_qrcode_pop_layout.setVisibility(View.GONE);
        }else {
            Animation show =AnimationUtils.loadAnimation(getActivity(),R.anim.pop_qrcode_enter);
            my_qrcode_pop_layout.startAnimation(show);
            my_qrcode_pop_layout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void lazyLoad() {
        Log.i("s-----","lazyLoad");
        initUserToken();
        if (!NetIsOK(getActivity())){
            NetState=true;
            fragmentMyRelative.setVisibility(View.GONE);
            fragmentMyqLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (isPrepared && !isVisible) {
            Utils.ifRefreshMyMain=false;
            Log.i("lazyLoad----","myMainFragment");
            initJsonData();
        }else if (NetState){
            //网络恢复后重新加载
            Utils.ifRefreshMyMain=false;
            NetState=false;
            Log.i("lazyLoad----","myMainFragment");
            initJsonData();
        }
    }

    /**
     * Shows the content layout again, undoing lazyLoad's no-network swap, and then picks a data
     * path. If getLoginState returns true, the logged-out feed is loaded. Otherwise a non-null,
     * non-empty id and token load the profile and red dots, and a null or empty id or token falls
     * back to the logged-out feed. For example, an id with an empty token goes to initJson.
     */
    private void initJsonData() {
        fragmentMyRelative.setVisibility(View.VISIBLE);
        fragmentMyqLayout.setVisibility(View.GONE);
        UserToken userToken=application.getUserToken();
        final String token=userToken.getUserToken();
        final String id=userToken.getUserId();
        if (getLoginState()==true){
            if (!isFirst){
                toastMessage("您的账号在其他地点登录,请您重新登录");
                isFirst=false;
            }
            initJson();
        }else{
            Log.i("s-----",String.valueOf(id));
            if (id!=null && token !=null && !id.isEmpty() && !token.isEmpty()){
                initLogJson(id,token);
                showPoint();
            }else {
                initJson();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showPoint();
        initUserToken();
        Log.i("s-----","myMainonStart");
        if (Utils.ifRefreshMyMain==true){
            Log.i("s-----","myMainonStart");
            Utils.ifRefreshMyMain=false;
            initJsonData();
        }

        if (Utils.fromClassfiToShopCar){
            Utils.fromClassfiToShopCar = false;
            onToShopCrarButtonClick.onToShopClick();

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three ButterKnife fields through the binder's unbind, which is why
        // initLogJson checks them for null before use.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.my_duo_bao)
    public void onViewClicked() {
        toActivity(WinTreasureActivity.class,"","");
    }

}
