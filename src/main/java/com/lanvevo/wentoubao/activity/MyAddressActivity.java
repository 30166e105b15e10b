/*
 * Lists the user's delivery addresses. From the list the user can delete an address, mark one as
 * default, edit one, or add one, and when the screen was opened with address "order", tapping a
 * row returns that address to the caller. onResume reloads the list each time the screen appears,
 * or sends the user to login. Each reply is parsed into a MyAddressBean, items flagged as default
 * are pre-checked, and a new MyAddressAdapter is bound with this activity as all four of its
 * callback listeners. Server results equal to Utils.str261 or str262 send the user to login.
 * Visibility switches among the list, the address_q_rl panel, and the address_qnet_rl no-network
 * panel.
 */
package com.lanvevo.wentoubao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.MyAddressAdapter;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.bean.MyAddressBean;
import com.lanvevo.wentoubao.info.MyAddressDataInfo;
import com.lanvevo.wentoubao.utils.AddressDeleteUtil;
import com.lanvevo.wentoubao.utils.AddressSetDefaultUtil;
import com.lanvevo.wentoubao.utils.AddressUtils;
import com.lanvevo.wentoubao.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 地址
 */
public class MyAddressActivity extends BaseActivity implements
	MyAddressAdapter.DeleteItemInterface, View.OnClickListener,
	MyAddressAdapter.EditItemInterface,  MyAddressAdapter.CheckBoxStateInterface,MyAddressAdapter.SeleteRlInterface {

	private MyAddressAdapter myAddressAdapter;// 自定义的Adapter
	/**
	 * List from the most recent load with result 200; seleterl indexes into it, so it stays null
	 * until such a load has finished.
	 */
	private List<MyAddressDataInfo>data;
	private ListView mListView;
	private Gson gson = new Gson();
	/**
	 * The delete confirmation dialog, replaced with a new one on every delete request.
	 */
	private AlertDialog alert;
	private Button address_new_btn;
	private RelativeLayout address_q_rl;
	private RelativeLayout address_qnet_rl;
	/**
	 * Value of the "address" extra; only "order" makes a row tap return the chosen address.
	 */
	private String address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		// getExtras() is dereferenced directly, so every launching intent must carry the "address"
		// extra.
		address = getIntent().getExtras().getString("address");
		initViews();
		setMyTitle("收货地址");
		setMyBtnBack();
	}

	@Override 
	protected void onResume() {
		super.onResume();
		if (NetIsOK(MyAddressActivity.this)) {
			// When getLoginState() returns true, the user is sent to login and nothing is loaded.
			if (getLoginState()) {
				goLogin();
			} else {
				initUserToken();
				// Because this runs in onResume, the list is fetched again whenever the user comes
				// back from the add or edit screens, so their changes show up.
				initJsonData(userId, userToken);
				
				// 网络可用
				address_qnet_rl.setVisibility(View.GONE);
				address_new_btn.setVisibility(View.VISIBLE);
		 	}
		} else {// 网络不可用
			address_qnet_rl.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			address_q_rl.setVisibility(View.GONE);
			address_new_btn.setVisibility(View.GONE);
		}

	}

	private void initViews() {
		mListView = (ListView) findViewById(R.id.my_address_listview);
		address_q_rl = (RelativeLayout) findViewById(R.id.address_q_rl);
		address_qnet_rl = (RelativeLayout) findViewById(R.id.address_qnet_rl);
		address_new_btn = (Button) findViewById(R.id.address_new_btn);
		address_new_btn.setOnClickListener(this);
	}

	/**
	 * A new adapter is built for every successful load instead of updating the old one, and this
	 * activity is registered for its delete, edit, checkbox and row-select callbacks.
	 */
	private void initEvens(MyAddressBean addressBean) {
		myAddressAdapter = new MyAddressAdapter(MyAddressActivity.this,
				addressBean,getApplication());
		myAddressAdapter.setDeleteItem(this);
		myAddressAdapter.setEdtiItem(this);
		myAddressAdapter.setCheckBoxState(this);
		myAddressAdapter.setSeleteRl(this);
		myAddressAdapter.notifyDataSetChanged();
		mListView.setAdapter(myAddressAdapter);
	}

	private void initJsonData(String userid, String token) {
		MyApplication.apiService.queryAddress(userid, token).enqueue(new Callback<AddressUtils>() {

			// Failures show a message, and the views keep whatever state they already had.
			@Override
			public void onFailure(Call<AddressUtils> call, Throwable t) {
				toastMessage("当前网络不可用,请稍后重试");
				
			}

			@Override
			public void onResponse(Call<AddressUtils> call, Response<AddressUtils> response) {
				// The network is checked again when the reply arrives; if it has dropped, the
				// no-network panel replaces the list even though a reply came back.
				if(NetIsOK(MyAddressActivity.this)==true){
					address_qnet_rl.setVisibility(View.GONE);
		 			address_new_btn.setVisibility(View.VISIBLE);
					if(response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
						AddressUtils addressUtils = response.body();
						// A body whose address field is null leaves every view as it was.
						if (addressUtils.address!=null) {
							MyAddressBean addressBean = gson.fromJson(
									addressUtils.address.toString(),MyAddressBean.class);
							if(addressBean.getResult()==200){//result为200时，返回用户地址数据信息
								data=addressBean.getData();
								mListView.setVisibility(View.VISIBLE);
								address_q_rl.setVisibility(View.GONE);
								// The default flags must be set before initEvens builds the
								// adapter, so the first draw already shows the default address as
								// checked.
								checkBoxJsonState(addressBean);
								initEvens(addressBean);
							}else{
								if (addressBean.getResult()==Utils.str261||addressBean.getResult()==Utils.str262) {
									goLogin();
								}else{
									// Any result other than 200 or the two login codes hides the
									// list and shows address_q_rl.
									mListView.setVisibility(View.GONE);
									address_q_rl.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				}else{
					address_qnet_rl.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					address_q_rl.setVisibility(View.GONE);
					address_new_btn.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Marks each item whose is_default is "1" as chosen; the other items keep the chosen value
	 * they were parsed with.
	 */
	private void checkBoxJsonState(MyAddressBean addressBean) {
		for (int i = 0; i < addressBean.getData().size(); i++) {
			if (addressBean.getData().get(i).getIs_default().equals("1")) {
				addressBean.getData().get(i).setChoosed(true);
			}
		}
	}

	// 删除一项地址时的接口
	@Override
	public void deleteItem(final int currentPosition, final MyAddressBean addressBean) {
		alert = new AlertDialog.Builder(this).create();
		alert.setTitle("操作提示");
		alert.setMessage("您确定要删除此地址吗?");
		// 按下取消按钮
		alert.setButton(
			AlertDialog.BUTTON_NEGATIVE,
			"取消",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
							int which) {
					return;
				}
			});
		// 按下确定按钮
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// The id is read only when the user confirms, from the bean the adapter
						// passed in; for example, position 2 deletes the third address in that
						// bean.
						String idDelete = addressBean.getData().get(currentPosition).getId();
						
						// Reloads userId and userToken from storage; the reload after a successful
						// delete reuses these same fields.
						initUserToken();
						deleteAddressJson(userId, userToken, idDelete);
					}
				});
		alert.show();
	}

	// delete数据
	private void deleteAddressJson(String userid, String token, String id) {
		MyApplication.apiService.queryDeleteAddress(userid,token,id).enqueue(new Callback<AddressDeleteUtil>() {

			@Override
			public void onFailure(Call<AddressDeleteUtil> call, Throwable t) {
				toastMessage("当前网络不可用,请稍后重试");
				
			}

			@Override
			public void onResponse(Call<AddressDeleteUtil> call, Response<AddressDeleteUtil> response) {
				if(response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
					AddressDeleteUtil addressDelete = response.body();
					// The server's message is shown for every parsed reply, whether the delete
					// succeeded or not.
					toastMessage(addressDelete.usermessge);
					if (addressDelete.result==200) {
						// After a successful delete, the whole list is fetched again and a new
						// adapter replaces the old one.
						initJsonData(userId, userToken);
					}else{
						if (addressDelete.result==Utils.str261||addressDelete.result==Utils.str262) {
							goLogin();
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_new_btn:
			startActivity(new Intent(MyAddressActivity.this,AddAddressActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void editItem(int currentPosition, MyAddressBean addressBean) {
		// The editor receives the address id under the "id" extra.
		toActivity(EditAddressActivity.class, "id", addressBean.getData().get(currentPosition).getId());
	}

	// 设置为默认地址
	@Override
	public void cbIsChecked(int currentPosition, boolean isChecked,
			MyAddressBean addressBean) {
		// Every item is unchecked and then the tapped one is checked, whatever isChecked says, so
		// exactly one item is marked locally; with three items, tapping position 1 gives false,
		// true, false.
		Log.i("sss---", "ss");
		//首页刷新
		Utils.ifRefreshHomePageFragment = true;
		List<MyAddressDataInfo> addr = addressBean.getData();
		//将每一项的选中状态置为false
		for (int j = 0; j < addr.size(); j++) {
			
			addr.get(j).setChoosed(false);
		}
		//当前项保持选中
		addr.get(currentPosition).setChoosed(true);
		//提交默认地址
		initUserToken();
		// The request is sent only when the box was checked. The list redraws before
		// any reply, and a failure reloads the list from the server.
		if (isChecked) {
			setDefaultAddress(userId, userToken, addr.get(currentPosition).getId());
		}
		myAddressAdapter.notifyDataSetChanged();
	}

	// 默认地址json
	private void setDefaultAddress(String userid, String token, String addressid) {
		MyApplication.apiService.querySetDefaultAddress(userid, token, addressid).enqueue(new Callback<AddressSetDefaultUtil>() {

			@Override
			public void onFailure(Call<AddressSetDefaultUtil> call, Throwable t) {
				toastMessage("当前网络不可用,请稍后重试");
				initJsonData(userId, userToken);
				
			}

			@Override
			public void onResponse(Call<AddressSetDefaultUtil> call, Response<AddressSetDefaultUtil> response) {
				if(response.isSuccessful()&&response.errorBody()==null&&response.body()!=null){
					AddressSetDefaultUtil addressSetDefault = response.body();
					// Results other than the login codes, including rejections, leave the locally
					// checked item as it is and do not reload the list.
					if (addressSetDefault.result== Utils.str261||addressSetDefault.result==Utils.str262) {
						goLogin();
					}
				}
			}
		});
	}

	@Override
	public void seleterl(int currentPosition) {
		// In any mode other than "order", tapping a row does nothing.
		if(address.equals("order")){//跳入地址时页面为order时,返回选择地址
			Intent intent = new Intent();
    		// currentPosition indexes data, the same list the current adapter was built from, and
    		// five fields of that address are returned with RESULT_OK.
    		intent.putExtra("adrId", data.get(currentPosition).getId());
    		intent.putExtra("adraddress",data.get(currentPosition).getAddress());
    		intent.putExtra("adrname",data.get(currentPosition).getConsignee());
    		intent.putExtra("adrdetail", data.get(currentPosition).getDetail());
    		intent.putExtra("adrmobile", data.get(currentPosition).getMobile());
    		setResult(Activity.RESULT_OK, intent);
			finish();
			toastMessage("已选择该地址");
		}
	}
}
