/*
 * Previews a captured photo and uploads it as the member's head picture. onCreate decodes the path
 * from the "name" extra through Personal_details_Activity.getSmallBitmap into the bitmap field,
 * which both the preview and the upload use. Retake only closes the screen. Use starts
 * asynEditHeadPic, which compresses the bitmap to JPEG, Base64-encodes it and adds it to an
 * editMemberInfo request along with the stored token and userId. The goin flag keeps further taps
 * from sending a second upload while one is still running.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 使用照片：shows the picture just taken (its path in the "name" extra) and either goes back to
 * take another or makes it the member's avatar (editMemberInfo, headPic as Base64 JPEG). Once
 * saved, VGOPLAY_1 closes the camera screen.
 */
public class Use_photos_Activity extends BaseActivity implements View.OnClickListener {

	@BindView(id = R.id.use_photo_image)
	private ImageView image;
	@BindView(id = R.id.use_photo_retake)
	private TextView retake;// 重拍
	@BindView(id = R.id.use_photo_use)
	private TextView use;// 使用照片

	private Bitmap bitmap;
	/**
	 * True while no upload is running; cleared when an upload starts and set back in either
	 * callback, so taps in between do nothing.
	 */
	private boolean goin = true;

	@Override
	public int getLayoutResId() {
		return R.layout.use_photos_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		String path = getIntent().getStringExtra("name");
		if (path != null) {
			// A null path, or an image that fails to decode, leaves bitmap null, and the use
			// button then asks for a retake instead of uploading.
			bitmap = Personal_details_Activity.getSmallBitmap(path);
		}
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		}
		retake.setOnClickListener(this);
		use.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.use_photo_retake:
			finish();
			break;
		case R.id.use_photo_use:
			if (bitmap == null) {
				makeToast("图片读取失败，请重拍");
			} else if (goin) {
				asynEditHeadPic();
			}
			break;
		default:
			break;
		}
	}

	// 上传头像
	private void asynEditHeadPic() {
		goin = false;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 50 keeps the upload small; NO_WRAP below keeps line breaks out of the Base64
		// text inside the JSON body.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		updateUrl("editMemberInfo");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// The values are turned into text by string concatenation, so a missing token or userId is
		// sent as the text "null".
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("headPic", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		new AsyncHttpClient().post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(Use_photos_Activity.this, "正在上传头像...", true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// goin is reset before anything else so that a failed or rejected upload can be
				// tried again with the same photo.
				goin = true;
				UIHelper.hideDialogForLoading();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				goin = true;
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
					return;
				}
				EditMemberInfo resp = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);
				// On success the broadcast goes out before finish, so listening screens close
				// along with this one.
				if ("1".equals(resp.getResult())) {
					makeToast("头像修改成功");
					sendBroadcast(new Intent(Other.VGOPLAY_1));
					finish();
				} else {
					makeToast(resp.getErrorMsg());
				}
			}
		});
	}
}
