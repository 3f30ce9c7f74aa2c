package com.velbevo.app.helpers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velbevo.app.R;
import com.velbevo.app.ui.BaseActivity;

import java.util.EnumMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * The member card shown large: the signed-in member's id as a QR code across most of the screen
 * width, for a counter to scan, with the member's name under it. A tap on the code closes it.
 */
public class MaxCardActivity extends BaseActivity {

	@BindView(id = R.id.max_card_qr)
	private ImageView max_card_qr;

	@BindView(id = R.id.max_card_name)
	private TextView max_card_name;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_max_card;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = baseParams().get("userId") + "";
		if (!isLogin() || userId.length() == 0) {
			makeToast("请先登录");
			finish();
			return;
		}
		max_card_name.setText(baseParams().get("userName") + "");
		int size = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		try {
			max_card_qr.setImageBitmap(createQRCode(userId, size));
		} catch (WriterException e) {
			e.printStackTrace();
		}
		max_card_qr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** A black-on-white square QR code of size pixels for content. */
	private static Bitmap createQRCode(String content, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
