/*
 * Binds one review row per ReviewDataInfo item and collects what the user enters into one
 * PostDataBean per row in listPostDataBean. Each row has a rating bar, a text box with a
 * remaining-character counter, and up to five photo slots. State lives in maps keyed by row index
 * (text in mMapContent, rating in mMapRatScore, photos in postMap), so each recycled row view is
 * refilled from those maps in getView rather than keeping its own state. Tapping a row's add slot
 * shows a bottom popup whose camera and album buttons start activities for result on the hosting
 * UserReviewActivity. The TakePhotoInterface and SelectPupInterface callbacks pass the chosen row
 * to that activity.
 */
package com.lanvevo.wentoubao.adapter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.UserReviewActivity;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.PostDataBean;
import com.lanvevo.wentoubao.info.ReviewDataInfo;
import com.lanvevo.wentoubao.photoUpLoad.activity.AlbumActivity;
import com.lanvevo.wentoubao.photoUpLoad.activity.GalleryActivity;
import com.lanvevo.wentoubao.photoUpLoad.util.Bimp;
import com.lanvevo.wentoubao.photoUpLoad.util.ImageItem;
import com.lanvevo.wentoubao.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserReviewListViewAdapter extends BaseAdapter {
    /**
     * Request codes passed to startActivityForResult and requestPermissions, so the host activity
     * can tell camera, album or gallery, and permission results apart.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int CHOOSE_PICTURE = 2;
    private static final int CODE_FOR_WRITE_PERMISSION = 3;
    /**
     * Row item currently being bound; getView sets it before a new ViewHolder is built, because
     * the holder constructor reads its length limit.
     */
    private ReviewDataInfo info;
    private TakePhotoInterface takePhotoInterface;
    private SelectPupInterface selectPupInterface;
    private Activity activity;
    private Context context;
    private List<ReviewDataInfo> data;
    /**
     * Single popup shared by all rows; the row it acts for is held in selectListviewPosition,
     * which is set when a slot is tapped.
     */
    private PopupWindow pop = null;
    private View parentView;
    private LinearLayout ll_popup;
    /**
     * Guards the one-time setup in getCount.
     */
    private boolean ifGetCount = true;
    /**
     * Slot views of the row being bound, keyed 0 to 4; getView replaces it with a new map on each
     * call and stores it under the row index in listMaps.
     */
    private Map<Integer, ImageView> mapImg = new HashMap<>();
    private Map<Integer, RatingBar> mapRatView = new HashMap<>();
    private Map<Integer, Map<Integer, ImageView>> listMaps = new HashMap<>();
    /**
     * One submission bean per row, created in the constructor; getView and the text watcher write
     * score, content, goods id and store id into the bean at the row's index.
     */
    public List<PostDataBean> listPostDataBean = new ArrayList<>();
    public PostDataBean postDataBean;
    /**
     * Row index read from Bimp.listViewAdapterPositions when a slot is tapped; the popup buttons
     * and the gallery intent pass it on so results land on that row.
     */
    private int selectListviewPosition;
    public ArrayList<ImageItem> listItem;
    private int receivePosition = -1;
    /**
     * Maps a row index to that row's selected photos; getView draws slot thumbnails from the list
     * and uses its size to find the add slot.
     */
    public Map<Integer, ArrayList<ImageItem>> postMap = new HashMap<>();
    /**
     * Guards the one-time default of every rating to 5 in getView.
     */
    private boolean flagRat = true;
    private MyApplication myApplication;
    private String orderId;
    /**
     * Raw text typed per row, restored into the EditText when a recycled view is bound to that row
     * again.
     */
    public Map<Integer, String> mMapContent;
    /**
     * Rating per row, defaulting to 5 and updated by the rating bar listener.
     */
    private Map<Integer, Float> mMapRatScore;

    /**
     * The context must be the hosting UserReviewActivity, since activities are started through a
     * cast to it, and application must be a MyApplication for the image loader options. The row
     * count is fixed here, because initListPostDataBean creates beans only for the rows present
     * now.
     */
    public UserReviewListViewAdapter(Activity activity, Context context, List<ReviewDataInfo> data, Application application, String orderId, View parentView) {
        this.activity = activity;
        this.context = context;
        this.data = data;
        this.orderId = orderId;
        myApplication = (MyApplication) application;
        this.parentView = parentView;
        mMapContent = new HashMap<>();
        mMapRatScore = new HashMap<>();
        initPopupWindow();
        initListPostDataBean();
    }


    public void getReciviePosition(int position) {
        this.receivePosition = position;
    }

    /**
     * Must be set before the popup's camera button is tapped, since that button calls it without a
     * check.
     */
    public void setTakePhotoInterface(TakePhotoInterface takePhotoInterface) {
        this.takePhotoInterface = takePhotoInterface;
    }

    /**
     * Must be set before the album button is tapped on API 23 or later while the storage
     * permission is not granted.
     */
    public void setSelectPupInterface(SelectPupInterface selectPupInterface) {
        this.selectPupInterface = selectPupInterface;
    }

    /**
     * On the first call with non-null data, sizes Bimp's temporary storage and gives each row an
     * empty photo list in postMap; later calls skip this, so chosen photos survive. A null list
     * yields 0 rows.
     */
    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        } else {
            if (ifGetCount) {
                ifGetCount = false;
                Bimp.initTempBitS(data.size());
                for (int m = 0; m < data.size(); m++) {
                    listItem = new ArrayList<>();
                    postMap.put(m, listItem);
                }
            }
            return data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int listViewPosition, View convertView, ViewGroup parent) {
        postDataBean = listPostDataBean.get(listViewPosition);
        info = data.get(listViewPosition);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_user_review_listview, null);
            holder = new ViewHolder(convertView);
            holder.item_ur_120_txt = (TextView) convertView.findViewById(R.id.item_ur_120_txt);
            holder.user_review_img = (ImageView) convertView.findViewById(R.id.user_review_gooods_img);
            holder.user_review_name_txt = (TextView) convertView.findViewById(R.id.user_review_name_txt);
            holder.user_review_type_txt = (TextView) convertView.findViewById(R.id.user_review_type_txt);
            holder.user_review_money_txt = (TextView) convertView.findViewById(R.id.user_review_money_txt);
            holder.user_review_num_txt = (TextView) convertView.findViewById(R.id.user_review_num_txt);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The rating bar is looked up on every bind rather than cached in the holder constructor,
        // and is recorded in mapRatView for the listener setup below.
        holder.item_ur_ratingbar = (RatingBar) convertView.findViewById(R.id.item_ur_ratingbar);
        mapRatView.put(listViewPosition, holder.item_ur_ratingbar);

        // On the first bind every row starts at 5 stars, so a row the user never rates still
        // submits a score.
        if (flagRat) {
            flagRat = false;
            for (int j = 0; j < data.size(); j++) {
                mMapRatScore.put(j, 5f);
            }
        }
        // A new listener replaces the one left from the view's previous row, so rating changes go
        // to this row's map entry and bean.
        mapRatView.get(listViewPosition).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar1, float rating, boolean fromUser) {
                mMapRatScore.put(listViewPosition, rating);
                Log.i("sss--", rating + "");
                listPostDataBean.get(listViewPosition).setScore(mMapRatScore.get(listViewPosition) + "");
            }
        });
        // Writes the current score as text (a default rating gives "5.0"), so the bean holds a
        // score even if the listener never fires.
        listPostDataBean.get(listViewPosition).setScore(mMapRatScore.get(listViewPosition) + "");
        // Shows the full limit first; the setText on the EditText below fires the watcher, which
        // corrects the counter to the limit minus the restored text length.
        holder.item_ur_120_txt.setText("您还可以输入" + info.getNum() + "字");
        ImageLoader.getInstance().displayImage("http://assets.example/" + info.getGoods_image(), holder.user_review_img, myApplication.options);
        holder.user_review_name_txt.setText(info.getGoods_name());
        holder.user_review_type_txt.setText(info.getGoods_sku_name());
        holder.user_review_money_txt.setText("￥ " + info.getGoods_price());
        holder.user_review_num_txt.setText("x" + info.getGoods_num());
        // A fresh map, so the map stored in listMaps for an earlier row keeps that row's views.
        mapImg = new HashMap<>();
        holder.imgAdd00 = (ImageView) convertView.findViewById(R.id.imgAdd00);
        holder.imgAdd01 = (ImageView) convertView.findViewById(R.id.imgAdd01);
        holder.imgAdd02 = (ImageView) convertView.findViewById(R.id.imgAdd02);
        holder.imgAdd03 = (ImageView) convertView.findViewById(R.id.imgAdd03);
        holder.imgAdd04 = (ImageView) convertView.findViewById(R.id.imgAdd04);
        mapImg.put(0, holder.imgAdd00);
        mapImg.put(1, holder.imgAdd01);
        mapImg.put(2, holder.imgAdd02);
        mapImg.put(3, holder.imgAdd03);
        mapImg.put(4, holder.imgAdd04);
        listMaps.put(listViewPosition, mapImg);
        //一级listview循环遍列修改图片
        for (int i = 0; i < Utils.upLoadImgNumber; i++) {
            final int kId = i;
            listMaps.get(listViewPosition).get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListviewPosition = Bimp.listViewAdapterPositions.get(listViewPosition);

                    // The slot whose index equals the row's photo count is the add slot. With two
                    // photos, tapping slot 2 opens the popup, while tapping slot 0 or 1 opens
                    // GalleryActivity at that photo's index.
                    if (kId == postMap.get(listViewPosition).size()) {
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));
                        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                        Bimp.postion = listViewPosition;
                    } else {
                        Intent intent = new Intent(context, GalleryActivity.class);
                        intent.putExtra("position", "1");//说明在查看大图，不是添加图片
                        intent.putExtra("ID", kId);
                        intent.putExtra("selectListviewPosition", selectListviewPosition);
                        ((UserReviewActivity) context).startActivityForResult(intent, CHOOSE_PICTURE);
                    }
                }
            });
        }
        //重置图片的显示状态
        for (int w = 0; w < mapImg.size(); w++) {
            mapImg.get(w).setVisibility(View.VISIBLE);
        }
        // With two photos, slots 0 and 1 show them, slot 2 shows the add icon, and slots 3 and 4
        // are hidden; with five photos no add slot appears. A row with no postMap entry shows only
        // the add icon in slot 0.
        List<ImageItem> tempMap = (List<ImageItem>) postMap.get(listViewPosition);
        if (tempMap != null) {
            for (int j = 0; j < mapImg.size(); j++) {
                if (j < tempMap.size()) {
                    mapImg.get(j).setImageBitmap(tempMap.get(j).getBitmap());
                } else if (j == tempMap.size()) {
                    mapImg.get(j).setImageBitmap(intToBitamp(R.drawable.icon_addpic_focused));
                } else {
                    mapImg.get(j).setVisibility(View.GONE);
                }
            }
        } else {
            for (int j = 0; j < mapImg.size(); j++) {
                if (j == 0) {
                    mapImg.get(0).setImageBitmap(intToBitamp(R.drawable.icon_addpic_focused));
                } else {
                    mapImg.get(j).setVisibility(View.GONE);
                }
            }
        }


        // Must run before the EditText setText below, because setText fires the holder's
        // TextWatcher, which writes into mMapContent and the bean at holder.position.
        holder.position = listViewPosition; //将当前的下标作为key,保存到TextWatcher()里去
        Log.i("sss---", listViewPosition + "-----" + mMapRatScore.get(listViewPosition) + "");
        // If the value changes, setRating fires the listener above, which stores the same value
        // for this row.
        holder.item_ur_ratingbar.setRating(mMapRatScore.get(listViewPosition));
        // Caps typed input at the item's limit; with a limit of 120 and 20 characters entered, the
        // counter reads 100.
        holder.item_ur_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.getNum())});
        holder.item_ur_edt.setText(mMapContent.get(listViewPosition));
        // Copies the item's goods id and store id into the row's bean on each bind.
        listPostDataBean.get(listViewPosition).setGoods_id(data.get(listViewPosition).getGoods_id());
        listPostDataBean.get(listViewPosition).setSid(data.get(listViewPosition).getStore_id());
        listPostDataBean.set(listViewPosition, listPostDataBean.get(listViewPosition));
        return convertView;
    }

    /**
     * Holds one row's views. The position field is the row the view currently shows, and the
     * watcher added in the constructor reads it on every edit, so one watcher serves whichever row
     * the view is bound to.
     */
    public class ViewHolder {
        //商品图片
        private ImageView user_review_img;
        //商品名称
        private TextView user_review_name_txt;
        //商品类型
        private TextView user_review_type_txt;
        //商品价格
        private TextView user_review_money_txt;
        //商品数量
        private TextView user_review_num_txt;
        //添加图片
        private ImageView imgAdd00;
        private ImageView imgAdd01;
        private ImageView imgAdd02;
        private ImageView imgAdd03;
        private ImageView imgAdd04;
        private TextView item_ur_120_txt;
        private EditText item_ur_edt;
        /**
         * 当前条目的下标
         */
        int position;
        /**
         * 用户评分的RatingBar
         */
        private RatingBar item_ur_ratingbar;
        int[] ratPosition = new int[data.size()];

        public ViewHolder(View convertView) {
            item_ur_120_txt = (TextView) convertView.findViewById(R.id.item_ur_120_txt);
            item_ur_edt = (EditText) convertView.findViewById(R.id.item_ur_edt);
            // The length limit set here is for the row this view is first inflated for; getView
            // sets it again for each row bound to the view.
            item_ur_edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(info.getNum())});
            item_ur_edt.clearFocus();
            item_ur_edt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //查询info的num即为最大允许输入数
                    mMapContent.put(position, s.toString());
                    listPostDataBean.get(position).setContent(s.toString().trim().replaceAll("\\r\\n|\\r|\\n", ""));
                    item_ur_120_txt.setText("您还可以输入" + (data.get(position).getNum() - s.length()) + "字");
                }
            });

        }

    }

    /**
     * Gives each item in data an empty bean at the same index as its row.
     */
    private void initListPostDataBean() {
        if (listPostDataBean.size() > 0) {
            listPostDataBean.clear();
        }
        for (int k = 0; k < data.size(); k++) {
            PostDataBean postDataBean = new PostDataBean();
            listPostDataBean.add(k, postDataBean);
        }
    }

    /**
     * Builds the shared photo-source popup once. Every way of closing it also clears the slide-in
     * animation on ll_popup, so the next tap on an add slot starts that animation afresh.
     */
    private void initPopupWindow() {
        pop = new PopupWindow(context);
        View view = View.inflate(context, R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        //设置布局的宽高
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with a background and outside touches enabled, so a touch outside the popup
        // closes it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.parent);
        // Tapping the popup's root layout closes it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tells the host which row the photo is for before the camera starts, since the
                // capture intent carries no row.
                takePhotoInterface.setTakePhotoPos(selectListviewPosition);
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {//检测sd卡权限
                // On API 23 and later the storage permission is checked at run time. If it is
                // missing, a request goes out with CODE_FOR_WRITE_PERMISSION and the popup stays
                // open, handed to selectPupInterface together with the row.
                if (Build.VERSION.SDK_INT >= 23) {
                    //当前账户是否拥有权限
                    int checkCallPhoneStatus = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkCallPhoneStatus != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
                        selectPupInterface.setSelectPup(pop, ll_popup, selectListviewPosition);
                    } else {
                        // With the permission granted, or below API 23, AlbumActivity starts for
                        // CHOOSE_PICTURE with the row under "listViewSelectPosition", and the
                        // popup closes.
                        Intent intent = new Intent(context, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("listViewSelectPosition", selectListviewPosition);
                        intent.putExtras(bundle);
                        ((UserReviewActivity) context).startActivityForResult(intent, CHOOSE_PICTURE);
                        pop.dismiss();
                        ll_popup.clearAnimation();
                    }
                } else {
                    Intent intent = new Intent(context, AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("listViewSelectPosition", selectListviewPosition);
                    intent.putExtras(bundle);
                    ((UserReviewActivity) context).startActivityForResult(intent, CHOOSE_PICTURE);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
    }

    /**
     * Starts the system camera for TAKE_PICTURE without an output URI; the result arrives in the
     * hosting activity, which received the row through setTakePhotoPos beforehand.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((UserReviewActivity) context).startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Rows themselves cannot be selected or clicked; the rating bar, text box and photo slots
     * inside them still take input.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * xml图片资源转换为bitmap格式
     */
    private Bitmap intToBitamp(int tempBitmap) {
        Resources res = context.getResources();
        InputStream is = res.openRawResource(tempBitmap);
        try {
            BitmapDrawable bmpDraw = new BitmapDrawable(is);
            return bmpDraw.getBitmap();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.w("UserReviewAdapter", e);
            }
        }
    }

    /**
     * Lets the host take over the open popup when the storage permission has to be requested
     * first.
     */
    public interface SelectPupInterface {
        void setSelectPup(PopupWindow pop, LinearLayout ll_popup, int listViewPosition);
    }

    /**
     * Lets the host learn which row a camera photo belongs to.
     */
    public interface TakePhotoInterface {
        void setTakePhotoPos(int listViewPosition);
    }


}
