/*
 * Lists the goods of one order for review, lets each row gather photos from camera or album, and
 * sends texts and photos in one multipart post. onCreate reads the order id and, if it is not
 * empty, fetches the rows; a 200 result builds the adapter, which then holds the typed texts, the
 * per-row post beans and the per-row photos. The adapter reports through setTakePhotoPos and
 * setSelectPup which row wants a photo, so the result and permission callbacks update that row.
 * Success, the back key and refusing the storage permission all end in initBackData, which clears
 * the beans and finishes the listed activities.
 */
package com.lanvevo.wentoubao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.UserReviewListViewAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.info.ReviewDataInfo;
import com.lanvevo.wentoubao.photoUpLoad.activity.AlbumActivity;
import com.lanvevo.wentoubao.photoUpLoad.util.Bimp;
import com.lanvevo.wentoubao.photoUpLoad.util.BitmapToFile;
import com.lanvevo.wentoubao.photoUpLoad.util.FileUtils;
import com.lanvevo.wentoubao.photoUpLoad.util.ImageItem;
import com.lanvevo.wentoubao.photoUpLoad.util.PublicWay;
import com.lanvevo.wentoubao.photoUpLoad.util.Res;
import com.lanvevo.wentoubao.utils.UserReviewUtils;
import com.lanvevo.wentoubao.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the adapter's two callback interfaces so a row can tell this screen which row opened
 * the camera or the photo pop-up.
 */
public class UserReviewActivity extends BaseActivity implements
        View.OnClickListener, UserReviewListViewAdapter.TakePhotoInterface,
        UserReviewListViewAdapter.SelectPupInterface {
    private ListView myListView;// ListView实例
    private RelativeLayout relativeDataLayout, relativeLayoutLoading;
    private Button commitBtn;// 提交评价的按钮
    /**
     * Empty when the intent carried no orderId; then no fetch is made and the list stays without
     * an adapter.
     */
    public String orderId;// 订单ID

    private List<ReviewDataInfo> data;// 数据项
    /**
     * Static, so it is shared by every instance and decoded again by each onCreate.
     */
    public static Bitmap bimap;
    /**
     * Set only when the review fetch returns 200; the submit path and the album result read it
     * directly, so they expect that fetch to have succeeded first.
     */
    public static UserReviewListViewAdapter adapter;
    /**
     * Set to true just before postData starts a submission.
     */
    public static boolean ifCanClickAble;// 判断是否可以点击事件
    /**
     * Handed in by the adapter through setSelectPup; onRequestPermissionsResult dismisses it after
     * opening the album, so it must be set before the permission answer arrives.
     */
    private PopupWindow pop = null;// 调用相册弹出框
    private LinearLayout ll_popup;// 弹出框布局
    private View parentView;// 底部弹出整个框体
    /**
     * Request code matched in onActivityResult for a camera result.
     */
    private static final int TAKE_PICTURE = 1;// 拍照
    /**
     * Request code the album screen is started with once the storage permission is granted.
     */
    private static final int CHOOSE_PICTURE = 2;// 选择图片
    /**
     * Row that last asked for the camera, set by setTakePhotoPos; a camera result adds its photo
     * to this row, and it is 0 until the adapter sets it.
     */
    private int takePhotoPosition;
    /**
     * Row whose photo pop-up was opened; passed to the album screen as listViewSelectPosition.
     */
    private int selectListviewPosition;// 判断哪一个列表项
    /**
     * Request code for the storage permission asked for in toastPermission and matched in
     * onRequestPermissionsResult.
     */
    private static final int CODE_FOR_WRITE_PERMISSION = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化资源
        Res.init(UserReviewActivity.this);
        // 加入列表，便于统一关闭activity
        PublicWay.activityList.add(this);
        // 加载添加图片的占位图
        bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);
        // The root view is inflated by hand and kept because the adapter is given this same view.
        parentView = getLayoutInflater().inflate(R.layout.activity_user_review,
                null);
        setContentView(parentView);

        initViews();

        setMyBtnBack();
        setMyTitle("评价");

        // 获取传递过来的数据
        orderId = getIntent().getExtras().getString("orderId", "");

        // Without an order id nothing is fetched; otherwise initUserToken must run first, since
        // userId and userToken are read right after it.
        if (!orderId.equals("")) {
            // 获取xml中的UserId，UserToken
            initUserToken();

            // 初始化json并且请求网络
            initJson(userId, userToken, orderId);
        }
    }

    private void initViews() {
        // 控件初始化
        relativeDataLayout = (RelativeLayout) findViewById(R.id.relativeDataLayout);
        relativeLayoutLoading = (RelativeLayout) findViewById(R.id.relativeLayoutLoading);
        myListView = (ListView) findViewById(R.id.user_review_listview);
        // 订单立即评价
        commitBtn = (Button) findViewById(R.id.user_review_commit_btn);
        commitBtn.setOnClickListener(this);
    }

    /**
     * Builds a new adapter over the fetched rows and registers this activity for both callbacks;
     * each successful fetch replaces the static adapter.
     */
    private void initAdapter(List<ReviewDataInfo> rData) {
        // 初始化adapter操作
        adapter = new UserReviewListViewAdapter(this, this, rData,
                getApplication(), orderId, parentView);
        // 暴露给adapter操作
        adapter.setTakePhotoInterface(this);
        adapter.setSelectPupInterface(this);
        myListView.setAdapter(adapter);
    }

    // 网络请求
    private void initJson(String rUserId, String rUserToken, String rOrderId) {
        MyApplication.apiService.queryReview(rUserId, rUserToken, rOrderId)
                .enqueue(new retrofit2.Callback<UserReviewUtils<List<ReviewDataInfo>>>() {

                    @Override
                    public void onResponse(
                            Call<UserReviewUtils<List<ReviewDataInfo>>> call,
                            Response<UserReviewUtils<List<ReviewDataInfo>>> response) {
                        // Only result 200 fills the list and 203 only shows a toast; any other
                        // code, an unsuccessful HTTP status or a present error body is ignored
                        // without a message.
                        if (response.isSuccessful() && response.errorBody() == null) {
                            if (response.body().result == 200) {
                                data = response.body().getData();
                                initAdapter(data);
                            } else if (response.body().result == 203) {
                                toastMessage("暂无数据");
                            }
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<UserReviewUtils<List<ReviewDataInfo>>> call,
                            Throwable t) {
                        // The toast text is the throwable's toString.
                        Toast.makeText(UserReviewActivity.this, t + "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_review_commit_btn:
                // 做判断，在网络状况良好时方可进行操作
                if (NetIsOK(this)) {
                    // ifHaveNoNull becomes true when some text is missing, and contentNull is the
                    // message then shown.
                    boolean ifHaveNoNull = false;
                    String contentNull = "评价内容不能为空";

                    // Copies each row's text into the bean at the same index, so mMapContent's
                    // keys must line up with the bean indexes; e.g. rows 0 and 1 with texts "好"
                    // and "" fill both beans, and the empty row 1 blocks submission.
                    if (adapter.mMapContent != null
                            && adapter.mMapContent.size() > 0) {
                        // 遍历数组对象
                        for (int i = 0; i < adapter.mMapContent.size(); i++) {
                            // 把输入框的内容添加到json数组中
                            adapter.listPostDataBean.get(i).setContent(
                                    adapter.mMapContent.get(i));

                            // 判断输入框的内容是否为空
                            if (adapter.mMapContent.get(i) == null
                                    || adapter.mMapContent.get(i).equals("")) {
                                ifHaveNoNull = true;
                            }
                        }
                    } else {
                        // No text map or an empty one means nothing has been typed yet, so a
                        // different prompt is shown.
                        contentNull = "请输入评论内容";
                        ifHaveNoNull = true;
                    }

                    if (ifHaveNoNull) {
                        toastMessage(contentNull);
                    } else {
                        // 请求网络,显示动画
                        relativeLayoutLoading.setVisibility(View.VISIBLE);
                        // 该activity下的控件不准点击
                        ifCanClickAble = true;
                        // The controls stay disabled until a postData callback re-enables them,
                        // which blocks a second submit while one is running.
                        relativeDataLayout.setEnabled(false);
                        commitBtn.setEnabled(false);

                        postData();
                    }

                } else {
                    toastMessage("当前网络不可用,请稍后重试");
                }

                break;

        }

    }

    private void postData() {
        // Image parts are named image_<goods_id>_<j>; e.g. a row with goods id 57 and two photos
        // gives image_57_0 and image_57_1.
        RequestParams params = new RequestParams(MyApplication.baseUrl + "wap_inter/evaluate/submit");
        // 图片参数名的规范是 image_goodsId_i，其中goodsId是商品ID，i是索引
        if (adapter.listPostDataBean != null
                && adapter.listPostDataBean.size() > 0) {
            for (int i = 0; i < adapter.listPostDataBean.size(); i++) {

                // postMap is keyed by row index, so row i's photos are named with bean i's goods
                // id; rows without an entry are skipped.
                if (adapter.postMap != null && adapter.postMap.size() > 0
                        && adapter.postMap.get(i) != null) {
                    for (int j = 0; j < adapter.postMap.get(i).size(); j++) {

                        String imgName = "image_"
                                + adapter.listPostDataBean.get(i).getGoods_id()
                                + "_" + j;
                        // A null item or one without a bitmap is skipped but j still advances, so
                        // names can have gaps, e.g. image_57_0 then image_57_2.
                        if (adapter.postMap.get(i).get(j) != null
                                && adapter.postMap.get(i).get(j).getBitmap() != null) {
                            // Each bitmap is passed through BitmapToFile.getBitmapToFile before it
                            // is attached under its part name.
                            params.addBodyParameter(
                                    imgName,
                                    BitmapToFile.getBitmapToFile(adapter
                                            .postMap.get(i).get(j).getBitmap()));
                        }
                    }
                }
            }
        }

        params.addBodyParameter("order_id", orderId);
        params.addBodyParameter("token", userToken);
        // Concatenating with "" turns a null userId into the text "null".
        params.addBodyParameter("userid", userId + "");
        // 最后加json
        params.addParameter("goods_array",
                JSON.toJSONString(adapter.listPostDataBean));
        Log.i("sssppppp---", JSON.toJSONString(adapter.listPostDataBean));
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            // Every outcome first hides the loader and re-enables the controls so the user can try
            // again.
            @Override
            public void onSuccess(String result) {
                // 停止动画显示
                relativeLayoutLoading.setVisibility(View.GONE);
                // 激活该activity下的控件
                relativeDataLayout.setEnabled(true);
                commitBtn.setEnabled(true);

                if (result != null && !result.equals("")) {
                    try {
                        // A 200 result shows the server's usermessge and closes the review screens
                        // through initBackData; any other result shows usermessge and keeps the
                        // screen, so texts and photos remain for another try.
                        JSONObject jsonObject = new JSONObject(result);
                        // 解析

                        if (jsonObject.getInt("result") == 200) {
                            toastMessage(jsonObject.getString("usermessge"));

                            // 清除数据并返回上一个页面
                            initBackData();

                        } else {
                            toastMessage(jsonObject.getString("usermessge"));
                        }
                    } catch (JSONException e) {
                        // Reached on malformed JSON or a missing result or usermessge key, since
                        // getInt and getString throw for absent keys.
                        toastMessage("评论失败,请稍候重试");
                        e.printStackTrace();
                    }

                } else {
                    toastMessage("评论失败,请稍候重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // 停止动画显示
                relativeLayoutLoading.setVisibility(View.GONE);
                // 激活该activity下的控件
                relativeDataLayout.setEnabled(true);
                commitBtn.setEnabled(true);

                // An HttpException is reported as the network being unavailable; any other error
                // gets the generic failure text.
                if (ex instanceof HttpException) {
                    toastMessage("当前网络不可用,请稍后重试");
                } else {
                    toastMessage("评论失败,请稍候重试");
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

                // 停止动画显示
                relativeLayoutLoading.setVisibility(View.GONE);
                // 激活该activity下的控件
                relativeDataLayout.setEnabled(true);
                commitBtn.setEnabled(true);

                Toast.makeText(x.app(), "取消", Toast.LENGTH_LONG).show();
            }

            // Nothing is needed here, because each outcome above already restores the controls.
            @Override
            public void onFinished() {
            }
        });
    }

    // 图片选择后处理方法
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A camera result is kept only when resultCode is -1 (RESULT_OK) and the row holds
            // fewer than Utils.upLoadImgNumber photos; e.g. with a limit of 3 and 3 photos
            // present, the shot is dropped.
            case TAKE_PICTURE:
                // 没有超过限定的最大数字，那么就可以拍照
                if (Bimp.tempSelectBitmaps.get(takePhotoPosition).size() < Utils.upLoadImgNumber
                        && resultCode == -1) {
                    // The current time in milliseconds names the saved file.
                    String fileName = String.valueOf(System.currentTimeMillis());
                    // The bitmap is read from the result's "data" extra.
                    Bitmap bm = (Bitmap) data.getExtras().get("data");

                    FileUtils.saveBitmap(bm, fileName);

                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setBitmap(bm);
                    // After the add, postMap is given the row's current Bimp list, so the new
                    // photo is among those postData uploads.
                    Bimp.tempSelectBitmaps.get(takePhotoPosition).add(takePhoto);

                    // 往map中添加值
                    adapter.postMap.put(takePhotoPosition,
                            Bimp.tempSelectBitmaps.get(takePhotoPosition));
                    // 刷新适配器
                    if (adapter != null) {
                        // The adapter is given the row position, then the list is redrawn.
                        adapter.getReciviePosition(takePhotoPosition);
                        adapter.notifyDataSetChanged();
                    }
                }

                break;

            case CHOOSE_PICTURE:

                // The picked position comes back in the result and defaults to 0 when absent; the
                // album's picks of that row become the row's photos to upload.
                if (resultCode == -1 && data != null) {
                    // 获取点击的选项
                    int listViewSelectPosition = data.getIntExtra(
                            "listViewSelectPosition", 0);
                    adapter.postMap.put(listViewSelectPosition, Bimp.tempSelectBitmaps.get(listViewSelectPosition));
                    // 刷新适配器
                    if (adapter != null) {
                        adapter.getReciviePosition(listViewSelectPosition);
                        adapter.notifyDataSetChanged();
                    }
                }

                break;

        }
    }

    /**
     * Must be called by the adapter before the camera result arrives, or the photo is added to
     * whichever row was set last.
     */
    @Override
    public void setTakePhotoPos(int position) {
        // 得到了拍照时的逐个列表项的pos
        takePhotoPosition = position;
    }

    /**
     * Back runs initBackData, which finishes this and the other listed activities; super.onKeyDown
     * is not called for any key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initBackData();
        }
        return false;
    }

    /**
     * Clears the beans first, then finishes every non-null activity in PublicWay.activityList,
     * including this one, which onCreate added.
     */
    private void initBackData() {
        // 清空data数据
        if (adapter != null && adapter.listPostDataBean != null) {
            adapter.listPostDataBean.clear();
        }
        // 关闭activity
        if (PublicWay.activityList != null
                && PublicWay.activityList.size() != 0) {
            for (int i = 0; i < PublicWay.activityList.size(); i++) {
                if (PublicWay.activityList.get(i) != null) {
                    // 结束Activity
                    PublicWay.activityList.get(i).finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CODE_FOR_WRITE_PERMISSION:
                // Only the first entry is checked: it must be WRITE_EXTERNAL_STORAGE and granted;
                // then the album opens for the row chosen in setSelectPup.
                if (permissions.length > 0 && grantResults.length > 0
                        && permissions[0]
                        .equals("android.permission.WRITE_EXTERNAL_STORAGE")
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(UserReviewActivity.this,
                            AlbumActivity.class);
                    // 带入列表项的pos
                    Bundle bundle = new Bundle();
                    bundle.putInt("listViewSelectPosition",
                            selectListviewPosition);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CHOOSE_PICTURE);

                    // pop and ll_popup come from setSelectPup, so that call must come before the
                    // permission request.
                    pop.dismiss();
                    ll_popup.clearAnimation();

                } else {
                    // Any other outcome, including the empty arrays of a cancelled request, shows
                    // the explanation dialog again.
                    toastPermission();
                }

                break;

        }
    }

    /**
     * Explains why storage access is needed; 准许 asks again on API 23 and up when the permission is
     * still missing, so the answer returns to onRequestPermissionsResult, while 不准许 closes the
     * review screens.
     */
    private void toastPermission() {// 在已经拒绝某项权限情况下的提示
        AlertDialog.Builder builder = new AlertDialog.Builder(
                UserReviewActivity.this);
        builder.setTitle("温馨提示");
        builder.setMessage("为了您更好的体验效果,请您准许打开多媒体相册,如果您选择不准许,app将退出此页面");
        builder.setPositiveButton("准许", new DialogInterface.OnClickListener() {// 选“准许”后再次申请权限
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Below API 23 permissions are granted at install, so nothing is requested and the
                // dialog simply closes.
                if (Build.VERSION.SDK_INT >= 23) {
                    // 检查该权限是否已经获取
                    int i = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
                    // 权限是否已经 授权 GRANTED---授权 DENIED---拒绝
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        // 申请授权
                        ActivityCompat.requestPermissions(UserReviewActivity.this,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                                CODE_FOR_WRITE_PERMISSION);
                        return;
                    }
                }
            }
        });
        builder.setNegativeButton("不准许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                initBackData();
            }
        });
        builder.show();

    }

    /**
     * Keeps the pop-up and row from the adapter until the permission answer arrives.
     */
    @Override
    public void setSelectPup(PopupWindow pop, LinearLayout ll_popup,
                             int selectListviewPosition) {
        this.pop = pop;
        this.ll_popup = ll_popup;
        this.selectListviewPosition = selectListviewPosition;
    }

}
