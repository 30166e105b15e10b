/*
 * Renders recommended stores in a grid, one cell per store. Each cell shows the store name, a
 * label for its store type, and a nested grid of the store's goods images. Taps are not handled
 * here but forwarded through RecommendClickInterface. Tapping the store area reports the store id.
 * Tapping a goods image reports the store id plus that item's code and category id, relayed from
 * RecommendShopNsgvAdapter. The listener is read at tap time, so setRecommendClik must be called
 * before the user can tap.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.HomeOtherStoreDataBean;
import com.lanvevo.wentoubao.info.HomeOtherStoreGoodsInfo;

import java.util.List;

public class RecommendShopGridViewAdapter extends BaseAdapter {
    private Context context;
    private MyApplication myApplication;
    private List<HomeOtherStoreDataBean > data;
    private RecommendClickInterface recommendClickInterface;
    public RecommendShopGridViewAdapter(Context context, List<HomeOtherStoreDataBean> data, Application application) {
        this.context = context;
        myApplication = (MyApplication)application;
        this.data=data;
    }

    @Override
    public int getCount() {
        // A null list yields zero cells.
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView=View.inflate(context, R.layout.item_home_recommend_shop_gridview,null);
            holder.item_recommendshop_txt=(TextView)convertView.findViewById(R.id.item_recommendshop_txt);
            holder.item_recommendshop_shop_txt=(TextView)convertView.findViewById(R.id.item_recommendshop_shop_txt);
            holder.item_recommendshop_shop_rl=(RelativeLayout)convertView.findViewById(R.id.item_recommendshop_shop_rl);
            holder.item_nsgv=(GridView)convertView.findViewById(R.id.item_recommendshop_nsgv);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Declared final so the listeners built below read the store of the row they were created
        // for; each rebind replaces them.
        final  HomeOtherStoreDataBean bean=data.get(position);
        final int is_self=bean.getData().getIs_self();
        // The store name is wrapped in slashes, so a name of Foo displays as /Foo/.
        holder.item_recommendshop_txt.setText("/"+bean.getData().getStorename()+"/");
        holder.item_recommendshop_shop_txt.setText(shopType(is_self));
        holder.item_recommendshop_shop_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入商家主页
                recommendClickInterface.recommendToShop(bean.getData().getStoreid());
            }
        });
        final List<HomeOtherStoreGoodsInfo> goods= bean.getData().getGoods();
        // A new nested adapter is built on every bind, so the goods grid always reflects this
        // store's own goods list and click handling.
        final RecommendShopNsgvAdapter adapter =new RecommendShopNsgvAdapter(context,goods,myApplication);
        holder.item_nsgv.setAdapter(adapter);
        adapter.setImgClick(new RecommendShopNsgvAdapter.ImgClickInterface() {
            @Override
            public void imgClick( String code, String cgId) {
                //进入商品详情页
                 recommendClickInterface.recommendToGoodsInfo(bean.getData().getStoreid(), code, cgId);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        private TextView item_recommendshop_txt,item_recommendshop_shop_txt;
        private RelativeLayout item_recommendshop_shop_rl;
        private GridView item_nsgv;
    }

    /**
     * Maps the numeric store type to a display label. The values 3 and 2 each have their own
     * label, and every other value, including 0 or unknown codes, falls back to the third label.
     */
    private String shopType(int is_self){
        String shop;
        if (is_self==3){//平台 3
            shop=  "平台";
        }else if (is_self==2){//自营 2
            shop= "自营";
        }else {//加盟
            shop= "加盟";
        }
        return shop;
    }

    public void setRecommendClik(RecommendClickInterface recommendClickInterface){
        this.recommendClickInterface=recommendClickInterface;
    }

    public interface RecommendClickInterface{
        void recommendToShop( String storeId);
        void recommendToGoodsInfo( String storeId,String code,String id);
    }
}
