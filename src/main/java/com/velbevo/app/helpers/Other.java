package com.velbevo.app.helpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.app.R;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.ChallengeInfos;
import com.velbevo.app.entity.SKU_pice_orvalue;
import com.velbevo.app.entity.TeamJoiner;
import com.velbevo.app.share.SharePopWindowUtil;
import com.velbevo.app.share.ShareUtils;
import com.velbevo.app.ui.NewContentActivity;
import com.velbevo.app.ui.NewMainActivity;
import com.velbevo.app.util.ImageUtils;

/**
 * App-wide shared state and small helpers: broadcast actions, values screens hand to each other
 * through static fields, device data for requests, text and price formatting, and the "more"
 * and share popups of the title bars.
 */
public class Other {

	// ---- broadcast actions (each value is its own name) ----
	public static final String CAPCOUDEONE = "CAPCOUDEONE";
	public static final String CAPIODFINISH = "CAPIODFINISH";
	public static final String CAPTURE = "CAPTURE";
	public static final String COMENOUP = "COMENOUP";
	public static final String COMEUP = "COMEUP";
	public static final String COMEUP_main = "COMEUP_main";
	public static final String DIONCount = "DIONCount";
	public static final String DROP = "DROP";
	public static final String FINISHCAR = "FINISHCAR";
	public static final String FINISHPERSONALDETAILS = "FINISHPERSONALDETAILS";
	public static final String FINISHS_RETRIEVE = "FINISHS_RETRIEVE";
	public static final String FINISHVGO = "FINISHVGO";
	public static final String FINISHVIEWPAGER = "FINISHVIEWPAGER";
	public static final String FINS = "FINS";
	public static final String FinishD = "FinishD";
	public static final String GHH = "GHH";
	public static final String IMAGEITEM = "IMAGEITEM";
	public static final String MAINASYN1 = "MAINASYN1";
	public static final String MAINF = "MAINF";
	public static final String ONCREATE_ = "ONCREATE_";
	public static final String ONRESUMEODERDATEILS = "ONRESUMEODERDATEILS";
	public static final String SHOPPPOSITION = "SHOPPPOSITION";
	public static final String SKUS = "SKUS";
	public static final String SKUSD = "SKUSD";
	public static final String TIMESTOCKPOST = "TIMESTOCKPOST";
	public static final String USER_S = "USER_S";
	public static final String VGOPLAY_1 = "VGOPLAY_1";

	/** Status bar colour of the themed screens (the app's highlight pink). */
	public static final String TITTLE_THEME_COLOR = "#fe5898";
	/** Image map key of the medium-density picture. */
	public static final String IMG2B = "img2b";

	// ---- values passed between screens ----
	/** Current merchant id; "1" is the default merchant. */
	public static String code = "1";
	public static int City_Position = 0;
	public static int cardnumber = 0;
	public static int g = 0;
	public static int h = 0;
	public static int commod = 0;
	public static int positions = -1;
	public static int shoppingposition = 0;
	public static int twopostion = -1;
	public static int item_number = 3;
	public static int imageRightPadding = 0;
	public static int NIMA = 0;
	public static int TICKET_POSITION = 1;
	public static int GETHOMEPAGELIST = 1;
	public static int WIFISUCCESSED = 0;
	public static int FIRST_GO_TEAM = 1;
	public static int TEAM_JOINER_MAN = 0;
	public static int TEAM_JOINER_WOMAN = 0;
	public static String Disc = "";
	public static String message;
	public static String mn = "";
	public static String orderId = "";
	public static String pcd = "";
	public static String productType = "";
	public static String Photograph_uri = "";
	public static String QUAN_CATOGREY_ID = "";
	public static String TOKEN = "";
	public static String USER_PHONE_NUMBER = "";
	public static String WIFITOKEN = "";
	public static String CHALLENGE_BASICID = "";
	public static String IS_PER_SHOW = "2";
	public static String IS_TEAM_SHOW = "2";
	public static String JOINER_BIRTH = "";
	public static String JOIN_PERSONAL_DESCRIPE = "";
	public static String JOIN_SHOULA_KNOW = "";
	public static String JOIN_TEAM_DESCRIPE = "";
	public static String WHO_CALLED = "";
	public static boolean backd = false;
	public static boolean islook = false;
	public static boolean isfirsts = true;
	public static boolean isfirst_s = true;
	public static boolean isNetworkdata = true;
	public static boolean receiveSpecials = false;
	public static boolean ISSHOWING = false;
	public static boolean POPU_CAN_SHOW = true;
	public static boolean SOFTWARE_IS_SHOWING = false;
	public static boolean PERSONAL_JOIN_SUCCESS = false;
	public static boolean TEAM_JOIN_SUCCESS = false;
	public static boolean IS_CALLED_CHALLENGE_GAME = false;
	public static boolean JOINER_SOFTPAN_SHOULD_SHOW = false;
	public static ChallengeInfos challengeInfos;
	public static ArrayList<TeamJoiner> judgeJoiners = new ArrayList<TeamJoiner>();
	public static ArrayList<String> JOINER_TITTLE_NAME = new ArrayList<String>();
	public static ArrayList<String> BINDER_ECARD = new ArrayList<String>();
	public static ArrayList<String> NOBINDER_ECARD = new ArrayList<String>();
	/** Picture paths picked for a return request, and the copy the picker works on. */
	public static List<String> odUri = new ArrayList<String>();
	public static List<String> od = new ArrayList<String>();
	/** Picture URLs of the full-screen viewer. */
	public static List<String> ViewPager = new ArrayList<String>();
	/** SKU values picked on the product screens. */
	public static ArrayList<SKU_pice_orvalue.One> one = new ArrayList<SKU_pice_orvalue.One>();
	public static SKU_pice_orvalue skupo = new SKU_pice_orvalue();
	/** Options for the screens that call the image loader directly; see image(int). */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	/** App version name and terminal code, as Get_the_system gives them. */
	public static String versionName = "";
	public static String Equipment_number = "";

	private static long lastRequestTime = 0;

	static {
		Context context = VgoAppliction.context;
		if (context != null) {
			versionName = Get_the_system(context, 1);
			Equipment_number = Get_the_system(context, 2);
			ImageUtils.init(context);
		}
	}

	/**
	 * Device data for requests: 1 and 9 the app's version name, 2 the terminal code (the
	 * device's Android id), 4 a UUID made from that id. Any other value gives "".
	 */
	public static String Get_the_system(Context context, int what) {
		switch (what) {
		case 1:
		case 9:
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				return info.versionName == null ? "" : info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return "";
			}
		case 2:
			return androidId(context);
		case 4:
			return UUID.nameUUIDFromBytes(androidId(context).getBytes()).toString();
		default:
			return "";
		}
	}

	private static String androidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** Colours the status bar of the activity with a "#RRGGBB" or "#AARRGGBB" colour. */
	public static void changeBarTheme(Activity activity, String color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(Color.parseColor(color));
		}
	}

	/** A price with two decimals, rounded half up: "97" gives "97.00". Non-numbers come back as given. */
	public static String Drop2(String price) {
		try {
			return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return price;
		}
	}

	/** A toast; duration is Toast.LENGTH_SHORT or LENGTH_LONG, position 1 centres it. */
	public static void ToastShow(String text, Context context, int duration, int position) {
		Toast toast = Toast.makeText(context, text, duration);
		if (position == 1) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}

	/** The image map key for this screen's density: img1b, img2b or img3b. */
	public static String densityPx() {
		float density = Resources.getSystem().getDisplayMetrics().density;
		if (density <= 1.5f) {
			return "img1b";
		} else if (density <= 2.0f) {
			return IMG2B;
		}
		return "img3b";
	}

	/** Rebuilds options with the drawable shown while loading, for empty URLs and on failure. */
	public static void image(int resId) {
		if (VgoAppliction.context != null) {
			ImageUtils.init(VgoAppliction.context);
		}
		options = new DisplayImageOptions.Builder().showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * The title bar's "more" menu under anchor: messages opens the message centre, home goes back
	 * to the tab screen. Type 1 is for screens opened straight from a tab, which home just closes.
	 */
	public static void PopuMore(final Activity activity, View anchor, final int type) {
		final PopupWindow pop = dropDown(activity, anchor, R.layout.popu_help);
		pop.getContentView().findViewById(R.id.popu_help1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						activity.startActivity(new Intent(activity, NewContentActivity.class));
					}
				});
		pop.getContentView().findViewById(R.id.popu_help2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						goHome(activity, type);
					}
				});
	}

	/** The "more" menu of the message screens: only home, as in PopuMore. */
	public static void popu_moresd(final Activity activity, View anchor, final int type) {
		final PopupWindow pop = dropDown(activity, anchor, R.layout.popu_messlidt_more);
		pop.getContentView().findViewById(R.id.mess_help3).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						goHome(activity, type);
					}
				});
	}

	private static PopupWindow dropDown(Activity activity, View anchor, int layout) {
		View view = LayoutInflater.from(activity).inflate(layout, null);
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.showAsDropDown(anchor, 0, 0);
		return pop;
	}

	private static void goHome(Activity activity, int type) {
		if (type > 1) {
			Intent intent = new Intent(activity, NewMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
		activity.finish();
	}

	/** The share popup: the picked platform shares title, content, picture and link. */
	public static void popumores(final Activity activity, View anchor, final String content,
			final String imageUrl, final String title, final String url) {
		SharePopWindowUtil.sharePopWindow(activity, anchor, 0, 0);
		SharePopWindowUtil.setOnCloseListener();
		SharePopWindowUtil.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SHARE_MEDIA platform = SharePopWindowUtil.platfroms[position];
				ShareUtils.ShareAction(activity, platform, title, content, imageUrl, url);
				SharePopWindowUtil.dismiss();
			}
		});
	}

	/** Formats a time in milliseconds with the pattern. */
	public static String DataTime(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/** "上午" or "下午" for a time read with the pattern, "" when it cannot be read. */
	public static String GetAmPm(String time, String pattern) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(time));
			return calendar.get(Calendar.AM_PM) == Calendar.AM ? "上午" : "下午";
		} catch (ParseException e) {
			return "";
		} catch (NullPointerException e) {
			return "";
		}
	}

	/** Puts the cursor after the text. */
	public static void EndText(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	private static final String SPECIAL = "[^a-zA-Z0-9_\u4e00-\u9fa5]";

	/** The text without special characters; toasts message when some were taken out. */
	public static String SetAll_Name(String text, Context context, String message) {
		String clean = text.replaceAll(SPECIAL, "");
		if (!clean.equals(text) && message != null && message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		return clean;
	}

	/** True when the text holds no special characters; otherwise toasts a non-empty message. */
	public static boolean SetAll_Name_Two(String text, Context context, String message) {
		boolean ok = text.equals(text.replaceAll(SPECIAL, ""));
		if (!ok && message != null && message.length() > 0) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		return ok;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** Shrinks a bitmap to fit 480 x 800, keeping its proportions. */
	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, out);
		int scale = 1;
		while (image.getWidth() / (scale * 2) >= 480 || image.getHeight() / (scale * 2) >= 800) {
			scale *= 2;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = scale;
		Bitmap small = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, opts);
		return small == null ? image : small;
	}

	/** ConnectivityManager's type of the connected network (0 mobile, 1 wifi), -1 without one. */
	public static int getConnectedType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}

	/** The first IPv4 address of this device that is not loopback, "" without one. */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
			while (ifs != null && ifs.hasMoreElements()) {
				Enumeration<InetAddress> addrs = ifs.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// no interfaces readable
		}
		return "";
	}

	/** The wifi address in dotted form. */
	public static String getWifiIpAddress(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		int ip = wm == null ? 0 : wm.getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	/** The folder for the app's databases: the SD card when mounted, else the app's files. */
	public static String getSDPath() {
		File dir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| VgoAppliction.context == null) {
			dir = Environment.getExternalStorageDirectory();
		} else {
			dir = VgoAppliction.context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getPath();
	}

	/** Puts an activity that has no BaseActivity into the list that exitApp closes. */
	public static void getcontent(Activity activity) {
		if (VgoAppliction.getApp() != null) {
			VgoAppliction.getApp().addActivity(activity);
		}
	}

	/** Wraps HTML in a page whose pictures fit the screen width. */
	public static String getHtmlData(String body) {
		return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
				+ "<style>img{max-width:100%;width:auto;height:auto;}</style></head><body>"
				+ body + "</body></html>";
	}

	/** HTML showing each picture of a comma-separated list of URLs. */
	public static String getHtmlArrData(String urls) {
		StringBuilder sb = new StringBuilder();
		for (String url : urls.split(",")) {
			if (url.trim().length() > 0) {
				sb.append("<img src=\"").append(url.trim()).append("\"/>");
			}
		}
		return sb.toString();
	}

	/** Undoes HTML escaping of text from the server; null stays null. */
	public static String htmlshow(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
	}

	/** A SKU key: the text without blanks and quotes; null stays null. */
	public static String htmlshow2(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("[\\s'\"]", "");
	}

	/** The number in a price text such as "¥ 12.00"; "0" when there is none. */
	public static String htmlshow2s(String text) {
		String number = text == null ? "" : text.replaceAll("[^0-9.]", "");
		return number.length() == 0 ? "0" : number;
	}

	/** A server list or map text (or a SKU name "size|colour") without brackets, braces, quotes, commas, bars and blanks. */
	public static String removed(String text) {
		if (text == null) {
			return null;
		}
		return text.replaceAll("[\\[\\]{}'\",|\\s]", "");
	}

	/** The number in a text such as "8.5折" or "2件"; "0" when there is none. */
	public static String removes(String text) {
		return htmlshow2s(text);
	}

	/** A version name without its dots, to compare versions as numbers: "1.0.2" gives "102". */
	public static String removedrop(String version) {
		String digits = version == null ? "" : version.replaceAll("[^0-9]", "");
		return digits.length() == 0 ? "0" : digits;
	}

	/** Removes repeated entries, keeping the first of each. */
	public static <T> void removeDuplicate(List<T> list) {
		List<T> unique = new ArrayList<T>(new LinkedHashSet<T>(list));
		list.clear();
		list.addAll(unique);
	}

	/** True when called again within a second of the last request that was let through. */
	public static boolean isTooFastRequest() {
		long now = System.currentTimeMillis();
		if (now - lastRequestTime < 1000) {
			return true;
		}
		lastRequestTime = now;
		return false;
	}
}
