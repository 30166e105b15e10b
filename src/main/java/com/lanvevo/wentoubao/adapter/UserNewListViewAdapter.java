/*
 * Backs a swipe-to-reveal list of news items: generateView inflates each row and wires its swipe
 * behaviour, then fillValues binds the title, date and content of the NewsBean at that position.
 * Only one row is meant to stay open, both through the item manager's Single mode and by closing
 * other open rows when one opens. Tapping a row's delete text hands its position to the callback
 * registered through setDelete, so setDelete must be called before any delete text is tapped.
 */
package com.lanvevo.wentoubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.bean.NewsBean;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public class UserNewListViewAdapter extends BaseSwipeAdapter {

    private Context context;
    /**
     * Raw list whose elements are cast to NewsBean in fillValues; its size drives getCount.
     */
    private List list;
    private DeleteUserNewsInterface deleteUserNewsInterface;

    public UserNewListViewAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        // Single mode asks the swipe item manager to track one open row at a time.
        mItemManger.setMode(Attributes.Mode.Single);
    }

    public void setDelete(DeleteUserNewsInterface deleteUserNewsInterface){
        this.deleteUserNewsInterface = deleteUserNewsInterface;
    }
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.item_user_news_swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_user_news_listview, null);
        // getSwipeLayoutResourceId ignores its argument and returns item_user_news_swipe, so this
        // finds the row's SwipeLayout by that id.
        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(R.id.item_user_news_swipe));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                // close every other open item
                List<Integer> openItems = getOpenItems();
                for (int i = 0; i < openItems.size(); i++) {
                    // Skips the row that just opened; for example, opening row 3 while rows 1 and
                    // 3 are listed as open closes only row 1.
                    if (position != openItems.get(i)){
                        closeItem(openItems.get(i));
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        ImageView img = (ImageView) convertView.findViewById(R.id.item_user_news_img);
        TextView timeTxt = (TextView) convertView.findViewById(R.id.item_user_news_time_txt);
        TextView nameTxt = (TextView) convertView.findViewById(R.id.item_user_news_name_txt);
        TextView contentTxt = (TextView) convertView.findViewById(R.id.item_user_news_content_txt);
        ImageView oImg = (ImageView) convertView.findViewById(R.id.item_user_news_o_img);
        // The cast throws ClassCastException if the list holds anything other than a NewsBean.
        NewsBean newsBean = (NewsBean) list.get(position);
        nameTxt.setText(newsBean.getNewsTitle());
        timeTxt.setText(newsBean.getNewsDate());
        contentTxt.setText(newsBean.getNewsContent());
        convertView.findViewById(R.id.item_user_news_delete_txt)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound; removing the item is left
                // to the callback.
                deleteUserNewsInterface.deleteUserNews(position);
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a row's id changes when an item before it is removed.
        return position;
    }

    public interface DeleteUserNewsInterface {
        void deleteUserNews(int position);
    }
}
