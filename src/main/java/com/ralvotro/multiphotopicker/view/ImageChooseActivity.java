/*
 * Lets the user pick images from the list passed in the intent, tracking picks in a map keyed by
 * imageId. It mirrors those picks in a second grid that uses ImagePublishAdapter in mode 2.
 * Finishing copies the picks into the static lp. When the "Picture" param is "1", it then starts
 * Crop_Activity with the first pick and allows only one image; otherwise it broadcasts IMAGEITEM.
 * A VGOPLAY_1 broadcast closes the screen, with the receiver registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ralvotro.multiphotopicker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvotro.multiphotopicker.adapter.ImageGridAdapter;
import com.ralvotro.multiphotopicker.adapter.ImagePublishAdapter;
import com.ralvotro.multiphotopicker.model.ImageItem;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.crop.view.Crop_Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity {

	private String mBucketName;
	/**
	 * This is the selection cap outside crop mode, read from "can_add_image_size" with a default
	 * of 5.
	 */
	private int availableSize;
	private GridView mGridView;
	private ImageGridAdapter mAdapter;
	private File mTempDir;
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Keying by imageId counts an image once however often it is tapped, but the values come back
	 * in hash order, not tap order.
	 */
	private HashMap<String, ImageItem> selectedImgs = new HashMap<String, ImageItem>();
	private Button mFinishBtn;
	private TextView mBucketNameTv,cancelTv;
	/**
	 * This is filled from selectedImgs when the finish button is pressed, and it is static so the
	 * picks outlive this instance.
	 */
	public static List<ImageItem> lp;
	private PopupWindow exit_poPopupWindow;
	private View view;
	private ImagePublishAdapter mAdapter_two;
	private GridView gridview_two;
	List<ImageItem> mDataList_two = null;
	ImageItem item;
	ImageView phone_back_te;
	private int mposition;

	   private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            if (action.equals(Other.VGOPLAY_1)) {
	                  finish();
	            }
	            }
	    };
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.VGOPLAY_1));
		// The unchecked cast trusts the caller to pass a serializable list of ImageItem; a missing
		// extra falls back to an empty list.
		mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");

		if (mDataList == null) {
			mDataList = new ArrayList<ImageItem>();
		}

		mBucketName = getIntent().getStringExtra("buck_name");

		if (TextUtils.isEmpty(mBucketName)) {
			mBucketName = "请选择";
		}
		availableSize = getIntent().getIntExtra("can_add_image_size", 5);
		phone_back_te = ((ImageView)findViewById(R.id.title_bar).findViewById(R.id.phone_back_te));
		phone_back_te.setVisibility(View.VISIBLE);
		// The title-bar back arrow returns to the bucket chooser and closes this screen.
		phone_back_te.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ImageBucketChooseActivity.class);
				startActivity(intent);
				ImageChooseActivity.this.finish();
			}
		});
		initView();

		initListener();
		// This builds the confirmation popup and wires its listeners once; building it does not
		// display it.
		showPopupWindow2();
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");

		if (!mTempDir.exists()) {
			mTempDir.mkdirs();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
	    unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	
	private void initView() {
		mBucketNameTv = (TextView) findViewById(R.id.title);
		mBucketNameTv.setText(mBucketName);
		mGridView = (GridView) findViewById(R.id.gridview);
		gridview_two = (GridView) findViewById(R.id.gridview_two);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImageGridAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mFinishBtn = ((Button) findViewById(R.id.finish_btn));
		cancelTv  = (TextView) findViewById(R.id.action);

		mAdapter.notifyDataSetChanged();
	}

	private void initListener() {
		mFinishBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// This takes a fresh snapshot of the selected values, so lp is never null here and
				// is empty when nothing is picked.
				lp = new ArrayList<ImageItem>(selectedImgs.values());
				
				
				
				// In crop mode, an empty selection shows a toast and returns without finishing.
				// Otherwise the first pick's path is stored both as a param and in
				// Other.Photograph_uri before this screen finishes.
				if ("1".equals(getParam("Picture", "0"))) {
					try {
						if(lp != null && lp.size() > 0){
							Intent intent = new Intent(ImageChooseActivity.this,Crop_Activity.class);
							startActivity(intent);
							setParam("Photograph_uri", lp.get(0).sourcePath);
							Other.Photograph_uri = lp.get(0).sourcePath;
						}
						else{
							makeToast("你还没选择照片");
							return ;
						}
					} catch (IndexOutOfBoundsException e) {
						
					}
				} else {
					// Outside crop mode nothing is passed in the intent; the picks are left in lp.
					Intent intent = new Intent(Other.IMAGEITEM);
					sendBroadcast(intent);
				}
				finish();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The preview list is rebuilt from selectedImgs on every tap, so it always matches
				// the map after the change.
				mDataList_two = new ArrayList<ImageItem>();
				item = mDataList.get(position);

				if (item.isSelected) {
					item.isSelected = false;
					selectedImgs.remove(item.imageId);
					mDataList_two.addAll(new ArrayList<ImageItem>(selectedImgs.values()));
					mAdapter_two = new ImagePublishAdapter(ImageChooseActivity.this, mDataList_two, 2);
					gridview_two.setAdapter(mAdapter_two);
				} else {
					// The cap is 1 in crop mode and availableSize otherwise. For example, with
					// availableSize 3 and 3 already picked, a fourth tap shows the toast and
					// returns before any state changes.
					if ("1".equals(getParam("Picture", "0"))) {
						if (selectedImgs.size() >= 1) {
							Other.ToastShow("最多选择1张图片", ImageChooseActivity.this, 0, 1);
							return;
						}
					} else {
						if (selectedImgs.size() >= availableSize) {
							Other.ToastShow("最多选择" + availableSize + "张图片", ImageChooseActivity.this, 0, 1);
							return;
						}
					}
					item.isSelected = true;
					selectedImgs.put(item.imageId, item);
					mDataList_two.addAll(new ArrayList<ImageItem>(selectedImgs.values()));
					// A new adapter in mode 2 keeps the preview cells free of delete icons.
					mAdapter_two = new ImagePublishAdapter(ImageChooseActivity.this, mDataList_two, 2);
					gridview_two.setAdapter(mAdapter_two);
				}
				// Both grids are refreshed so the main grid's selection marks and the preview
				// strip stay in step.
				mAdapter.notifyDataSetChanged();
				mAdapter_two.notifyDataSetChanged();
			}
		});
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	
	public void showPopupWindow2() {
		view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_issure_delete, null);
		// The popup fills the whole window, so touches anywhere reach the content view's touch
		// listener.
		exit_poPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		cannel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();
				}
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirming deselects the item at mposition, drops it from the map, and rebinds
				// both grids before dismissing.
				mDataList.get(mposition).isSelected = false;
				selectedImgs.remove(mDataList.get(mposition).imageId);
				mDataList.addAll(new ArrayList<ImageItem>(selectedImgs.values()));

				mAdapter = new ImageGridAdapter(ImageChooseActivity.this, mDataList);
				mGridView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();

				System.out.println("" + selectedImgs.size());
				System.out.println("" + mDataList.get(mposition).imageId);
				mDataList_two.remove(mposition);

				mAdapter_two = new ImagePublishAdapter(ImageChooseActivity.this, mDataList_two, 2);
				gridview_two.setAdapter(mAdapter_two);
				mAdapter_two.notifyDataSetChanged();
				for (int i = 0; i < mDataList_two.size(); i++) {
					System.out.println("" + mDataList_two.get(i).sourcePath);
				}

				exit_poPopupWindow.dismiss();

			}
		});

		// The view and the popup both need to be focusable so the back-key listener below receives
		// key events.
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);

		exit_poPopupWindow.setOutsideTouchable(true);

		view.setFocusableInTouchMode(true);

		view.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					exit_poPopupWindow.dismiss();
					// The field is set to null after dismissal, so the popup has to be rebuilt
					// with showPopupWindow2 before it is used again.
					exit_poPopupWindow = null;
					flag = true;

				}
				return flag;
			}

		});

		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// The popu_boss view's top and bottom bound a vertical band measured in the
				// popup's coordinates.
				int height = view.findViewById(R.id.popu_boss).getTop();
				int buttom = view.findViewById(R.id.popu_boss).getBottom();
				int y = (int) event.getY();

				// On release, a y outside that band dismisses the popup. For example, with a band
				// of 400 to 800, a release at y=900 closes it. Every touch is consumed.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!(y >= height && y <= buttom)) {
						exit_poPopupWindow.dismiss();
					}
				}
				return true;
			}
		});

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In crop mode back just finishes. Otherwise it starts the bucket chooser, and the super
		// call then runs the default back handling as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("1".equals(getParam("Picture", "0"))) {
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ImageBucketChooseActivity.class);
				startActivity(intent);
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.act_image_choose;
	}

}
