/*
 * Collects a company's tax details and four document pictures for a 增值税 invoice, and saves them
 * when the button is tapped. Each picture view starts a gallery pick through the activity with its
 * own request code, so the activity receives the result and forwards it to onActivityResult here.
 * There the picture is passed through Other.comp, shown, and kept as Base64 JPEG in a
 * Public_interface_Util static. save checks the company fields and then the four pictures, writes
 * the seven text fields into the INVOICE_KEY map one entry at a time, records the invoice type,
 * title and content in Public_interface_Util, and closes the activity.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 增值税发票：the second invoice kind beside Invoice_information_Activity_One_Fragment. The
 * company's tax details and the receiver go into the "INVOICE_KEY" map of "User_preservation"
 * under CommodityIssueActivity's field names; the four document pictures (picked from the gallery,
 * results forwarded by the activity) go to Public_interface_Util as Base64 JPEG.
 */
public class Invoice_information_Activity_Two_Fragment extends Fragment {

	/**
	 * Request codes of the four pickers; onActivityResult tells the documents apart only by these,
	 * so they must stay distinct.
	 */
	private static final int BUSI_LICENCE = 1;
	private static final int TAX_REG = 2;
	private static final int TAXPAYER_QUALI = 3;
	private static final int BANK_CER = 4;

	private EditText company;// 单位名称
	private EditText regTaxNo;// 纳税人识别号
	private EditText compAddr;// 注册地址
	private EditText compPhone;// 注册电话
	private EditText compBank;// 开户银行及账号
	private EditText recvMan;// 收票人
	private EditText recvComp;// 收票地址
	private ImageView busiLicence, taxReg, taxpayerQuali, bankCer;// 营业执照、税务登记证、一般纳税人资格证、银行开户许可证
	/**
	 * Opened in onActivityCreated; setMapParams and getMapParams depend on it, so they work only
	 * after that point.
	 */
	protected SharedPreferences preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.invoice_information_activity_two, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Uses the same file and key as BaseActivity's PREFS_NAME and INVOICE_KEY, so
		// BaseActivity.getMapParams(INVOICE_KEY) reads what save writes.
		preferences = getActivity().getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
		company = (EditText) getView().findViewById(R.id.invoice_company);
		regTaxNo = (EditText) getView().findViewById(R.id.invoice_reg_tax_no);
		compAddr = (EditText) getView().findViewById(R.id.invoice_comp_addr);
		compPhone = (EditText) getView().findViewById(R.id.invoice_comp_phone);
		compBank = (EditText) getView().findViewById(R.id.invoice_comp_bank);
		recvMan = (EditText) getView().findViewById(R.id.invoice_recv_man);
		recvComp = (EditText) getView().findViewById(R.id.invoice_recv_comp);
		busiLicence = picker((ImageView) getView().findViewById(R.id.invoice_busi_licence), BUSI_LICENCE);
		taxReg = picker((ImageView) getView().findViewById(R.id.invoice_tax_reg), TAX_REG);
		taxpayerQuali = picker((ImageView) getView().findViewById(R.id.invoice_taxpayer_quali), TAXPAYER_QUALI);
		bankCer = picker((ImageView) getView().findViewById(R.id.invoice_bank_cer), BANK_CER);

		Button save = (Button) getView().findViewById(R.id.sel_invoice_type_two_btn);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/** A tap on the picture picks the document from the gallery; the result comes back with code. */
	private ImageView picker(ImageView view, final int code) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().sendBroadcast(new Intent("Disappear"));
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Started on the activity rather than on the fragment, so the request code arrives
				// unchanged (1 to 4) in the activity's onActivityResult.
				getActivity().startActivityForResult(intent, code);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no URI, returns without any message.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap bitmap;
		try {
			// The stream is closed even when decoding throws; any failure to open, decode or close
			// leaves bitmap null, which ends with a toast.
			InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
			try {
				bitmap = Other.comp(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("invoice", "证件图片读取失败", e);
			bitmap = null;
		}
		if (bitmap == null) {
			CustomToast.showToast(getActivity(), "图片读取失败~", 1000);
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Saved as JPEG at quality 50; NO_WRAP leaves out the line breaks that Base64 would
		// otherwise insert every 76 characters.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
		String base64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		switch (requestCode) {
		case BUSI_LICENCE:
			Public_interface_Util.busiLicenceUrl = base64;
			busiLicence.setImageBitmap(bitmap);
			break;
		case TAX_REG:
			Public_interface_Util.taxRegUrl = base64;
			taxReg.setImageBitmap(bitmap);
			break;
		case TAXPAYER_QUALI:
			Public_interface_Util.taxpayerQualiUrl = base64;
			taxpayerQuali.setImageBitmap(bitmap);
			break;
		case BANK_CER:
			Public_interface_Util.bankCerUrl = base64;
			bankCer.setImageBitmap(bitmap);
			break;
		default:
			break;
		}
	}

	/** 保存：every company field and all four documents are needed; the receiver is optional. */
	private void save() {
		// Fields are compared after trimming, so spaces alone count as empty. The two receiver
		// fields are not checked and are saved even when blank.
		if (isEmpty(company) || isEmpty(regTaxNo) || isEmpty(compAddr) || isEmpty(compPhone) || isEmpty(compBank)) {
			CustomToast.showToast(getActivity(), "请填写完整的单位信息~", 1000);
		} else if (TextUtils.isEmpty(Public_interface_Util.busiLicenceUrl) || TextUtils.isEmpty(Public_interface_Util.taxRegUrl)
				|| TextUtils.isEmpty(Public_interface_Util.taxpayerQualiUrl) || TextUtils.isEmpty(Public_interface_Util.bankCerUrl)) {
			CustomToast.showToast(getActivity(), "请上传全部证件照片~", 1000);
		} else {
			// Each call rereads, updates and commits the whole map, so the seven calls make seven
			// writes; entries stored in INVOICE_KEY under other keys are kept.
			setMapParams("INVOICE_KEY", CommodityIssueActivity.company, text(company));
			setMapParams("INVOICE_KEY", CommodityIssueActivity.regTaxNo, text(regTaxNo));
			setMapParams("INVOICE_KEY", CommodityIssueActivity.compAddr, text(compAddr));
			setMapParams("INVOICE_KEY", CommodityIssueActivity.compPhone, text(compPhone));
			setMapParams("INVOICE_KEY", CommodityIssueActivity.compBank, text(compBank));
			setMapParams("INVOICE_KEY", CommodityIssueActivity.recvMan, text(recvMan));
			setMapParams("INVOICE_KEY", CommodityIssueActivity.recvComp, text(recvComp));
			// Type 2, with the company name as the title, is recorded for the order only after
			// every check has passed.
			Public_interface_Util.Invoice_type = 2;
			Public_interface_Util.Invoice_title = text(company);
			Public_interface_Util.Invoice_content = "增值税专用发票";
			getActivity().finish();
		}
	}

	private static String text(EditText edit) {
		return edit.getText().toString().trim();
	}

	private static boolean isEmpty(EditText edit) {
		return TextUtils.isEmpty(text(edit));
	}

	/**
	 * Loads the whole map for typeKey, replaces one entry and writes it back.
	 */
	protected void setMapParams(String typeKey, String key, String value) {
		// Read, modify, write: a stored value that cannot be parsed yields an empty map here, so
		// writing one entry replaces it with a map holding only that entry.
		Map<String, String> param = getMapParams(typeKey);
		param.put(key, value);
		preferences.edit().putString(typeKey, JSONObject.toJSONString(param)).commit();
	}

	/**
	 * The stored map for typeKey, or an empty one when nothing (readable) is stored.
	 */
	protected Map<String, String> getMapParams(String typeKey) {
		String js = preferences.getString(typeKey, null);
		if (js != null) {
			try {
				return JSONObject.parseObject(js, Map.class);
			} catch (Exception ex) {
				Log.e("base", "SharedPreferences参数转换错误", ex);
			}
		}
		// Also reached when nothing is stored yet, so the first save starts from an empty map.
		return new HashMap<String, String>();
	}
}
