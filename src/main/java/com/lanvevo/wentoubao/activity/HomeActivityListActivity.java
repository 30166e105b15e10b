/*
 * Shows the goods of one activity column in a grid. The "id" extra has the form
 * "activityId|columnId"; it is split, page 1 is requested, and a result-200 reply sets the title
 * and fills the grid from the info data map. Tapping a cell opens goods details with that item's
 * store id, code and cg id.
 */
package com.lanvevo.wentoubao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanvevo.wentoubao.R;
import com.lanvevo.wentoubao.adapter.HomeActivityListGridViewAdapter;
import com.lanvevo.wentoubao.bean.HomeActivityListBean;
import com.lanvevo.wentoubao.info.HomeActivityInfoDataInfo;
import com.lanvevo.wentoubao.utils.HomeActivityListUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页列表展开界面
 * 
 */
public class HomeActivityListActivity extends BaseActivity  {

	private GridView mGridView;//
	private Gson gson = new Gson();
	private String activityId;
	private String columnId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_list);
		application.addGoodsListActivity(this);
		setMyBtnBack();
		// Defaults to "" when the key is missing, though the extras Bundle must exist.
		String ids = getIntent().getExtras().getString("id", "");
		initViews(ids);
		// Runs after initViews because the two id fields are set there; if ids was empty, both are
		// still null here.
		initJson(activityId, 1, columnId);
	}

	/**
	 * controls
	 */
	private void initViews(String ids) {
		if (!ids.isEmpty()) {
			// The pipe is escaped because split takes a regex, where a bare "|" means alternation;
			// "12|5" gives ["12", "5"].
			String[] splitId = ids.split("\\|");
			activityId = splitId[0];
			columnId = splitId[1];
		}
		mGridView = (GridView) findViewById(R.id.activitylist_gridview);
	}
	
	/**
	 * 解析json数据
	 */
	private void initJson(String activityId, int index, String columnId) {
		application.apiService.queryHomeActiviyList(activityId, index, columnId).enqueue(new Callback<HomeActivityListUtils>() {

			@Override
			public void onResponse(Call<HomeActivityListUtils> call, Response<HomeActivityListUtils> response) {
				if (response.isSuccessful() && response.errorBody()==null) {
					HomeActivityListUtils body = response.body();//json 主体
					// Unlike the other pages, no network check is made before this request, and a
					// failed call does nothing.
					if (body.result == 200) {
						HomeActivityListBean listBean = gson.fromJson(body.data.toString(), HomeActivityListBean.class);//列表基本信息
						initAdapter(listBean);
					}
				}
			}

			@Override
			public void onFailure(Call<HomeActivityListUtils> call, Throwable t) {
				
			}
		});
	}
	
	private void initAdapter(HomeActivityListBean listBean) {
		setMyTitle(listBean.getInfo().getName());
		final List<HomeActivityInfoDataInfo> infoDataList = new ArrayList<HomeActivityInfoDataInfo>();
		// Map values are copied in iteration order; the grid adapter and the click handler share
		// this list, so a position means the same item in both.
		for (Map.Entry<String, HomeActivityInfoDataInfo> infoData : listBean.getInfo().getData().entrySet()) {
			infoDataList.add(infoData.getValue());
		}
		HomeActivityListGridViewAdapter adapter = new HomeActivityListGridViewAdapter(HomeActivityListActivity.this, infoDataList, getApplication());
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String code = infoDataList.get(position).getCode();
				String store_id = infoDataList.get(position).getStore_id();
				infoDataList.get(position).getId();
				String cg_id = infoDataList.get(position).getCg_id();
				toGoodsInfo(store_id,code,cg_id);
			}
		});
	}
	
}
