/*
 * Shows the review summary for the goods item held in GoodsInfoActivity's static goodsInfoBean:
 * counts for all, good, medium, bad and photo reviews, the good-review rate, and a list of
 * reviews. onCreateView finds the views, and onViewCreated fills them and wires up the list
 * adapter. The adapter calls showImg when a review image is tapped, and showImg looks up the image
 * URL by comment and image index and shows it in a centered popup. Tapping the all-reviews text
 * opens AllReviewActivity for GoodsInfoActivity.cg_id.
 */
package com.lanvevo.wentoubao.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.activity.AllReviewActivity;
import com.lanvevo.wentoubao.activity.GoodsInfoActivity;
import com.lanvevo.wentoubao.adapter.ReviewListViewAdapter;
import com.lanvevo.wentoubao.info.GoodsCommentImgInfo;
import com.lanvevo.wentoubao.info.GoodsCommentInfo;
import com.lanvevo.wentoubao.widget.ShowImagePopupWindow;

/**
 * 商品详情评论
 */
public class ReviewFragment extends Fragment implements ReviewListViewAdapter.ShowImgInterface {
    private Application application;

    private TextView review_all_txt, good_review_lv_txt, review_goodreview_txt;

    private TextView review_middlereview_txt, review_badreview_txt, review_showphoto_txt;

    private ListView review_listview;
    /**
     * Kept across onCreateView calls, so the same inflated layout is reused when the fragment's
     * view is requested again.
     */
    public View view;

    public ReviewFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; later calls look up the child views again on the cached layout.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.review_fragment, null);
        }
        review_all_txt = (TextView) view.findViewById(R.id.review_all_txt);
        good_review_lv_txt = (TextView) view.findViewById(R.id.good_review_lv_txt);
        review_goodreview_txt = (TextView) view.findViewById(R.id.review_goodreview_txt);
        review_middlereview_txt = (TextView) view.findViewById(R.id.review_middlereview_txt);
        review_badreview_txt = (TextView) view.findViewById(R.id.review_badreview_txt);
        review_showphoto_txt = (TextView) view.findViewById(R.id.review_showphoto_txt);
        review_listview = (ListView) view.findViewById(R.id.review_listview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setReviewFragmentView();
    }

    private void setReviewFragmentView() {
        // All seven views must be found before anything is bound; if any is missing, the layout
        // stays empty.
        if (review_all_txt != null && review_goodreview_txt != null && review_middlereview_txt != null
                && review_badreview_txt != null && review_showphoto_txt != null && good_review_lv_txt != null
                && review_listview != null) {

            review_all_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AllReviewActivity.class);
                    // AllReviewActivity receives the goods id as the "cg_id" extra.
                    intent.putExtra("cg_id", GoodsInfoActivity.cg_id);
                    startActivity(intent);
                }
            });

            // Counts come straight from the bean; the rate has a percent sign appended, so a rate
            // of 98 shows as 好评率98%.
            review_all_txt.setText("全部评价(" + GoodsInfoActivity.goodsInfoBean.getComment_count() + ")  (查看全部评论)");
            review_goodreview_txt.setText("好评(" + GoodsInfoActivity.goodsInfoBean.getComment_goodcount() + ")");
            review_middlereview_txt.setText("中评(" + GoodsInfoActivity.goodsInfoBean.getComment_incount() + ")");
            review_badreview_txt.setText("差评(" + GoodsInfoActivity.goodsInfoBean.getComment_Badcount() + ")");
            review_showphoto_txt.setText("晒图(" + GoodsInfoActivity.goodsInfoBean.getComment_imagescount() + ")");
            good_review_lv_txt.setText("好评率" + GoodsInfoActivity.goodsInfoBean.getComment_ratecount() + "%");

            ReviewListViewAdapter reviewListViewAdapter = new ReviewListViewAdapter(getActivity(), GoodsInfoActivity.goodsInfoBean, application);
            review_listview.setAdapter(reviewListViewAdapter);
            // Registers this fragment so the adapter can report image taps to showImg.
            reviewListViewAdapter.setShowImg(this);
        }
    }

    @Override
    public void showImg(int firstParent, int secondParent, View parent) {
        String imgUrl = ((GoodsCommentImgInfo) ((GoodsCommentInfo) GoodsInfoActivity.goodsInfoBean.getComment().get(firstParent))
                .getImages().get(secondParent)).getImage();
        initPupWindow(parent, imgUrl);
    }

    /**
     * show图片
     *
     * @param view view
     */
    private void initPupWindow(View view, String imgUrl) {
        // The popup gets the activity's window and is shown centered over the window of the tapped
        // view.
        ShowImagePopupWindow popupWindow = new ShowImagePopupWindow(getActivity(), getActivity().getWindow(), application, imgUrl);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
