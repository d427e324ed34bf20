/*
 * Loads a brand list from the server and shows it in a ListView grouped by first letter, with a
 * side letter bar for jumping. getPinpaiData passes searchander to the request. A reply with what
 * 232 carries a JSONObject, which filledData turns into SortModel rows; the rows are sorted with
 * PinyinComparator and shown through a new SortAdapter. A reply with what 132 switches to the
 * empty layout instead. Tapping a row builds a goods-list URL and sends it through the same
 * handler as message 11, which opens GoodsLists.
 */
package com.galsarel.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.app.GoodsLists;
import com.galsarel.app.R;
import com.galsarel.app.adapter.SortAdapter;
import com.galsarel.app.baseactivity.BaseFragment;
import com.galsarel.app.bean.HotBean;
import com.galsarel.app.bean.SortModel;
import com.galsarel.app.jsbridge.AppHelper;
import com.galsarel.app.jsbridge.DataManager;
import com.galsarel.app.utils.PinyinComparator;
import com.galsarel.app.widgets.SideBar;
import com.galsarel.app.widgets.ValueSelectListener;
import com.galsarel.applipaction.GalsarelApplicaption;
import com.galsarel.apptool.utlis.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据首字母查找的fragment
 */
public class BrandFragment extends BaseFragment {

	/**
	 * Returned by getName and passed as the "sources" extra when GoodsLists is opened.
	 */
	String TAG="BrandFragment";
	/**
	 * Gives filledData the spelling of each brand name. It is assigned after the data request is
	 * issued.
	 */
	private DataManager characterParser;
	private JSONObject json;
	private List<SortModel> SourceDateList;
	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Null until the first 232 reply and rebuilt on each one after that. Both list listeners read
	 * it when they fire.
	 */
	public SortAdapter adapter;
	private ListView sortListView;
	private PinyinComparator pinyinComparator;
	private RelativeLayout select=null;
	
	/**
	 * 数据空的时候显示的layout
	 */
	private LinearLayout null_layout=null;
	private TextView brand_text=null;
	

	public int setLayoutSource() {
		return R.layout.layout_searchbyinitial;
	}

	@Override
	public String getName() {

		return TAG;
	}

	@Override
	public void initViews(View view) {	
		super.initViews(view);
		
		select=(RelativeLayout) view.findViewById(R.id.select);
		null_layout=(LinearLayout) view.findViewById(R.id.brand_null);
		brand_text=(TextView) view.findViewById(R.id.brand_text);

		
		// The request goes out before characterParser, pinyinComparator and sortListView are
		// assigned. The 232 case needs all three, so it depends on the reply being dispatched
		// through searchander's queue after initViews has returned.
		getPinpaiData();	
		// 实例化汉字转拼音类
		characterParser = DataManager.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new ValueSelectListener(){

			public void onValueSelected(String s) {
				try { 
					// 该字母首次出现的位置
					int position;
					// The hot label jumps to row 0. Any other label uses its first character to
					// ask the adapter for that section's first row, and -1 leaves the list where
					// it is. The try block absorbs any exception, for example a tap before adapter
					// exists.
					if (s.equals("热门")) {
						position=0;
					}else {
						position = adapter.getPositionForSection(s.charAt(0));
					}
					if (position != -1) {
						sortListView.setSelection(position);
					}
				} catch (Exception e) {
				}
			}
		});
		
		sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				
				String session=GalsarelApplicaption.getInstance().getConfigManager().getHtmlConf("goods_list");
				// With no "goods_list" config the tap is ignored. Otherwise the row's weburl is
				// joined after "&", so base S and weburl W give "S&W".
				if (session!=null) {
					String DingdanCenterUrl=session+"&"+((SortModel)adapter.getItem(position)).getWeburl();
					// The URL goes to searchander as what 11, and that case does the opening.
					searchander.sendMessage(GalsarelApplicaption.getInstance().getUtils().createMessage(11,DingdanCenterUrl));
				}
				
			}
		});
		
		

	}
	
	/**
	 * 请求服务器获取品牌列表信息
	 */
	public void getPinpaiData() {
		// Replies come back on searchander as what 232 with data or what 132 with a message
		// string.
		GalsarelApplicaption.getInstance().getParseResponseData().getPinpaiData(searchander);
	}

	/**
	 * 发送数据并组织
	 */
	private Handler searchander=new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 232:
				// Each reply rebuilds SourceDateList and the adapter from scratch, so a later
				// reply replaces the list instead of adding to it.
				json=(JSONObject) msg.obj;				
				SourceDateList=filledData(json);				
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				adapter=new SortAdapter(getActivity(), SourceDateList);
				sortListView.setAdapter(adapter);	
				// On data, the letter view is shown and the empty layout hidden. Case 132 does the
				// reverse.
				select.setVisibility(View.VISIBLE);
				null_layout.setVisibility(View.GONE);
				break;
				
			case 11:
				String DingdanCenterUrl=(String) msg.obj;
				if (DingdanCenterUrl!=null) {
					Bundle bundle=new Bundle();
					bundle.putString("url", DingdanCenterUrl);
					bundle.putString("sources", TAG);
					AppHelper.openActivityWithExtras(getActivity(), GoodsLists.class, bundle);
				}
				
				break;
				
			case 132:
				// msg.obj is cast to String and shown as given. The fixed empty text is then set
				// on brand_text.
				String nullversion=(String) msg.obj;
				T.showShort(getActivity(), nullversion);
				select.setVisibility(View.GONE);
				null_layout.setVisibility(View.VISIBLE);
				brand_text.setVisibility(View.VISIBLE);
				brand_text.setText("没有数据啊～");
				break;	

			default:
				break;
			}
			
		
		}
		
	};
	

	/**
	 * 为ListView填充数据
	 * @return
	 */
	private List<SortModel> filledData( JSONObject json){
		// Builds one header row holding all hot brands, then one row for each brand under each
		// letter key found in "brands".
		List<SortModel> mSortList = new ArrayList<SortModel>();		
		List<HotBean> hot= new ArrayList<HotBean>();		
		try {
			 JSONObject data=json.getJSONObject("data");
			//获取品牌列表A-Z
			String[] zimu=SideBar.b;
			for (int i = 0; i < zimu.length; i++) {
			
				// Index 0 of zimu is never looked up in "brands". It reads the "hot" array
				// instead, and every hot brand goes into a single SortModel tagged "@".
				if (i==0) {
					// If "hot" is missing, this throws before any row is added, so the method
					// returns an empty list.
					JSONArray array = data.getJSONArray("hot");
					SortModel sortModel = new SortModel();
					HotBean hotBean;
					
					for (int j = 0; j < array.length(); j++) {
						JSONObject obj = array.getJSONObject(j);
						hotBean = new HotBean();
						hotBean.setBrand_desc(obj.getString("brand_desc"));
						hotBean.setBrand_keyword(obj.getString("brand_keyword"));
						hotBean.setBrand_logo(obj.getString("brand_logo"));
						hotBean.setCname(obj.getString("cname"));
						hotBean.setEname(obj.getString("ename"));
						hotBean.setId(obj.getString("id"));
						hotBean.setImg(obj.getString("img"));
						hotBean.setSort_order(obj.getString("sort_order"));
						
						
						hot.add(hotBean);
					}
					
					sortModel.setSortLetters("@");				
					sortModel.setHotBean(hot);
					mSortList.add(sortModel);
					
				}else {
					// optJSONArray returns null for a letter with no key, and that letter is then
					// skipped.
					JSONObject jsons=data.getJSONObject("brands");
					JSONArray array = jsons.optJSONArray(zimu[i]);
					if (array == null) {
						continue;
					}
					for (int j = 0; j < array.length(); j++) {
						JSONObject obj=array.getJSONObject(j);
						SortModel sortModel = new SortModel();
						sortModel.setName(obj.getString("name"));
						sortModel.setUrl(obj.getString("url"));
						sortModel.setWeburl(obj.getString("weburl"));
						sortModel.setImg(obj.getString("img"));
						// 汉字转换成拼音
						String pinyin = characterParser.getSpelling(array
								.getJSONObject(j).getString("name"));
						// The first character of the spelling, uppercased, becomes the sort letter
						// if it falls in A–Z, and otherwise the letter is "#". For example, a
						// spelling starting with "b" gives "B", and one starting with a digit
						// gives "#".
						String sortString = pinyin.substring(0, 1)
								.toUpperCase();
						// 正则表达式，判断首字母是否是字母
						if (sortString.matches("[A-Z]")) {
							sortModel.setSortLetters(sortString.toUpperCase());
						} else {
							sortModel.setSortLetters("#");	
						}						
						mSortList.add(sortModel);							
					}						
				}			
			}		
			
		} catch (JSONException e) {
			// On any JSON error, parsing stops, a toast is shown, and the rows built so far are
			// still returned. A missing letter array is skipped and does not stop parsing.
			T.showShort(getActivity(), "数据解析错误啦~");
			e.printStackTrace();
		}		
		return mSortList;
	}
	
	
	
}
