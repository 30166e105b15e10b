/*
 * Lists the news messages stored by PushUtils in a swipeable list, with a placeholder layout when
 * there are none. Messages are loaded once before the views are built, and the same list object is
 * handed to the adapter. Deletes come back through the adapter's callback. They remove the item,
 * save the remaining list through PushUtils, and refresh both the list and the placeholder.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.UserNewListViewAdapter;
import com.lanvevo.wentoubao.bean.NewsBean;
import com.lanvevo.wentoubao.jpush.PushUtils;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public class UserNewsActivity extends BaseActivity implements UserNewListViewAdapter.DeleteUserNewsInterface {

    private List<NewsBean> newsList;
    private ListView mListView;
    private UserNewListViewAdapter adapter;
    private RelativeLayout user_news_q_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_news);

        setMyBtnBack();
        setMyTitle("消息");

        // Must run before initViews, which reads newsList's size and passes the list to the
        // adapter.
        initData();
        initViews();
    }

    private void initData() {
        newsList = PushUtils.getNews(this);
        Log.i("UserNewsActivity", "dev: ----" + newsList.size());
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.user_news_listview);
        user_news_q_rl = (RelativeLayout) findViewById(R.id.user_news_q_rl);
        checkView(newsList.size());
        adapter = new UserNewListViewAdapter(this, newsList);
        // Multiple mode lets several rows stay swiped open at the same time.
        adapter.setMode(Attributes.Mode.Multiple);
        adapter.setDelete(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void deleteUserNews(int position) {
        // The position comes from the adapter. The remaining list is saved as a whole, and open
        // rows are closed before the list is redrawn.
        newsList.remove(position);
        PushUtils.deleteNews(this, newsList);
        adapter.closeAllItems();
        adapter.notifyDataSetChanged();
        checkView(newsList.size());
    }

    // Shows the list when there are news, otherwise the empty placeholder
    private void checkView(int num) {
        if (num > 0) {
            user_news_q_rl.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
            user_news_q_rl.setVisibility(View.VISIBLE);
        }
    }
}
