/*
 * Lists the user's delivery addresses from a MyAddressBean, one row per entry in bean.getData(),
 * showing consignee, phone and address. Row actions go to four callbacks: delete, edit,
 * default-address checkbox, and a tap on the row body. Delete, edit and the checkbox receive the
 * position and the whole bean, while the row tap receives only the position. Ticking the box
 * writes the state into the MyAddressDataInfo through setChoosed, so rebinding restores it. Every
 * callback setter has to be called before rows are tapped, because the listeners call the
 * callbacks directly.
 */
package com.lanvevo.wentoubao.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyAddressBean;
import com.lanvevo.wentoubao.info.MyAddressDataInfo;

/**
 * 我的收货地址的适配器
 */
public class MyAddressAdapter extends BaseAdapter {
    private Context context;
    private MyAddressBean bean;
    private MyApplication myApplication;

    /**
     * The Application is cast to MyApplication. Passing any other Application type throws
     * ClassCastException here.
     */
    public MyAddressAdapter(Context context, MyAddressBean bean, Application application) {

        this.context = context;
        this.bean = bean;
        this.myApplication = (MyApplication)application;
    }


    //删除地址
    private DeleteItemInterface deleteItemInterface;
    public void setDeleteItem(DeleteItemInterface get) {
        deleteItemInterface = get;
    }
    public interface DeleteItemInterface {
        void deleteItem(int position, MyAddressBean bean);
    }
    //编辑地址
    private EditItemInterface editItemInterface;
    public void setEdtiItem(EditItemInterface get) {
        editItemInterface = get;
    }
    public interface EditItemInterface {
        void editItem(int position, MyAddressBean bean);
    }

    //设置默认地址
    private CheckBoxStateInterface checkBoxStateInterface;
    public void setCheckBoxState(CheckBoxStateInterface get) {
        checkBoxStateInterface = get;
    }
    public interface CheckBoxStateInterface {
        void cbIsChecked(int position, boolean isChecked, MyAddressBean bean);
    }

    private SeleteRlInterface seleteRlInterface;
    public void setSeleteRl(SeleteRlInterface get) {
        seleteRlInterface = get;
    }
    public interface SeleteRlInterface {
        void seleterl(int position);
    }


    @Override
    public int getCount() {
        // A bean with no data list counts as zero rows.
        if (bean.getData()==null){
            return  0 ;
        }
        return bean.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return bean.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHodler;

        if(convertView==null){
            viewHodler = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_my_address_listview, null);
            viewHodler.address_username_txt =
                    (TextView) convertView.findViewById(R.id.address_username_txt);
            viewHodler.address_userphone_txt =
                    (TextView) convertView.findViewById(R.id.address_userphone_txt);
            viewHodler.address_info_txt =
                    (TextView) convertView.findViewById(R.id.address_info_txt);


            viewHodler.address_rl = (RelativeLayout) convertView.findViewById(R.id.address_rl);
            viewHodler.address_delete_txt =
                    (TextView) convertView.findViewById(R.id.address_delete_txt);
            viewHodler.address_edit_txt =
                    (TextView) convertView.findViewById(R.id.address_edit_txt);
            viewHodler.address_cb_txt =
                    (TextView) convertView.findViewById(R.id.address_cb_txt);
            viewHodler.address_cb = (CheckBox) convertView.findViewById(R.id.address_cb);

            convertView.setTag(viewHodler);
        }else {
            viewHodler = (ViewHolder)convertView.getTag();
        }

        viewHodler.address_username_txt.setText(bean.getData().get(position).getConsignee());
        viewHodler.address_userphone_txt.setText(bean.getData().get(position).getMobile());
        // Address and detail are joined with one space; "A" and "B" show as "A B".
        viewHodler.address_info_txt.setText(bean.getData().get(position).getAddress() + " "
                + bean.getData().get(position).getDetail());

        // Listeners are replaced on every bind, so the captured position always matches the row
        // currently shown.
        viewHodler.address_delete_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItemInterface.deleteItem(position,bean);
            }
        });

        viewHodler.address_edit_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editItemInterface.editItem(position,bean);
            }
        });
        final MyAddressDataInfo myAddressDataInfo = bean.getData().get(position);
        // Restores the tick from the data item. Because the box reports through an OnClickListener
        // rather than a change listener, this programmatic setChecked does not reach the callback.
        viewHodler.address_cb.setChecked(myAddressDataInfo.isChoosed());
        viewHodler.address_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tick in the data item so the next bind of this position shows the
                // same state.
                myAddressDataInfo.setChoosed(((CheckBox) v).isChecked()); // 记录用户勾选 状态
                checkBoxStateInterface.cbIsChecked(position,(((CheckBox) v).isChecked()),bean);
            }
        });

        // The label beside the box uses theme_color when the box is checked and color_999999
        // otherwise.
        viewHodler.address_cb_txt
                .setTextColor(context.getResources().getColor(viewHodler.address_cb.isChecked() ?
                        R.color.theme_color : R.color.color_999999));

        // A row bound with its box checked has the box disabled, so tapping cannot untick it. A
        // box the user has just ticked stays enabled until its row is bound again.
        if (viewHodler.address_cb.isChecked()){
            viewHodler.address_cb.setEnabled(false);
        }else {
            viewHodler.address_cb.setEnabled(true);
        }

        // A tap on the row body reports only the position.
        viewHodler.address_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seleteRlInterface.seleterl(position);
            }
        });

        return convertView;
    }

    /**
     * Holds the eight child views of an address row.
     */
    public class ViewHolder {
        private TextView address_username_txt;
        private TextView  address_userphone_txt;
        private TextView  address_info_txt;
        private TextView address_delete_txt;
        private TextView address_edit_txt;
        private CheckBox address_cb;
        private TextView address_cb_txt;
        private RelativeLayout address_rl;
    }
}
