/*
 * Shows a two-pane category screen: a left list of categories and a right list of sub-items under
 * a banner, plus a search box, a hot-item entry and a popup menu. onCreateView finds the views and
 * calls lazyLoad. lazyLoad uses network state and shared flags to decide whether to call
 * initClassify, which picks a category id and starts an asynchronous category request. Each
 * successful response replaces categoryBean and category_sub, then rebuilds the left adapter, the
 * banner and the right adapter in that order. Tapping a left row stores its id in Utils.actionId
 * and fetches that category, and loading and no-network panels are toggled around every request.
 */
package com.lanvevo.wentoubao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.AboutActivity;
import com.lanvevo.wentoubao.activity.GoodsListActivity;
import com.lanvevo.wentoubao.activity.HomeActivityActivity;
import com.lanvevo.wentoubao.activity.HomeSerchActivity;
import com.lanvevo.wentoubao.activity.HotCharge;
import com.lanvevo.wentoubao.activity.LogInActivity;
import com.lanvevo.wentoubao.adapter.ClassifyListViewAdapter;
import com.lanvevo.wentoubao.adapter.RecommendListViewAdapter;
import com.lanvevo.wentoubao.base.BaseFragment;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.ClassfyCategoryBean;
import com.lanvevo.wentoubao.bean.ClassifyActionBean;
import com.lanvevo.wentoubao.info.ClassfyCategoryInfo;
import com.lanvevo.wentoubao.info.ClassifyCategoryItemInfo;
import com.lanvevo.wentoubao.info.ClassifywapbannerInfo;
import com.lanvevo.wentoubao.utils.CategoryUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.example.zhouwei.library.CustomPopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Inflated root kept across view recreation: onCreateView only inflates while it is null, so
     * later calls reuse the same tree.
     */
    private View view;
    private ListView mListView;
    private ListView rListview;
    private ScrollView fragmentRecommendScrllow;
    private RelativeLayout relativeLayoutLoading;
    private LinearLayout classify_ll;
    private RelativeLayout classify_q_rl;
    private EditText editTextView;
    private ImageView glass_img;

    private ImageView recommend_top_img;
    private RecommendListViewAdapter recommendListViewAdapter;
    private ClassifyListViewAdapter adapter;
    /**
     * Set once the views exist, so lazyLoad does not start a load before onCreateView.
     */
    private boolean isPrepared = false;
    private boolean state = true;
    /**
     * Set when lazyLoad runs offline, so the next online lazyLoad reloads once and clears it.
     */
    private boolean NetState = false;
    /**
     * Limits the follow-up request in initJsonData to the first qualifying response; once cleared
     * it stays false for this instance.
     */
    private boolean ifFirstGetData = true;
    /**
     * Same role as ifFirstGetData, but for initJsonData02.
     */
    private boolean ifFirstGetData02 = true;
    /**
     * Set when an initJsonData request fails, which forces the next online lazyLoad to reload.
     */
    private boolean ifGetDataFlag = false;

    private List<ClassifyCategoryItemInfo> fragmentData;  // 右列表 数据源
    private List<ClassfyCategoryInfo> categoryData;   // 左列表 数据源

    /**
     * Row last tapped in the left list; it survives reloads and is handed to each new left
     * adapter.
     */
    private int listPosition;
    private LinearLayout titleTotCharge;
    private ClassfyCategoryBean.category_sub category_sub;   // 右列表
    private ClassfyCategoryBean.category categoryBean;    // 左列表
    private ClassfyCategoryBean.wapbanner myWapbannerBean;
    private MyApplication myApplication;
    private CustomPopWindow mCustomPopWindow;
    @Bind(R.id.quanbushoucang)
    LinearLayout quanbushoucang;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_classify, container, false);
        }
        isPrepared = true;
        myApplication = (MyApplication) getActivity().getApplication();
        // The views must be found before lazyLoad, because initClassify and the response callbacks
        // show and hide the loading panel, the scroll view and the panels.
        initMyViews();
        initViews();
        lazyLoad();
        // Binding comes after lazyLoad because nothing on the load path touches quanbushoucang;
        // only the popup uses it.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Wires the title bar. The hot-item entry needs a signed-in user and network, and the search
     * box and magnifier both open the search screen with the trimmed text under the key editview.
     */
    private void initMyViews() {
        titleTotCharge = (LinearLayout) view.findViewById(R.id.title_hot_ll);
        titleTotCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes userToken and userId before the check; a null or empty value for
                // either sends the user to login with userState set to other.
                initUserToken();
                if (userToken == null || userId == null || userToken.isEmpty() || userId.isEmpty()) {
                    toActivity(LogInActivity.class, "userState", "other");
                } else {
                    if (NetIsOK(getActivity())) {
                        toActivity(HotCharge.class, "", "");
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }

                }
            }
        });
        glass_img = (ImageView) view.findViewById(R.id.glass_img);
        classify_ll = (LinearLayout) view.findViewById(R.id.classify_ll);
        classify_q_rl = (RelativeLayout) view.findViewById(R.id.classify_q_rl);
        editTextView = (EditText) view.findViewById(R.id.public_title_edit_edt);
        editTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled, and returning false leaves the
                // event unconsumed.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (NetIsOK(getActivity())) {
                        // Blank or whitespace-only input shows a prompt instead of starting a
                        // search.
                        if (!editTextView.getText().toString().trim().isEmpty()) {
                            Intent intent = new Intent(getActivity(), HomeSerchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("editview", editTextView.getText().toString().trim());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            toastMessage("请输入您要搜索的商品");
                        }
                    } else {
                        toastMessage("当前网络不可用,请稍后重试");
                    }
                }
                return false;
            }
        });
        // Repeats the keyboard-search checks, so tapping the magnifier and pressing search behave
        // alike.
        glass_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetIsOK(getActivity())) {
                    if (!editTextView.getText().toString().trim().isEmpty()) {
                        Intent intent = new Intent(getActivity(), HomeSerchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("editview", editTextView.getText().toString().trim());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        toastMessage("请输入您要搜索的商品");
                    }
                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }

            }
        });

    }

    /**
     * Requests one category id, where an empty p_id is used before any category is chosen.
     * defaultPostionId is only forwarded to the left adapter. Retrofit delivers these callbacks on
     * the Android main thread, so they may touch views directly.
     */
    private void initJsonData(String p_id, final String defaultPostionId) {

        Call<CategoryUtils> call = application.apiService.queryCategory(p_id);
        call.enqueue(new Callback<CategoryUtils>() {
            @Override
            public void onResponse(Call<CategoryUtils> call, Response<CategoryUtils> response) {
                // A non-2xx response or an empty body changes nothing here, so the loading panel
                // stays visible.
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    CategoryUtils categoryUtils = response.body();

                    if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {

                        // 200 is the business success code; any other value shows the server's
                        // usermessge instead.
                        if (categoryUtils.result == 200) {

                            try {
                                // Both parts are re-parsed from their JSON text. An exception here
                                // is only logged, for example an empty category list failing
                                // get(0) or a missing part failing toString.
                                category_sub = actionGson.fromJson(categoryUtils.category_sub.toString(), ClassfyCategoryBean.category_sub.class);
                                categoryBean = actionGson.fromJson(categoryUtils.category.toString(), ClassfyCategoryBean.category.class);
                                // On the first qualifying response, unless the screen was opened
                                // from home, the first category's id becomes Utils.actionId and is
                                // fetched in a second request. The flag is cleared before that
                                // call, so the second response does not repeat it. Example:
                                // categories with ids 10 and 11 and the flag true lead to one
                                // extra request for 10.
                                if (ifFirstGetData) {
                                    if (categoryBean != null && categoryBean.getData() != null && categoryBean.getData().get(0) != null && categoryBean.getData().get(0).getId() != null) {
                                        if (!Utils.ifFromHomeToClassfy) {
                                            ifFirstGetData = false;
                                            Utils.actionId = categoryBean.getData().get(0).getId();
                                            initJsonData(Utils.actionId, "");
                                        }
                                    }
                                }
                            }catch (Exception e){

                                Log.i("分类", "无数据: ");

                            }

                            // Cleared after every 200 response, so the home entry skips the
                            // follow-up request only once.
                            Utils.ifFromHomeToClassfy = false;
                            // Adapters are rebuilt even after a parse failure, using whatever
                            // categoryBean and category_sub now hold.
                            int defaultPosoition = initDefaultPosition();
                            initCategoryAdapter(defaultPosoition, defaultPostionId);
                            initWap(categoryUtils);
                            initCateSubAdapter();
                        } else {  // 请求成功，但业务失败
                            toastMessage(categoryUtils.usermessge);
                        }

                        // Runs after both success and business failure, swapping the loading panel
                        // for the content.
                        fragmentRecommendScrllow.setVisibility(View.VISIBLE);
                        relativeLayoutLoading.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<CategoryUtils> call, Throwable t) {
                // Makes the next online lazyLoad reload; initNoNetData then shows the no-network
                // panel.
                ifGetDataFlag = true;
                relativeLayoutLoading.setVisibility(View.GONE);
                initNoNetData();
            }
        });
    }

    /**
     * Same flow as initJsonData with its own first-response flag. It neither checks nor resets
     * Utils.ifFromHomeToClassfy, and its follow-up goes through initJsonData, so that response is
     * also subject to ifFirstGetData.
     */
    private void initJsonData02(String p_id, final String defaultPostion) {

        Call<CategoryUtils> call = application.apiService.queryCategory(p_id);
        call.enqueue(new Callback<CategoryUtils>() {
            @Override
            public void onResponse(Call<CategoryUtils> call, Response<CategoryUtils> response) {
                if (response.isSuccessful() && response.errorBody() == null && response.body() != null) {
                    CategoryUtils categoryUtils = response.body();
                    if (categoryUtils != null) {
                        if (categoryUtils.result == 200) {


                            // Parsing failures here are logged and the adapters are still built.
                            try {
                                category_sub = actionGson.fromJson(categoryUtils.category_sub.toString(), ClassfyCategoryBean.category_sub.class);
                                categoryBean = actionGson.fromJson(categoryUtils.category.toString(), ClassfyCategoryBean.category.class);
                                if (ifFirstGetData02) {
                                    if (categoryBean != null && categoryBean.getData() != null) {
                                        if (categoryBean.getData().get(0) != null) {
                                            if (categoryBean.getData().get(0).getId() != null) {
                                                ifFirstGetData02 = false;
                                                Utils.actionId = categoryBean.getData().get(0).getId();
                                                initJsonData(Utils.actionId, "");
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){

                                Log.i("分类", "无数据: ");

                            }

                            int defaultPosoition = initDefaultPosition();

                            initCategoryAdapter(defaultPosoition, defaultPostion);

                            initWap(categoryUtils);
                            initCateSubAdapter();
                        } else { // 请求成功，但业务失败
                            toastMessage(categoryUtils.usermessge);
                        }

                        fragmentRecommendScrllow.setVisibility(View.VISIBLE);
                        relativeLayoutLoading.setVisibility(View.GONE);

                    }

                }
            }

            @Override
            public void onFailure(Call<CategoryUtils> call, Throwable t) {
                // Unlike initJsonData, a failure here leaves ifGetDataFlag unchanged, so lazyLoad
                // does not retry because of it.
                relativeLayoutLoading.setVisibility(View.GONE);
                initNoNetData();
            }
        });
    }

    /**
     * 选择默认位置
     */
    private int initDefaultPosition() {
        // Returns the index of the left category whose id equals the p_id of the first right-list
        // item, and the last match wins. Example: ids a, b, c and a first p_id of b give 1. With
        // no match or an empty right list the result is 0. An exception, such as null data or a
        // null id, returns the index found so far.
        int position = 0;
        try {
            for (int i = 0; i < categoryBean.getData().size(); i++) {
                String p_Id = categoryBean.getData().get(i).getId();   // 获取 分类列表 id

                // 判断 分类列表 id 与 精品推荐 的 P_id 是否相同，相同 就赋值给 position
                if (!category_sub.getData().isEmpty()) {
                    if (p_Id.equals(category_sub.getData().get(0).getP_id())) {
                        position = i;
                    }
                }
            }
        }catch (Exception e){
            Log.i("分类页", "try-catch-initDefaultPosition: ");
        }


        return position;
    }

    /**
     * 右列表 适配器
     */
    private void initCateSubAdapter() {
        // A new adapter is built over category_sub's list on every response; if category_sub is
        // null, the exception is logged and rListview keeps its previous adapter.
        try {
            fragmentData = category_sub.getData();
            recommendListViewAdapter = new RecommendListViewAdapter(fragmentData, getActivity(), getActivity().getApplication());
            rListview.setAdapter(recommendListViewAdapter);
            recommendListViewAdapter.notifyDataSetChanged();
        }catch (Exception e){
            Log.i("分类页", "try-catch-initCateSubAdapter: ");
        }



    }

    /**
     * Builds the left adapter only when the category part's own result is 200. It passes the
     * computed index, the requested id and the last tapped row; otherwise the old adapter stays.
     */
    private void initCategoryAdapter(int defaultPosoition, String defaultPostion) {
        try {
            categoryData = categoryBean.getData();
            if (categoryBean.getResult() == 200) {
                adapter = new ClassifyListViewAdapter(getActivity(), categoryData, defaultPosoition, defaultPostion, getActivity().getApplication());
                adapter.getPosition(listPosition);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        }catch (Exception e){
            Log.i("分类页", "try-catch-initCategoryAdapter: ");
        }


    }

    /**
     * Shows the first banner entry. When the banner part is absent, not 200 or empty, a default
     * image is shown instead.
     */
    private void initWap(CategoryUtils categoryUtils) {
        myWapbannerBean = categoryUtils.wapbanner == null ? null : actionGson.fromJson(categoryUtils.wapbanner.toString(), ClassfyCategoryBean.wapbanner.class);
        if (myWapbannerBean != null && myWapbannerBean.getResult() == 200 && myWapbannerBean.getData() != null && !myWapbannerBean.getData().isEmpty()) {
            // The entry's image path is appended to a fixed storage base URL.
            String imgUrl = "http://wentoubao.oss-cn-beijing.aliyuncs.com/" + myWapbannerBean.getData().get(0).getImg();
            ImageLoader.getInstance().displayImage(imgUrl, recommend_top_img, myApplication.optionsBanner);
            Log.i("wzm", "initWap: ----" + "http://wentoubao.oss-cn-beijing.aliyuncs.com/" + myWapbannerBean.getData().get(0).getImg());
            final String adv_type = myWapbannerBean.getData().get(0).getAdv_type();
            final String url_r = myWapbannerBean.getData().get(0).getUrl_r();
            final String store_Id = myWapbannerBean.getData().get(0).getStore_id();
            final String cg_id = myWapbannerBean.getData().get(0).getCg_id();
            // Values are captured now, so a later click uses this response's entry. adv_type 1
            // opens the goods list with column_id, 2 opens goods details from store, url_r and
            // cg_id, 3 opens an activity page with activityId, and 4 opens the about page with
            // wbState. Any other value does nothing.
            recommend_top_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adv_type.equals("1")) {
                        toActivity(GoodsListActivity.class, "column_id", url_r);
                    } else if (adv_type.equals("2")) {
                        toGoodsInfo(store_Id, url_r, cg_id);
                    } else if (adv_type.equals("3")) {
                        toActivity(HomeActivityActivity.class, "activityId", url_r);
                    } else if (adv_type.equals("4")) {
                        toActivity(AboutActivity.class, "wbState", url_r);
                    }

                }
            });
        } else {
            recommend_top_img.setImageResource(R.mipmap.morentu1bi5);
            // Removes any listener left by an earlier banner, so the default image does not open
            // the old target.
            recommend_top_img.setOnClickListener(null);
        }

    }

    // 各种控件初始化
    private void initViews() {

        fragmentRecommendScrllow = (ScrollView) view.findViewById(R.id.fragmentRecommendScrllow);
        relativeLayoutLoading = (RelativeLayout) view.findViewById(R.id.relativeLayoutLoading);

        mListView = (ListView) view.findViewById(R.id.classify_listview);
        // Taps on the left list go to onItemClick.
        mListView.setOnItemClickListener(this);
        rListview = (ListView) view.findViewById(R.id.recommend_listview);
        recommend_top_img = (ImageView) view.findViewById(R.id.recommend_top_img);

    }

    /**
     * Highlights the tapped row at once, even offline. When online it loads that category: loading
     * is shown, content is hidden, and the id is kept in Utils.actionId for later reloads with the
     * action more.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        listPosition = position;

        if (adapter != null){
            adapter.getPosition(listPosition);   // 获取 position(取其中某个值，用于判断)
            adapter.notifyDataSetChanged();
        }

        if (!NetIsOK(getActivity())) {
            toastMessage("当前网络不可用,请稍后重试");
        } else {

            // Rows with a null entry or a null id are skipped, and the current content stays on
            // screen.
            if (categoryBean.getData() != null && categoryBean.getData().get(listPosition) != null && categoryBean.getData().get(listPosition).getId() != null) {
                relativeLayoutLoading.setVisibility(View.VISIBLE);
                fragmentRecommendScrllow.setVisibility(View.GONE);
                Utils.actionId = categoryBean.getData().get(listPosition).getId();
                initJsonData(Utils.actionId, "");
            }
        }
    }

    /**
     * Decides whether to reload. The first test groups as (isPrepared && !isVisible) ||
     * ifGetDataFlag, so an earlier request failure forces a reload. Otherwise a reload follows a
     * previous offline call (NetState) or the one-shot Utils.fromClassify flag, which is cleared
     * after use.
     */
    @Override
    protected void lazyLoad() {

        initUserToken();
        if (NetIsOK(getActivity())) {
            if (isPrepared && !isVisible || ifGetDataFlag) {
                ifGetDataFlag = false;
                Log.i("lazyLoad----", "classFiFragment");
                initClassify();
            } else if (NetState) {
                NetState = false;
                Log.i("lazyLoad----", "classFiFragment");
                initClassify();
            } else if (Utils.fromClassify) {
                Log.i("lazyLoad----", "classFiFragment");
                initClassify();
                Utils.fromClassify = false;
            }
        } else {
            // Example: an offline call sets this; the next online call with no failure takes the
            // NetState branch, clears it and reloads.
            NetState = true;
            initNoNetData();
        }
    }

    /**
     * Shows loading, empties the current list contents and refreshes both adapters, then chooses
     * the request from ClassifyActionBean's id.
     */
    private void initClassify() {
        relativeLayoutLoading.setVisibility(View.VISIBLE);
        fragmentRecommendScrllow.setVisibility(View.GONE);

        if (fragmentData != null) {
            if (fragmentData.size() > 0) {
                fragmentData.clear();
            }
        }
        if (categoryData != null) {
            if (categoryData.size() > 0) {
                categoryData.clear();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recommendListViewAdapter != null) {
            recommendListViewAdapter.notifyDataSetChanged();
        }

        initHasNetData();
        String action = ClassifyActionBean.getId();
        // A null or empty id, or the literal text null, loads the default category set.
        if (action == null || action.equals("null") || action.equals("")) {
            initJsonData("", "");
        } else {
            // A concrete id is fetched and also passed as the default id for the left adapter.
            if (!action.equals("more")) {
                state = true;
                initJsonData(action, action);
            } else {

                // For more, a stored non-empty Utils.actionId is reused and a null one goes
                // through initJsonData02. Example: an empty actionId fails the first test and is
                // not null, so initJsonData("", "") runs.
                if (action.equals("more") && Utils.actionId != null && !Utils.actionId.isEmpty()) {
                    initJsonData(Utils.actionId, "");
                } else if (action.equals("more") && Utils.actionId == null) {
                    initJsonData02("", "");
                } else {
                    initJsonData("", "");
                }
            }
        }
    }

    /**
     * Hides the category content and shows the no-network panel; initHasNetData reverses this.
     */
    private void initNoNetData() {
        classify_ll.setVisibility(View.GONE);
        classify_q_rl.setVisibility(View.VISIBLE);
    }

    private void initHasNetData() {
        classify_ll.setVisibility(View.VISIBLE);
        classify_q_rl.setVisibility(View.GONE);
    }

    // 从分类页到购物车
    @Override
    public void onStart() {
        super.onStart();
        // One-shot flag, cleared before the callback so the switch to the cart happens once per
        // request.
        if (Utils.fromClassfiToShopCar) {
            Utils.fromClassfiToShopCar = false;
            onToShopCrarButtonClick.onToShopClick();
        }

    }


    // ButterKnife 释放
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears quanbushoucang; the cached view lets the next onCreateView reuse and rebind it.
        ButterKnife.unbind(this);
    }


    /**
     * Also reached through the ViewBinder's debounced listener on quanbushoucang.
     */
    @OnClick(R.id.quanbushoucang)
    public void onViewClicked() {
        showPopTopWithDarkBg();
    }

    private void showPopTopWithDarkBg() {
        // Listeners are attached before the popup is built; they read mCustomPopWindow only on
        // click, by which time it is assigned.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        handleLogic(contentView);

        // Dims the background to 0.7 alpha while shown and drops the popup below quanbushoucang
        // with an x offset of -40.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() { // 弹窗消失监听
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAsDropDown(quanbushoucang, -40, 0);
    }

    private void handleLogic(View contentView) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu tap first dismisses the popup, then toasts the chosen entry's label;
                // an unrecognised id shows an empty toast.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                String showText = "";
                switch (v.getId()) {
                    case R.id.menu1:
                        showText = "全部收藏品";
                        break;
                    case R.id.menu2:
                        showText = "合约收藏品";
                        break;
                    case R.id.menu3:
                        showText = "精品收藏品";
                        break;
                }

                Toast.makeText(getActivity(), showText, Toast.LENGTH_SHORT).show();
            }
        };

        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
    }
}
