/*
 * Shows one store's introduction. onCreate reads the storeId extra, enqueues a query for that
 * store, then looks up the views. Only when the callback gets a successful response with a body
 * whose result is 200 does it load the store picture and logo into the two image views and write
 * the name and phone into the text views. Any other outcome, including a failed call, leaves the
 * layout as it was inflated.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.base.MyApplication;
import com.lanvevo.wentoubao.utils.ShopIntrUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopIntrActivity extends BaseActivity {

	private Button button;
	private ImageView shop_intr_title_img;
	private ImageView shop_intr_user_img;
	private TextView shop_intr_title_txt;
	private TextView shop_intr_name_txt;
	private TextView shop_intr_phone_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shop_intr);
		setMyBtnBack();
		setMyTitle("店铺介绍");
		// getExtras() must not be null, so the caller has to put at least one extra; a missing
		// storeId key becomes an empty string.
		String storeId = getIntent().getExtras().getString("storeId", "");
		// The query is enqueued before initViews. This works because Retrofit on Android runs the
		// callback later on the main thread, after onCreate has set the view fields.
		initJson(storeId);
		initViews();
		
	}
	private void initViews() {
		button = (Button)findViewById(R.id.button);
		// The layout includes a button that this screen hides.
		button.setVisibility(View.GONE);
		
		//店铺形象图
		shop_intr_title_img = (ImageView)findViewById(R.id.shop_intr_title_img);
		
		//店铺logo
		shop_intr_user_img = (ImageView)findViewById(R.id.shop_intr_user_img);

		//店铺标题显示
		shop_intr_title_txt = (TextView)findViewById(R.id.shop_intr_title_txt);
		
		//店铺名称显示
		shop_intr_name_txt = (TextView)findViewById(R.id.shop_intr_name_txt);
		
		//联系方式
		shop_intr_phone_txt = (TextView)findViewById(R.id.shop_intr_phone_txt);
	}
	private void initJson(String storeId) {
		
		MyApplication.apiService.queryShopIntr(storeId).enqueue(new Callback<ShopIntrUtils>() {
			
			@Override
			public void onResponse(Call<ShopIntrUtils> call,
					Response<ShopIntrUtils> response) {
				if (response.isSuccessful() && response.errorBody() == null) {
					if (response.body() != null) {
						if (response.body().result == 200) {
							ShopIntrUtils shopIntrUtils = response.body();
							//店铺形象图
							ImageLoader.getInstance().displayImage("http://images.example/" + shopIntrUtils.pic, shop_intr_title_img, MyApplication.options);

							//店铺logo图
							ImageLoader.getInstance().displayImage("http://images.example/" + shopIntrUtils.logo, shop_intr_user_img, MyApplication.options);
							//店铺标题显示
							shop_intr_title_txt.setText(shopIntrUtils.name);
							//店铺名称显示
							shop_intr_name_txt.setText(shopIntrUtils.name);
							//联系方式
							shop_intr_phone_txt.setText(shopIntrUtils.mobile);
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ShopIntrUtils> call, Throwable t) {
				
			}
		});
		
	}
}
