/*
 * Resolves a scanned or gallery-decoded QR string through a server lookup and routes the user by
 * the returned code type: counter orders, package discounts, product details, a timed event
 * purchase or a giveaway. The event type builds a property/value model, fills SKU maps keyed by
 * cleaned SKU name, and shows a popup that tracks selection, quantity, stock and a stage-based
 * discount price. Confirming runs a real-time stock check, then a login check, then either order
 * creation or the giveaway chain through member info. Flags, merchant and event ids live in static
 * fields of CaptureActivity_Test. A broadcast receiver re-enters the flow when other screens
 * report selection, login or submit events.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.google.zxing.bak.BinaryBitmap;
import com.google.zxing.bak.LuminanceSource;
import com.google.zxing.bak.MultiFormatReader;
import com.google.zxing.bak.PlanarYUVLuminanceSource;
import com.google.zxing.bak.Result;
import com.google.zxing.bak.common.HybridBinarizer;
import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.adapter.GetProductSetProperty.ProductSetPropertyList;
import com.velbevo.app.adapter.GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList;
import com.velbevo.app.adapter.LetsgoAdapter;
import com.velbevo.app.entity.CreateOrder;
import com.velbevo.app.entity.DimensionsCodeItendify;
import com.velbevo.app.entity.DimensionsCodeItendify.DummyProductDetailInfoEtity;
import com.velbevo.app.entity.DimensionsCodeItendify.LetsGoSkuList;
import com.velbevo.app.entity.DimensionsCodeItendify.PackageTotal;
import com.velbevo.app.entity.DimensionsCodeItendify.ProductDetailInfoEtity;
import com.velbevo.app.entity.DiscList;
import com.velbevo.app.entity.GetLetsGoActivityRealTimeStock;
import com.velbevo.app.entity.MemberInfo;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.velbevo.app.util.bitmap.MyImageUtils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * The flow keeps its state in instance fields shared by the request callbacks, the broadcast
 * receiver and three main-thread handlers: handler2 delays gallery results, handler3 drives the
 * one-second server clock and the quantity field, and mTimerHandler runs the countdown. onCreate
 * registers the receiver and starts the lookup; onDestroy unregisters it and clears handler3.
 */
@SuppressLint("SimpleDateFormat")
public final class CaptureActivity extends BaseActivity {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * popu_discount_en1 holds the SKU selection popup built in sku_popu; the back key, the close
     * icon and the confirm button each dismiss it.
     */
    PopupWindow popu_discount_en, popu_discount_en1;
    /**
     * Root view of the latest message popup; popud and showAlert both overwrite it together with
     * popu_eorr, so only the newest popup is reachable from these fields.
     */
    private View view;

    /**
     * 从test传递过来的aeventGoodsId
     */
    private String AeventGoodId = "";

    /**
     * 从test获取的扫描内容
     */
    private String Content = "";// 内容

    /**
     * Field shared by popud and showAlert; popuWindowd declares a local of the same name, so its
     * login prompt is never stored here.
     */
    private PopupWindow popu_eorr;

    @BindView(id = R.id.all_bg)
    private LinearLayout all_bg;
    @BindView(id = R.id.all_frame)
    private FrameLayout all_frame;
    @BindView(id = R.id.includes)
    RelativeLayout includes;
    @BindView(id = R.id.topTitle)
    TextView topTitle;
    /**
     * These widgets come from the sku_popus layout and are assigned only in sku_popu; before the
     * event popup exists they are null, which is why the receiver, handler3 and statuc wrap their
     * use in NullPointerException catches.
     */
    TextView Reduction, add_on;
    TextView at_money;// 价格
    TextView demo_contents;
    Button pay_suerd;
    ImageView exitd;
    LinearLayout linedsa;
    /**
     * productId is set from mapskupID when a selection with a known image is made; piceDisplay is
     * the price line the countdown builds and updateInfo shows.
     */
    String productId, piceDisplay;
    ListView list_sku;
    EditText number;
    @BindView(id = R.id.imageview)
    ImageView imageview;
    ImageView smallImaged;
    /**
     * Adapter over gpspty and mSkuValues for the property list; the SKUSD branch redraws it after
     * DoAllNone rewrites the selections.
     */
    LetsgoAdapter sku_adapter;
    /**
     * Names of the SKUs whose discount list is non-null, gathered while a type 5 response is
     * parsed.
     */
    private List<String> mSkuValues;
    /**
     * Request code that ties the image chooser started in photo to its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 998;
    /**
     * Public and static, so it outlives this instance; the back key resets it to false.
     */
    public static boolean IsSee = false;
    /**
     * contents holds the text decoded from a gallery image until handler2 passes it on; phone
     * holds the member's mobile number, which timestockPostd forwards as the phoned extra.
     */
    String contents, name, mstrPriced, phone;
    /**
     * maxNum is the purchase limit from the event response, parsed through Float so "5.0" gives 5;
     * it caps the plus button.
     */
    int maxNum, hours, seconds, min;
    View mview;
    /**
     * SKU code of the current selection, resolved by timestockPost from mapsskuCode; orders for
     * events with more than one SKU send it as gid, and it becomes null when either selection
     * string is empty.
     */
    public static String gidp;
    /**
     * Whole minutes left until strEndDate, recomputed on every countdown run.
     */
    static long minutesd;
    public static int numed = 0;
    /**
     * gpspty is the property/value model built from a type 5 response; DoAllNone and statuc change
     * its selected flags in place and the adapter renders it.
     */
    GetProductSetProperty gpsp, gpspty;

    // 获取的全量属性和sku列表
    ArrayList<ProductSetPropertyList> pspl;

    /**
     * Static exit flag: 2 makes the next onResume of this screen reset it to 0 and finish. The
     * login button of the login prompt and the buttons of showAlert set it.
     */
    public static int kl = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.capture;
    }

    /**
     * Registers one receiver instance for five actions, so onReceive has to branch on the action
     * string. It then hides the content frame and title include, shows the loading dialog, picks
     * the title from CaptureActivity_Test.flags, reads the scanned content and event goods id from
     * the extras and sends the content for identification. That request is asynchronous, so
     * initView wires the buttons before any response arrives.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        CaptureActivity.this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.CAPCOUDEONE));
        CaptureActivity.this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.SKUSD));
        CaptureActivity.this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.SKUS));
        CaptureActivity.this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.CAPTURE));
        CaptureActivity.this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.TIMESTOCKPOST));
        isKeepScreenON = true;
        Utils.cheackActivityCreat("CaptureActivity");
        all_frame.setVisibility(View.INVISIBLE);
        includes.setVisibility(View.INVISIBLE);
        // The loading dialog stays until a message popup, the login prompt, the end of the SKU
        // popup setup, a lookup failure or dismiss hides it.
        UIHelper.showDialogForLoading(CaptureActivity.this, "加载中...", false);
        // Example: flags "1" keeps the 扫描二维码 title; flags that Utils.isNull rejects, or "3",
        // become "3" with the 扫码惠购 title, and "3" later makes createOrder send productOrigin "2".
        if (!Utils.isNull(CaptureActivity_Test.flags)
                && !"3".equals(CaptureActivity_Test.flags)) // 判断顶部标题是扫描二维码还是扫码惠购
        {
            topTitle.setText("扫描二维码");

        } else {
            CaptureActivity_Test.flags = "3";
            topTitle.setText("扫码惠购");
        }

        Bundle bundle = getIntent().getExtras();
        Content = bundle.getString("content");
        // getString with a default falls back to CaptureActivity_Test.aeventGoodsId only when the
        // extra is absent or null, so an explicit empty extra still wins.
        AeventGoodId = bundle.getString("aeventGoodsId",
                CaptureActivity_Test.aeventGoodsId);
        System.out.println("从test传递到扫描界面的aeventGoodsId = " + AeventGoodId
                + " 二维码是 =" + Content);

        postDimensionsCodeItendify(Content);
        initView();

    }

    /** True while the code image picker is open; coming back from it keeps this screen. */
    private boolean picking;

    /**
     * Any restart not caused by returning from the image chooser sends the user to
     * NewMainActivity, finishes this screen and broadcasts CAPIODFINISH. picking is cleared first
     * so only that single return is exempt; coming back from login or any other launched screen
     * also lands here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (picking) {
            picking = false;
            return;
        }
        Intent intent = new Intent();
        intent.setClass(CaptureActivity.this, NewMainActivity.class);
        startActivity(intent);
        CaptureActivity.this.finish();

        CaptureActivity.this.sendBroadcast(new Intent(Other.CAPIODFINISH));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // kl is static, so it is reset before finishing; otherwise a later instance of this screen
        // would finish itself on its first resume.
        if (kl == 2) {
            kl = 0;
            finish();
        }
    }

    private void DisActivity() {

    }

    /**
     * 当活动商品中没有sku的时候，默认拿第一个作为sku来取值，然后进行操作
     */
    public void pice_void() {

        // Writes the first product SKU price into the price field only when at least one SKU
        // exists and the field text, after Other.htmlshow2s, parses to zero. Called before gpspty
        // or at_money exist, it ends in the caught NullPointerException and changes nothing.
        try {
            if (gpspty.getProductSkuList().size() > 0
                    && Float.valueOf(Other.htmlshow2s(at_money.getText()
                            .toString().trim())) == 0) {
                String h = gpspty.getProductSkuList().get(0).getPrice();

                at_money.setText(h);
            }
        } catch (NullPointerException e) {

            e.printStackTrace();
        }

    }

    /***
     * 销毁当前界面
     */
    @Override
    protected void onDestroy() {

        // unregisterReceiver matches the registrations made in onCreate. Clearing handler3 drops
        // the queued message 22 and its pending tick runnables; without it the one-second loop
        // would keep calling statuc after the screen is gone.
        setContentView(R.layout.none_xml);
        unregisterReceiver(mBroadcastReceiver);
        handler3.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    // 监听广播
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent)
                throws NullPointerException {
            // SKUSD reports a new property value choice, CAPTURE and CAPCOUDEONE both restart the
            // giveaway chain at postGetMemberInfo, SKUS submits an order, and TIMESTOCKPOST
            // rechecks stock with type 1.
            String action = intent.getAction();
            // When the chosen property index p1 is 0 the selection is reapplied with DoAllNone
            // mode 1 and the list redrawn; statuc(0) then rebuilds the selection strings, stock
            // and price, and the rest updates the thumbnail, productId and quantity limit for the
            // new SKU.
            if (action.equals(Other.SKUSD)) {

                try {
                    if (p1 == 0) {
                        DoAllNone(gpspty, p2, 1);
                        sku_adapter.notifyDataSetChanged();
                    }
                } catch (NullPointerException e) {

                    e.printStackTrace();
                }
                // Cleared so a selection without its own image does not keep the previous SKU's
                // path.
                imagpath = null;
                try {
                    statuc(0);
                } catch (RuntimeException e) {

                    e.printStackTrace();
                }
                // statuc builds selectedKey by prepending values and selectedValues by appending
                // them, so with one property they are equal and with two they are reversed: "Red"
                // and "L" give "LRed" and "RedL". The key is preferred and selectedValues is the
                // fallback when the key is empty.
                String ct = "";
                if (TextUtils.isEmpty(selectedKey)) {
                    ct = selectedValues;
                } else {
                    ct = selectedKey;
                }

                if (smallImaged != null) {
                    // With no image mapped for the selection, the first SKU's product image from
                    // the scan result is shown; a missing SKU list ends in the caught exception
                    // and leaves the thumbnail as it was.
                    if (Utils.isNull(mapsku.get(Other.htmlshow2(ct)))) {
                        try {
                            ImageUtils.display(R.drawable.df2, qrBean
                                    .getSkuList().get(0).getProductImage(),
                                    smallImaged);
                        } catch (NullPointerException e) {

                            e.printStackTrace();
                        }

                    } else {
                        imagpath = mapsku.get(Other.htmlshow2(ct));

                        ImageUtils.display(R.drawable.df2, imagpath,
                                smallImaged);
                        productId = mapskupID.get(Other.htmlshow2(ct));// 获取当前SKU商品的对应的productID

                    }

                }

                // Stock strings go through Float first, so "3.0" becomes 3. If the quantity
                // already exceeds it, say 5 against 3, it is cut to 3 and message 57 rewrites the
                // quantity field.
                if (!Utils.isNull(mapskucount.get(Other.htmlshow2(ct)))) {
                    skustcok = (int) Float.parseFloat(mapskucount.get(Other
                            .htmlshow2(ct)));

                    try {
                        if (ed_num > skustcok) {
                            ed_num = skustcok;
                            handler3.sendEmptyMessage(57);
                        }
                    } catch (NullPointerException e) {

                        e.printStackTrace();
                    }
                }
                // Re-enables the confirm path; pay_suerdtf gates both the stock clamp on the plus
                // button and the confirm click.
                pay_suerdtf = true;
                if (pay_suerd != null)
                    pay_suerd.setBackgroundColor(Color.parseColor("#FF5899"));
            }
            if (action.equals(Other.CAPTURE)) {
                postGetMemberInfo();
            }
            if (action.equals(Other.SKUS)) {
                // canSubmit is cleared before the request and every response path restores it, so
                // a second SKUS broadcast while an order is in flight is ignored. With at most one
                // SKU the code comes from myletsGoSkuList at colorPos, otherwise from gidp
                // resolved by timestockPost.
                if (canSubmit) {
                    canSubmit = false;
                    if (myletsGoSkuList.size() <= 1) {
                        String code = myletsGoSkuList.get(colorPos)
                                .getSkuCode();
                        postCreateOrderTwo(
                                CaptureActivity_Test.capmerchantId, ""
                                        + baseParams().get("token"), ""
                                        + baseParams().get("userId"), "", code,
                                "01", ed_num + "", "01", "2", "0", "");
                    } else {
                        postCreateOrderTwo(
                                CaptureActivity_Test.capmerchantId, ""
                                        + baseParams().get("token"), ""
                                        + baseParams().get("userId"), "", gidp,
                                "01", ed_num + "", "01", "2", "0", "");
                    }
                }
            }
            // Type 1 makes a successful stock check continue to timestockPostd with tag 0 for a
            // logged-in user instead of creating an order.
            if (action.equals(Other.TIMESTOCKPOST)) {
                timestockPost(Other.Get_the_system(getApplicationContext(), 1),
                        CaptureActivity_Test.flags,
                        CaptureActivity_Test.capmerchantId,
                        CaptureActivity_Test.aeventGoodsId,
                        CaptureActivity_Test.aeventId,
                        Other.Get_the_system(getApplicationContext(), 2), 1,
                        productSkuId);
            }
            if (action.equals(Other.CAPCOUDEONE)) {
                postGetMemberInfo();
            }
        }
    };

    /**
     * Wires the help, back and gallery buttons of the capture layout; help opens HelpActivity and
     * gallery starts the image chooser.
     */
    private void initView() {
        findViewById(R.id.msgBtn).setOnClickListener(
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CaptureActivity.this,
                                HelpActivity.class));
                    }
                });
        findViewById(R.id.mo_scanner_back).setOnClickListener(
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DisActivity();
                    }
                });
        findViewById(R.id.mo_scanner_photod).setOnClickListener(
                new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        photo();
                    }
                });
    }

    /**
     * Pre-KitKat devices get ACTION_GET_CONTENT and later ones ACTION_OPEN_DOCUMENT, both filtered
     * to images and wrapped in a chooser. picking is set before starting so the onRestart that
     * follows the return keeps this screen instead of redirecting to the main screen.
     */
    private void photo() {
        Intent innerIntent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);

        } else {
            innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        innerIntent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
        picking = true;
        this.startActivityForResult(wrapperIntent, REQUEST_CODE);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick for this request code is handled. The file path comes from the
        // MediaStore DATA column, falling back to the helper getPath when that column is null, and
        // the image is shown in the preview before decoding; a missing column throws
        // IllegalArgumentException and skips decoding.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {

                String photo_path = "";
                Cursor cursor = null;
                try {
                    String[] proj = { MediaStore.Images.Media.DATA };
                    cursor = this.getContentResolver().query(data.getData(),
                            proj, null, null, null);
                    if (cursor.moveToFirst()) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        photo_path = cursor.getString(column_index);
                        if (photo_path == null) {
                            photo_path = com.velbevo.app.helpers.Utils.getPath(
                                    getApplicationContext(), data.getData());
                        }
                        ImageUtils.display(Color.parseColor("#00000000"),
                                "file://" + photo_path, imageview);
                    }
                    // The bitmap is converted to YUV and the whole frame, not mirrored, goes
                    // through a HybridBinarizer to a MultiFormatReader. Success stores the text
                    // and sends message 66; any exception, including no code found or an image
                    // that could not be loaded, sends 55. With no cursor row photo_path stays
                    // empty and decoding is still attempted.
                    try {
                        Bitmap scanBitmap = MyImageUtils
                                .decodeBitmapFromSDCard(photo_path);

                        LuminanceSource source1 = new PlanarYUVLuminanceSource(
                                MyImageUtils.rgb2YUV(scanBitmap),
                                scanBitmap.getWidth(), scanBitmap.getHeight(),
                                0, 0, scanBitmap.getWidth(),
                                scanBitmap.getHeight(), false);
                        BinaryBitmap binaryBitmap1 = new BinaryBitmap(
                                new HybridBinarizer(source1));
                        MultiFormatReader reader1 = new MultiFormatReader();

                        Result result1 = reader1.decode(binaryBitmap1);
                        contents = result1.getText();
                        handler2.sendEmptyMessage(66);
                    } catch (Exception e) {
                        handler2.sendEmptyMessage(55);
                        e.printStackTrace();

                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether decoding finished or the column lookup threw, so the cursor is
                    // closed on both paths.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Both results act three seconds later through postAtTime on the uptime clock: 66 passes the
     * decoded text to getResultQR, 55 shows the cannot-recognise popup.
     */
    Handler handler2 = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 66) {
                handler2.postAtTime(new Runnable() {

                    @Override
                    public void run() {
                        getResultQR(contents);
                    }
                }, SystemClock.uptimeMillis() + 3000);
            }
            if (msg.what == 55) {
                handler2.postAtTime(new Runnable() {

                    @Override
                    public void run() {
                        popud("无法识别该图片！\n请确认图片。", 0);
                    }
                }, SystemClock.uptimeMillis() + 3000);
            }
        }
    };
    /**
     * counterId comes from a type 5 result and is sent with every createOrder request; Codetype
     * keeps the last result type and decides the productType extra for the payment screen.
     */
    String counterId = "";
    String Codetype = "";

    /**
     * A decoded URL is offered for opening in a browser; any other text goes through the same
     * identification request as the content passed in the intent.
     */
    public void getResultQR(String result) {

        boolean isUrl = com.velbevo.app.util.Utils.isURL(result); // 判断是否是网址
        if (isUrl) {
            showAlert(result, true);
        } else {
            postDimensionsCodeItendify(result);
        }
    }

    /**
     * Shows a full-screen login prompt. actClass reaches LoginActivity through string
     * concatenation, so a null argument travels as the text "null". Choosing login also sets kl to
     * 2 so this screen finishes when it next resumes; the back key and the decline button only
     * dismiss the prompt and call DisActivity.
     */
    public void popuWindowd(String actClass) { // 弹出登陆页面的弹框
        try {
            // 检查界面是不是调用过loading转圈，然后进行影藏
            UIHelper.hideDialogForLoading();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view1 = LayoutInflater
                .from(this)
                .inflate(R.layout.popup_kindlyreminder_operate, null);
        // A local PopupWindow rather than the field, so this prompt cannot be dismissed or
        // replaced through popu_eorr.
        final PopupWindow popu_eorr = new PopupWindow(view1,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popu_eorr.setFocusable(true);
        popu_eorr.showAtLocation(view1, Gravity.CENTER, 0, 0);
        popu_eorr.setFocusable(true);
        popu_eorr.setBackgroundDrawable(new PaintDrawable(Color
                .parseColor("#00000000")));
        popu_eorr.setOutsideTouchable(true);
        view1.setFocusable(true);
        view1.setFocusableInTouchMode(true);
        view1.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) // 监听按钮
                {
                    popu_eorr.dismiss();
                    DisActivity();
                }
                return false;
            }
        });
        // An empty click listener makes the root clickable, so taps on the popup background are
        // consumed by it.
        view1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        TextView down, go;
        down = (TextView) view1.findViewById(R.id.down);
        go = (TextView) view1.findViewById(R.id.go);

        down.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_eorr.dismiss();
                DisActivity();
            }
        });
        final String act = actClass;
        go.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(getApplicationContext(),
                        LoginActivity.class);
                it.putExtra("actClass", act + "");
                startActivity(it);
                popu_eorr.dismiss();

                kl = 2;
            }
        });

    }

    /**
     * Hides the loading dialog first, since most callers arrive from a request callback that left
     * it showing. mode 1 relabels the button 确定; any other mode keeps the layout's own label. The
     * button and the back key both dismiss the popup if it is showing and call DisActivity; a
     * failure while inflating or showing is caught and no popup appears.
     */
    public void popud(String message, int mode) {// 提示场所
        try {
            UIHelper.hideDialogForLoading();
        } catch (NullPointerException e) {

            e.printStackTrace();
        }
        try {
            view = LayoutInflater.from(CaptureActivity.this).inflate(
                    R.layout.popu_eorr, null);
            popu_eorr = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            popu_eorr.setFocusable(true);
            popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
            popu_eorr.setFocusable(true);
            popu_eorr.setOutsideTouchable(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) // 监听按钮
                    {
                        if (popu_eorr != null && popu_eorr.isShowing()) {
                            popu_eorr.dismiss();
                        }
                        DisActivity();
                    }
                    return false;
                }
            });
            TextView eorr_sure;
            TextView eorr_content;
            eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
            eorr_content = (TextView) view.findViewById(R.id.eorr_content);
            eorr_content.setText(message);
            if (mode == 1) {
                eorr_sure.setText("确定");
            }
            eorr_sure.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popu_eorr != null && popu_eorr.isShowing()) {
                        popu_eorr.dismiss();
                    }
                    DisActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the popu_eorr layout for a scanned string. For a URL the text becomes a risk warning
     * followed by the link, with a cancel button and an open-in-browser button; otherwise a single
     * continue-scanning button finishes the screen. In the URL case the empty-string message is
     * overwritten by the warning.
     */
    public void showAlert(String str, boolean isUrl) {
        view = LayoutInflater.from(CaptureActivity.this).inflate(
                R.layout.popu_eorr, null);
        popu_eorr = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
        popu_eorr.setFocusable(true);
        popu_eorr.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) // 监听按钮
                {

                    popu_eorr.dismiss();
                    DisActivity();
                }
                return false;
            }
        });
        final boolean flag = isUrl;
        final String strUrl = str;
        TextView eorr_sure1, eorr_sure, eorr_content;
        eorr_sure1 = (TextView) view.findViewById(R.id.eorr_sure_one);
        eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
        eorr_content = (TextView) view.findViewById(R.id.eorr_content);
        if (Utils.isNull(str)) {
            eorr_content.setText("亲~识别二维码信息为空，请确认你的二维码");
        } else {
            eorr_content.setText(str);
        }
        if (isUrl) {
            eorr_sure1.setVisibility(View.VISIBLE);
            eorr_sure1.setText("取消");
            eorr_sure.setText("在浏览器中打开");
            eorr_content.setText("可能存在风险，是否打开此链接？\n" + str);

        } else {
            eorr_sure1.setVisibility(View.GONE);
            eorr_sure.setText("继续扫描");
        }
        // Cancel finishes at once and also sets kl to 2.
        eorr_sure1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                CaptureActivity.this.finish();
                kl = 2;
            }
        });
        eorr_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // flag is the isUrl argument captured for the listener; the link is parsed as-is
                // into an ACTION_VIEW intent.
                if (flag) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(strUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    DisActivity();
                } else {
                    CaptureActivity.this.finish();
                    kl = 2;
                }
            }
        });
    }

    /**
     * Volume, camera and focus keys return true, so they are consumed and never change the volume
     * or reach the camera while this screen is up. Back marks CaptureActivity_Test.p as 2 and
     * clears IsSee, then falls through to the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_CAMERA:
        case KeyEvent.KEYCODE_FOCUS:
            return true;
        case KeyEvent.KEYCODE_BACK:
            CaptureActivity_Test.p = 2;
            IsSee = false;
            System.out.println("1576---KEYCODE_BACK");
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 选择颜色规格时重新计算出价格
     */
    public String dd(String colorStr, String sizeStr) {
        // Builds the lookup key from both trimmed strings joined by a hyphen and hashed with MD5:
        // " Red " and "L" give the hash of "Red-L". If either string is empty the result stays
        // empty.
        String price = "";
        {
            if (!StringUtils.isEmpty(sizeStr) && !StringUtils.isEmpty(colorStr)) {
                String strKey = colorStr.trim() + "-" + sizeStr.trim();
                strKey = MD5Tools.toMD5(strKey.trim());
                LetsGoSkuList sku = skuMap.get(strKey);
                price = sku.getPrice();
            }
        }
        return price;
    }

    /**
     * 根据颜色和规格取得对应的sku
     */
    public LetsGoSkuList getSku(String colorStr, String sizeStr) {
        {
            // An empty color or size returns a fresh empty SKU rather than null; otherwise the MD5
            // key lookup returns null for a combination not in skuMap, which updateInfo absorbs in
            // its NullPointerException catch.
            if (StringUtils.isEmpty(sizeStr) || StringUtils.isEmpty(colorStr)) {
                return new LetsGoSkuList();
            }
            String strKey = colorStr.trim() + "-" + sizeStr.trim();
            strKey = MD5Tools.toMD5(strKey.trim());
            return skuMap.get(strKey);
        }
    }

    // 拿到的相关二维码订单的信息,以及相关内容
    DimensionsCodeItendify qrBean;

    Handler handler3 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 57 copies ed_num into the quantity field on the main thread after the SKUSD
            // branch clamps it to stock.
            if (msg.what == 57) {

                try {
                    number.setText(ed_num + "");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();
                }
            }

            // Message 22 is a self-renewing tick: each one schedules a runnable a second later
            // that advances scend by one, recomputes statuc(0) and sends 22 again. All_Time starts
            // it and only onDestroy's removeCallbacksAndMessages stops it.
            if (msg.what == 22) {
                int time = 1000;
                handler3.postAtTime(new Runnable() {

                    @Override
                    public void run() {
                        scend++;
                        try {
                            statuc(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        handler3.sendEmptyMessage(22);
                    }
                }, SystemClock.uptimeMillis() + time);
            }

        }
    };

    LetsgoAdapter adapter2 = null, adapter1 = null;
    /**
     * Positions into colorList and sizeList; colorPos also indexes myletsGoSkuList when an event
     * has at most one SKU.
     */
    int sizePos = 0;
    int colorPos = 0;
    /**
     * Quantity to order, starting at 1; the minus button keeps it at 1 or more while stock is
     * positive and drops it to 0 when stock is 0 or below, and the plus button caps it at maxNum
     * and then at skustcok.
     */
    int ed_num = 1;
    List<String> sizeList = new ArrayList<String>();
    List<String> colorList = new ArrayList<String>();
    /**
     * Keyed by the MD5 of "color-size" as built in dd and getSku.
     */
    Map<String, LetsGoSkuList> skuMap = new HashMap<String, LetsGoSkuList>();
    public String ADD_CART_KEY = "1234567890_add_cart";
    public String BUY_NOW_KEY = "1234567890_buy_now";

    /**
     * Rewrites the selected flags of gpspty in place and returns the same object. Mode 0 marks the
     * first value of every property selected with types 0 and all others unselected with types 6;
     * any other mode does the same only for property p1, choosing value p2. Example: two
     * properties of three values, mode 1, p1 = 1, p2 = 2 leave property 0 untouched and give
     * property 1 types 6, 6, 0 with only the last selected.
     */
    private GetProductSetProperty DoAllNone(GetProductSetProperty gpspty, int type, int mode) {
        int ty;
        if (mode == 0) {
            ty = 0;
        } else {
            ty = 1;
        }

        // Two or more properties take the loop; exactly one property takes the branch below, where
        // a non-zero mode applies only when p1 is 0. With no properties nothing changes.
        if (gpspty.getProductSetPropertyList().size() > 1) {
            for (int i = 0; i < gpspty.getProductSetPropertyList().size(); i++) {
                System.out
                        .println("当前的遍历的是 = "
                                + i
                                + "其属性长度是 = "
                                + gpspty.getProductSetPropertyList().get(i)
                                        .getProductSetPropertyValueList().size());
                String aa = gpspty.getProductSetPropertyList().get(i)
                        .getProductSetPropertyValueList().toString();
                System.out.println("当前的商品系列 aa = " + aa);
                // Emptiness is judged by Utils.isNull on the value list's toString, and a list of
                // size 0 is skipped as well.
                if (!Utils.isNull(aa)) {
                    int size = gpspty.getProductSetPropertyList().get(i)
                            .getProductSetPropertyValueList().size();
                    if (size > 0) {
                        if (ty == 0) {

                            for (int j = 0; j < size; j++) {
                                if (j == 0) {
                                    gpspty.getProductSetPropertyList().get(i)
                                            .getProductSetPropertyValueList()
                                            .get(j).setSelected(true);
                                    gpspty.getProductSetPropertyList().get(i)
                                            .getProductSetPropertyValueList()
                                            .get(j).setTypes(0);
                                } else {
                                    gpspty.getProductSetPropertyList().get(i)
                                            .getProductSetPropertyValueList()
                                            .get(j).setTypes(6);
                                    gpspty.getProductSetPropertyList().get(i)
                                            .getProductSetPropertyValueList()
                                            .get(j).setSelected(false);
                                }
                            }
                        } else {
                            if (p1 == i) {
                                for (int j = 0; j < size; j++) {
                                    if (p2 == j) {
                                        gpspty.getProductSetPropertyList()
                                                .get(i)
                                                .getProductSetPropertyValueList()
                                                .get(j).setSelected(true);
                                        gpspty.getProductSetPropertyList()
                                                .get(i)
                                                .getProductSetPropertyValueList()
                                                .get(j).setTypes(0);
                                    } else {
                                        gpspty.getProductSetPropertyList()
                                                .get(i)
                                                .getProductSetPropertyValueList()
                                                .get(j).setTypes(6);
                                        gpspty.getProductSetPropertyList()
                                                .get(i)
                                                .getProductSetPropertyValueList()
                                                .get(j).setSelected(false);
                                    }
                                }
                            }
                        }
                    }

                }
            }

        } else {
            if (gpspty.getProductSetPropertyList().size() == 1) {
                String dd = gpspty.getProductSetPropertyList().get(0)
                        .toString();
                if (!Utils.isNull(dd)) {
                    String ee = gpspty.getProductSetPropertyList().get(0)
                            .getProductSetPropertyValueList().toString();
                    if (!Utils.isNull(ee)) {
                        int size = gpspty.getProductSetPropertyList().get(0)
                                .getProductSetPropertyValueList().size();
                        if (size > 0) {
                            if (ty == 0) {
                                for (int j = 0; j < size; j++) {
                                    if (j == 0) {
                                        gpspty.getProductSetPropertyList()
                                                .get(0)
                                                .getProductSetPropertyValueList()
                                                .get(j).setSelected(true);
                                        gpspty.getProductSetPropertyList()
                                                .get(0)
                                                .getProductSetPropertyValueList()
                                                .get(j).setTypes(0);
                                    } else {
                                        gpspty.getProductSetPropertyList()
                                                .get(0)
                                                .getProductSetPropertyValueList()
                                                .get(j).setTypes(6);
                                        gpspty.getProductSetPropertyList()
                                                .get(0)
                                                .getProductSetPropertyValueList()
                                                .get(j).setSelected(false);
                                    }
                                }
                            } else {
                                if (p1 == 0) {
                                    for (int j = 0; j < size; j++) {
                                        if (p2 == j) {
                                            gpspty.getProductSetPropertyList()
                                                    .get(0)
                                                    .getProductSetPropertyValueList()
                                                    .get(j).setSelected(true);
                                            gpspty.getProductSetPropertyList()
                                                    .get(0)
                                                    .getProductSetPropertyValueList()
                                                    .get(j).setTypes(0);
                                        } else {
                                            gpspty.getProductSetPropertyList()
                                                    .get(0)
                                                    .getProductSetPropertyValueList()
                                                    .get(j).setTypes(6);
                                            gpspty.getProductSetPropertyList()
                                                    .get(0)
                                                    .getProductSetPropertyValueList()
                                                    .get(j).setSelected(false);
                                        }
                                    }
                                }
                            }

                        }

                    }

                }

            }
        }
        return gpspty;

    }

    /**
     * Public and static, so they persist across instances; this class only reads them, in
     * DoAllNone and the SKUSD branch.
     */
    public static int p1 = 0;// 全量属性中选中的是哪个属性
    public static int p2 = 0;// 全量属性中选中的是当前属性中的哪条自由

    /**
     * 加载并实例化组件
     * */
    public void sku_popu() {
        // Shows the popup below the title include, or at the bottom when that view is null, binds
        // the popup widgets to the fields and builds the adapter from gpspty and mSkuValues. The
        // fields must be assigned before statuc(3), which writes the price and selection text into
        // at_money and demo_contents; the first SKU's image then fills the thumbnail. A
        // NullPointerException anywhere abandons the rest of the setup.
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.sku_popus,
                    null, false);
            popu_discount_en1 = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            popu_discount_en1.setFocusable(true);
            if (includes == null) {
                popu_discount_en1.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else {
                popu_discount_en1.showAsDropDown(includes);// 在父组件的底部显示
            }
            popu_discount_en1.setOutsideTouchable(true);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back dismisses only the popup and marks CaptureActivity_Test.p as 2;
                    // returning false lets the key continue to other handlers.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        System.out.println("finish");
                        CaptureActivity_Test.p = 2;

                        popu_discount_en1.dismiss();

                    }
                    return false;
                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            TextView layout = (TextView) view.findViewById(R.id.fu);
            layout.setVisibility(View.GONE);

            at_money = (TextView) view.findViewById(R.id.at_money);
            exitd = (ImageView) view.findViewById(R.id.exitd);

            linedsa = (LinearLayout) view.findViewById(R.id.linedsa);
            sku_adapter = new LetsgoAdapter(this, gpspty, mSkuValues);
            Reduction = (TextView) view.findViewById(R.id.Reduction);// 减少
            number = (EditText) view.findViewById(R.id.number);
            add_on = (TextView) view.findViewById(R.id.add_on);// 增加
            pay_suerd = (Button) view.findViewById(R.id.pay_suerd);

            demo_contents = (TextView) view.findViewById(R.id.demo_contents);

            smallImaged = (ImageView) view.findViewById(R.id.smallImaged);

            list_sku = (ListView) view.findViewById(R.id.list_sku);
            list_sku.setAdapter(sku_adapter);
            list_sku.setItemsCanFocus(false);

            statuc(3);

            // A scan result without SKUs leaves imagpath at its previous value, initially a single
            // space, and that is what gets displayed.
            try {
                imagpath = qrBean.getSkuList().get(0).getProductImage();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {

                e.printStackTrace();
            }
            // 商品图片展现
            ImageUtils.display(R.drawable.df2, imagpath, smallImaged);

            number.setText(ed_num + "");

            // Empty listener makes the panel clickable, so taps inside it are consumed there.
            linedsa.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            // Closing dismisses the popup and finishes the whole screen, not just the popup.
            exitd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    DisActivity();
                    popu_discount_en1.dismiss();
                    CaptureActivity.this.finish();
                }
            });
            Reduction.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With stock 0 or below the quantity becomes 0; otherwise it drops by one but
                    // not below 1, with a toast at the floor. statuc(0) then refreshes the price
                    // and the selection text that includes the count.
                    if (skustcok <= 0) {
                        ed_num = 0;
                    } else {
                        ed_num -= 1;
                        if (ed_num < 1) {
                            makeToast("不能再少了");
                            ed_num = 1;
                        }
                    }

                    number.setText(ed_num + "");
                    statuc(0);
                }
            });
            add_on.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Example: maxNum 2, stock 1, quantity 1: the press raises it to 2, then the
                    // stock check cuts it back to 1 with a toast naming the 1 left. At maxNum the
                    // count stays and the limit toast shows. The stock check applies only while
                    // pay_suerdtf is true.
                    if (ed_num < maxNum) {
                        ed_num += 1;

                    } else {
                        ed_num = maxNum;
                        makeToast("限购" + maxNum + "件");
                    }
                    if (pay_suerdtf) {
                        if (ed_num > skustcok) {
                            makeToast("库存不足,仅剩" + skustcok + "件");
                            ed_num = skustcok;
                        }
                    }
                    number.setText(ed_num + "");
                    statuc(0);
                }
            });
            System.out.println("你看什么，走到这里了");
            System.out.println("点击确定时 pay_suerdtf = " + pay_suerdtf);

            pay_suerd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    System.out.println("我被点击了  哈哈哈哈哈");
                    Utils.isNull(demo_contents
                            .getText().toString());
                    {

                        // Confirm proceeds only when the price field does not hold the
                        // not-in-event message and pay_suerdtf is true. It then calls
                        // timestockPost with type 99, which marks a login redirect with cap 1 and
                        // otherwise goes on to create the order, and closes the popup without
                        // waiting for the reply.
                        if (!"该类型商品没有参加来此购活动~".equals(at_money.getText()
                                .toString().trim())) {
                            if (pay_suerdtf) {

                                System.out
                                        .println("2447 prID"
                                                + productSkuId
                                                + "--falgs = "
                                                + CaptureActivity_Test.flags
                                                + "--capmerchantId="
                                                + CaptureActivity_Test.capmerchantId
                                                + "--aeventGoodsId="
                                                + CaptureActivity_Test.aeventGoodsId
                                                + "--aeventId="
                                                + CaptureActivity_Test.aeventId
                                                + "--type="
                                                + Other.Get_the_system(
                                                        getApplicationContext(), 2));
                                timestockPost(
                                        Other.Get_the_system(
                                                getApplicationContext(), 1),
                                        CaptureActivity_Test.flags,
                                        CaptureActivity_Test.capmerchantId,
                                        CaptureActivity_Test.aeventGoodsId,
                                        CaptureActivity_Test.aeventId,
                                        Other.Get_the_system(
                                                getApplicationContext(), 2), 99,
                                        productSkuId);
                                popu_discount_en1.dismiss();
                            }
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            System.out.println("2619---弹出SKU出现了问题");
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the selection from gpspty and, unless mode is 6, everything derived from it. The
     * selection strings, productSkuId and piced are reset first, so a selection with no matches
     * leaves them empty and the price at 0. The later steps set CaptureActivity_Test.aeventGoodsId
     * from mapsskuCode, skustcok from mapskucount, productSkuId from mapskupID and piced from the
     * discount stages active now, then write the selection label and price.
     */
    public void statuc(int mode) {
        selectedValues = "";
        selectedKey = "";
        selectedLabel = "";
        productSkuId = "";
        piced = "0";

        if (!Utils.isNull(gpspty.getProductSetPropertyList())) {
            for (int propIndex = 0; propIndex < gpspty.getProductSetPropertyList().size(); propIndex++) {
                int cd = 0;
                // At most one value per property stays selected: counting in list order, every
                // selected value after the first is cleared.
                for (int n = 0; n < gpspty.getProductSetPropertyList()
                        .get(propIndex).getProductSetPropertyValueList().size(); n++) {

                    if (gpspty.getProductSetPropertyList().get(propIndex)
                            .getProductSetPropertyValueList().get(n)
                            .isSelected()) {
                        cd++;
                        if (cd > 1)// 至多只能选择一个
                        {
                            gpspty.getProductSetPropertyList().get(propIndex)
                                    .getProductSetPropertyValueList().get(n)
                                    .setSelected(false);
                        }
                    }
                }

                for (int valueIndex = 0; valueIndex < gpspty.getProductSetPropertyList()
                        .get(propIndex).getProductSetPropertyValueList().size(); valueIndex++) {
                    if (gpspty.getProductSetPropertyList().get(propIndex)
                            .getProductSetPropertyValueList().get(valueIndex)
                            .isSelected()) {
                        // Each selected value is prepended to selectedKey and appended to
                        // selectedValues. Example: "Red" in property 0 and "L" in property 1 give
                        // selectedKey "LRed", selectedValues "RedL" and selectedLabel " 'Red'  'L'
                        // ".
                        selectedKey = gpspty.getProductSetPropertyList()
                                .get(propIndex).getProductSetPropertyValueList()
                                .get(valueIndex).getSetPropertyValue() + selectedKey;
                        selectedValues += gpspty.getProductSetPropertyList()
                                .get(propIndex).getProductSetPropertyValueList()
                                .get(valueIndex).getSetPropertyValue() + "";
                        selectedLabel += " '"
                                + gpspty.getProductSetPropertyList().get(propIndex)
                                        .getProductSetPropertyValueList()
                                        .get(valueIndex).getSetPropertyValue() + "' ";
                    }
                }

            }

        }

        if (mode != 6) {
            try {
                // This lookup uses selectedKey alone; the stock and productSkuId lookups below
                // accept either string.
                CaptureActivity_Test.aeventGoodsId = mapsskuCode
                        .get(selectedKey);
            } catch (NullPointerException e) {

                e.printStackTrace();
            }
            if (!Utils.isNull(Other.htmlshow2(selectedKey))
                    && !Utils.isNull(Other.htmlshow2(selectedValues))) {
                // Stock here goes through Integer.parseInt; when both key forms are present, the
                // entry visited later in map iteration order wins.
                for (Map.Entry<String, String> entry : mapskucount.entrySet()) {
                    if (entry.getKey().toString().equals(selectedKey)
                            || entry.getKey().toString().equals(selectedValues)) {
                        skustcok = Integer.parseInt(entry.getValue().toString());
                    }
                }
            }
            try {
                if (!Utils.isNull(Other.htmlshow2(selectedKey))
                        && !Utils.isNull(Other.htmlshow2(selectedValues))) {
                    for (Map.Entry<String, String> entry : mapskupID
                            .entrySet()) {
                        if (entry.getKey().toString().equals(selectedKey)
                                || entry.getKey().toString().equals(selectedValues)) {
                            productSkuId = entry.getValue().toString();// 获取当前SKU商品的对应的productID

                        }
                    }

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            at_money.setText("");
            try {
                if (Utils.isNull(Other.htmlshow2(selectedKey))) {
                    piced = "0";
                } else {
                    // A stage's discPrice applies while the device clock in epoch seconds is
                    // before the stage end and scend is at or past its start; when several stages
                    // qualify the last in the list wins. TimeM returns 0 for an unparsable time,
                    // so a bad start never blocks a stage and a bad end always excludes it.
                    // Example: scend 1000 against start 900 and end 2000, with the device at 1500,
                    // applies that stage.
                    boolean bolis = Utils.isNull(disMap);
                    for (Map.Entry<String, List<DiscList>> entry : disMap
                            .entrySet()) {
                        List<DiscList> temp = entry.getValue();

                        if (!entry.getKey().toString().equals(selectedKey)
                                && !entry.getKey().toString().equals(selectedValues)) {
                            isLetsGo = false;
                            noletGo = "0";
                        } else {
                            if (!Utils.isNull(temp) && temp.size() > 0) {
                                isLetsGo = true;
                                long time = System.currentTimeMillis() / 1000;
                                for (int l = 0; l < temp.size(); l++) {
                                    if (time < TimeM(temp.get(l)
                                            .getDiscEndTime())

                                    && scend >= TimeM(temp.get(l)
                                            .getDiscStartTime())) {
                                        piced = temp.get(l).getDiscPrice() + "";
                                    }
                                }
                            } else {
                                isLetsGo = false;
                                noletGo = "0";
                            }
                        }
                    }

                }
            } catch (NullPointerException e) {

                e.printStackTrace();
            }
            try {
                if (selectedLabel != null || !"".equals(selectedLabel)) {
                    demo_contents.setText("已选择" + selectedLabel + " '" + ed_num
                            + "' 件");// 默认的选择结果界面
                }
            } catch (NullPointerException e) {
                demo_contents.setText("获取中...");
            }
            // Other.Drop2 formats piced, which stays "0" unless a discount stage matched.
            at_money.setText("¥ " + Other.Drop2(piced + ""));// 商品的价格
        }
    }

    /**
     * 分解来此购的属性，项
     * */
    String selectedLabel = "";
    /**
     * Rebuilt by every statuc call; map lookups try both selectedKey and selectedValues because
     * they hold the same values in opposite orders.
     */
    String selectedValues = "";

    String selectedKey = "";
    String piced = "0";// 带入计算好的活动价格，初始是0，如果不参与获取到的piced被赋值改变
    String productSkuId = "";// 当前点击的商品SKU，默认为空，如果有的话被赋值改变
    // 以下特为来此购加入
    private Map<String, List<DiscList>> disMap = new HashMap<String, List<DiscList>>();
    /**
     * These maps and disMap are keyed by Other.removed applied to the SKU name and filled while
     * parsing a type 5 result: image path, productSkuId, price, stock string and SKU code. Nothing
     * in this class clears them, so a second scan adds to them and entries with the same name
     * overwrite.
     */
    Map<String, String> mapsku = new HashMap<String, String>();
    Map<String, String> mapskupID = new HashMap<String, String>();
    Map<String, String> mapspice = new HashMap<String, String>();
    Map<String, String> mapskucount = new HashMap<String, String>();
    Map<String, String> mapsskuCode = new HashMap<String, String>();
    String asku = null;
    /**
     * Path of the thumbnail; the SKUSD branch sets it to null before looking up the new
     * selection's image.
     */
    String imagpath = " ";
    /**
     * Stock of the selected SKU; 0 until statuc or the SKUSD branch finds a matching entry in
     * mapskucount.
     */
    int skustcok = 0;
    /**
     * Gate for the confirm button and the stock clamp on the plus button; starts true and the
     * SKUSD branch sets it true again.
     */
    boolean pay_suerdtf = true;
    boolean isQR = false;

    /**
     * Remaining seconds counted down by updateThread.
     */
    int num = 0;
    /**
     * Created during field initialisation on the main thread, so the countdown runs on the main
     * looper.
     */
    Handler mTimerHandler = new Handler();
    /**
     * strEndDate must match yyyy-MM-dd HH:mm:ss; a null or malformed value makes parse throw, the
     * catch skips the remaining-time update, and the rest of the run continues with the old num.
     */
    private String strEndDate, strMine, strSecond;

    Runnable updateThread = new Runnable() {

        @SuppressLint("SimpleDateFormat")
        @Override
        public void run() {
            SimpleDateFormat df = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            try {
                Date d = new java.util.Date(System.currentTimeMillis());
                java.util.Date d2 = df.parse(strEndDate);

                // diff is milliseconds to the end time, split into whole days, then the hours and
                // minutes left after the days. Example: 3 h 20 min to go gives days 0, hours 3,
                // minutes 20 and minutesd 200.
                long diff = d2.getTime() - d.getTime();
                long days = diff / (1000 * 60 * 60 * 24);

                long hours = (diff - days * (1000 * 60 * 60 * 24))
                        / (1000 * 60 * 60);

                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                        * (1000 * 60 * 60))
                        / (1000 * 60);
                long sc = diff % 60;

                minutesd = diff / (1000 * 60);
                // A past end time gives negative minutes and zeroes num and both display strings.
                if (minutes < 0) {
                    strMine = "00";
                    strSecond = "00";
                    num = 0;

                } else {
                    strMine = minutesd + "";

                    if (sc < 10) {
                        strSecond = "0" + sc;
                    } else {
                        strSecond = sc + "";
                    }
                    num = (int) (hours * 60 * 60 + minutes * 60 + sc);

                }
                mTimerHandler.post(updateThread);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /**
             * 下一步编译计算活动费用
             */
            int numd = 0;

            // Stage lengths are added in list order and the first stage whose running total
            // exceeds the minutes left, mined(num), is shown, priced at disc / 100 of the base
            // price from getXjhPrice and cut to two decimals. Example: stages of 30 and 30 with 45
            // minutes left skip the first (45 < 30 fails) and take the second (45 < 60); disc 80
            // on price 100 shows 活动价：¥ 80.00.
            String str = getXjhPrice();
            if (!Utils.isNull(disMap))
                for (Map.Entry<String, List<DiscList>> entry : disMap
                        .entrySet()) {

                    if (entry.getKey().toString().equals(selectedKey)
                            || entry.getKey().toString().equals(selectedValues)) {

                        List<DiscList> temp = entry.getValue();
                        if (Utils.isNull(temp)) {
                            piceDisplay = "活动价：--";
                        }
                        for (int bh = 0; bh < temp.size(); bh++) {
                            numd += Integer.valueOf(temp.get(bh).getStageLong());

                            if (mined(num) < numd) {
                                try {
                                    piceDisplay = "活动价：¥ "
                                            + new BigDecimal(String.valueOf(new BigDecimal(
                                                    temp.get(bh).getDisc())
                                                    .setScale(4, BigDecimal.ROUND_DOWN)
                                                    .floatValue()
                                                    / 100
                                                    * new BigDecimal(str)
                                                            .setScale(4,
                                                                    BigDecimal.ROUND_DOWN)
                                                            .floatValue()))
                                                    .setScale(2,
                                                            BigDecimal.ROUND_DOWN);

                                    break;
                                } catch (NullPointerException e) {

                                    e.printStackTrace();
                                    piceDisplay = "活动价：--";
                                    break;
                                }
                            }
                        }

                    }
                }

            // Two-digit display: num 125 gives mined 2 and secondsOf 5, logged as 02:05.
            if (mined(num) < 10) {
                strMine = "0" + mined(num);
            } else {
                strMine = "" + mined(num);
            }
            if (secondsOf(num) < 10) {
                strSecond = "0" + secondsOf(num);
            } else {
                strSecond = "" + secondsOf(num);
            }
            Log.w("来此购活动还剩多少时间", strMine + ":" + strSecond);
            // num counts down by one per run and is held at 0.
            num--;

            if (num <= 0) {
                num = 0;
            }
            // The next run is queued three seconds later; when num has reached 0 the removal right
            // after cancels that queued run, stopping the countdown and showing the ended message
            // instead of a price.
            mTimerHandler.postDelayed(updateThread, 3000);

            if (num <= 0) {
                mTimerHandler.removeCallbacks(updateThread);// 停止刷新
                piceDisplay = "活动已经结束";
            }
            updateInfo();
        }
    };

    /**
     * With no color entries the base price is the first event SKU's price; otherwise dd is asked
     * with the list entries at the current positions, which yields an empty string if either is
     * empty.
     */
    String getXjhPrice() {
        String str = "";
        if (colorList.size() <= 0) {
            str = myletsGoSkuList.get(0).getPrice();
        } else {
            str = dd(sizeList.get(colorPos) + "",
                    colorList.get(sizePos) + "");
        }
        return str;
    }

    /**
     * Readies the price line updateInfo shows: until a discount stage has matched, piceDisplay
     * is still null and reads as the class's placeholder "活动价：--".
     */
    void updateDesc() {
        if (piceDisplay == null) {
            piceDisplay = "活动价：--";
        }
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread, as from mTimerHandler,
     * and posts it otherwise. The price line is first written without a name, then rewritten with
     * the SKU's event goods name in front once getSku succeeds; when the lookup fails the name
     * stays empty.
     */
    void updateInfo() {
        updateDesc();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String name = "", str = "";
                if (colorList.size() <= 0) {
                    str = "";
                } else {
                    str = colorList.get(colorPos);
                }
                demo_contents.setText("已选择  ‘" + str + "'  '"
                        + sizeList.get(sizePos) + "'    '" + ed_num + "'件");

                at_money.setText(" \n " + piceDisplay);
                try {
                    LetsGoSkuList sku = getSku(colorList.get(colorPos) + "",
                            sizeList.get(sizePos) + "");
                    try {
                        name = sku.getEventGoodsName();
                        ImageUtils.display(R.drawable.df1,
                                sku.getProductImage(), smallImaged);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (IndexOutOfBoundsException e) {

                    e.printStackTrace();
                }

                at_money.setText(name + " \n " + piceDisplay);
            }
        });
    }

    /**
     * 创建订单
     */
    private void postCreateOrderTwo(final String merchantId,
            final String token, final String userId, final String carIds,
            final String gid, final String productOrigin, final String quan,
            final String goodsType, final String portalType,
            final String isOpenInvoice, String terminalCode) {

        // urlStr is a field shared by every request method here, so each call overwrites it and
        // the last writer wins.
        urlStr = "https://api.shop.example/appapi/createOrder";

        Map<String, Object> map = new HashMap<String, Object>();

        // productOrigin follows the same test as the title: "1" for flags that is non-empty and
        // not "3", "2" otherwise.
        if (!TextUtils.isEmpty(CaptureActivity_Test.flags)
                && !"3".equals(CaptureActivity_Test.flags)) // 判断是扫描二维码还是扫码惠购
        {
            map.put("productOrigin", "1");

        } else {

            map.put("productOrigin", "2");
        }

        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("merchantId", merchantId);
        map.put("token", token);
        map.put("counterId", counterId);
        map.put("userId", userId);
        map.put("gid", gid);
        map.put("quan", quan);
        map.put("goodsType", goodsType);
        map.put("portalType", portalType);
        map.put("isOpenInvoice", isOpenInvoice);
        map.put("terminalCode",
                Other.Get_the_system(getApplicationContext(), 2));
        // mpbusiWl maps the merchant id to "3" and travels as a nested object inside params.
        Map<String, String> mpbusiWl = new HashMap<String, String>();
        mpbusiWl.put(merchantId, "3");
        map.put("mpbusiWl", mpbusiWl);
        // As in every request here, the parameters are nested under "params", serialised to JSON
        // with fastjson and posted as the single form field "body".
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);

        System.out.println("创建订单是1987--" + urlStr);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                // A network failure re-enables submission so the user can retry.
                canSubmit = true;
            }

            @Override
            public void onSuccess(String content) {

                super.onSuccess(content);
                JSONObject object = JSONObject
                        .parseObject(content);
                final JSONObject resData;
                try {
                    resData = (JSONObject) object
                            .get("resData");

                    // A response without resData, or one whose resData cannot be read, also
                    // re-enables submission and stops.
                    if (resData == null) {
                        canSubmit = true;
                        return;
                    }
                } catch (NullPointerException e) {

                    e.printStackTrace();
                    canSubmit = true;
                    return;
                }
                final CreateOrder bean = JSONObject.parseObject(
                        resData.toString(), CreateOrder.class);
                System.out.println("2009--返回的数据是" + bean.toString());

                // result "1" is success. isLingYuan "0" opens the result screen with the order id;
                // any other value opens the payment screen with pay number, order id, Codetype and
                // price, adding productType "01" for Codetype "5", or shows the login popup when
                // the user is not logged in. On failure the server message is toasted and the
                // loading dialog hidden.
                if (bean.getResult().equals("1")) {
                    if ("0".equals(bean.getIsLingYuan())) {
                        Intent intent = new Intent();
                        intent.setClass(CaptureActivity.this,
                                VGOPlayResultActivity.class);
                        intent.putExtra("orderId",
                                resData.getString("orderId"));
                        startActivity(intent);
                        DisActivity();
                    } else {

                        CaptureActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (CaptureActivity.isLogin()) {

                                    Intent it = new Intent(
                                            CaptureActivity.this,
                                            VGOPlayActivity.class);
                                    it.putExtra("orderNo",
                                            bean.getPayNo());
                                    it.putExtra("orderId",
                                            bean.getOrderId());
                                    if (!TextUtils
                                            .isEmpty(Codetype)
                                            && "5".equals(Codetype)) {
                                        it.putExtra("productType", "01");
                                    }
                                    System.out.println("Codetype++>"
                                            + Codetype);

                                    it.putExtra("Codetype", Codetype);
                                    try {
                                        System.out.println("listpice++>"
                                                + bean.getLcgPrice());
                                        it.putExtra("orderMoney", bean
                                                .getLcgPrice() + "");
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        it.putExtra("orderMoney", "");
                                    }
                                    startActivity(it);
                                    DisActivity();

                                } else {
                                    popuWindow();
                                }
                            }
                        });

                    }
                    canSubmit = true;
                    System.out.println("创建订单成功--》来此购");
                } else {
                    canSubmit = true;
                    makeToast(bean.getErrorMsg() + "");
                    System.out.println("创建订单失败--》来此购");
                    dismiss();
                    DisActivity();
                }

            }
        });
    }

    /**
     * Server-based clock in epoch seconds: All_Time seeds it from the response's system time and
     * handler3 adds one each second, so discount start checks follow server time rather than the
     * device clock.
     */
    int scend = 0;

    /**
     * 记录系统当前时间的秒数并启动每秒加一的计时
     */
    public void All_Time(String start, String timed) {
        // Both strings must be yyyy-MM-dd HH:mm:ss. diff is only logged; the work is seeding scend
        // from the start time and starting the handler3 tick. A parse failure is swallowed,
        // leaving scend unchanged and the tick not started.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date d, d2;
            d = df.parse(start);
            d2 = df.parse(timed);
            long diff = d2.getTime() - d.getTime();
            scend = TimeM(start);
            System.out.println(diff / 1000 + "秒");
            handler3.sendEmptyMessage(22);
        } catch (Exception E) {
        }
    }

    /*****
     * 时间转秒
     */
    private int TimeM(String time) {

        // Parses in the device's default time zone and turns milliseconds into whole seconds cast
        // to int. An unparsable or null string is logged and returns 0. Example: two times one
        // minute apart come out 60 apart.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        int secnd_time = 0;
        java.util.Date d2;
        try {
            d2 = df.parse(time);
            long dssf = d2.getTime();
            long dssfs = dssf / 1000;
            secnd_time = (int) dssfs;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return secnd_time;
    }

    // 秒数中不足一分钟的部分
    private int secondsOf(int num) {
        // Java's remainder keeps the sign of num, but updateThread holds num at 0 or above.
        return num % 60;
    }

    // 秒数折算成的分钟数
    private int mined(int num) {
        return num / 60;
    }

    /**
     * 解析来此购的特殊的sku数据
     */
    String noletGo = "";
    /**
     * Set by statuc from disMap: true while the matched SKU has a non-empty discount list.
     */
    private boolean isLetsGo = false;
    /**
     * SKU list of the current event scan; its size decides whether orders use its own code or
     * gidp.
     */
    List<LetsGoSkuList> myletsGoSkuList;

    /**
     * Posts the scanned string with version, terminal code, user id and token; a failure only
     * hides the loading dialog. For a parsed bean the merchant id goes to
     * CaptureActivity_Test.capmerchantId and the code type picks the next step. Types 1 to 4 are
     * refused while flags is "0" or "1", type 5 while flags is empty or "0", type 6 while flags is
     * null or "1". An unknown type shows one of two error popups depending on flags; a missing
     * resData shows the cannot-recognise popup.
     */
    private void postDimensionsCodeItendify(final String dimensionsCodeStream) {

        urlStr = "https://api.shop.example/appapi/dimensionsCodeItendify";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Other.Get_the_system(this, 1));
        map.put("dimensionsCodeStream", dimensionsCodeStream);
        map.put("terminalCode", Other.Get_the_system(this, 2));
        map.put("userId", "" + baseParams().get("userId"));
        map.put("token", "" + baseParams().get("token"));
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        System.out.println("二维码接口地址--" + urlStr);
        Log.i("laicigou", "二维码接口地址--" + urlStr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                UIHelper.hideDialogForLoading();
            }

            @Override
            public void onSuccess(final String content) {

                super.onSuccess(content);
                JSONObject jsonObj = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) jsonObj.get("resData");
                if (resData != null) {
                    try {
                        // The literal text "null" and the empty string both count as no flags and
                        // become "3"; a real null ends in the caught exception and stays null.
                        if (CaptureActivity_Test.flags.equals("null")
                                || "".equals(CaptureActivity_Test.flags)) {
                            CaptureActivity_Test.flags = "3";

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    final String result = content;

                    Log.i("laicigou", "二维码识别的结果--" + result);
                    DimensionsCodeItendify bean = JSONObject.parseObject(
                            resData.toString(), DimensionsCodeItendify.class);

                    qrBean = bean;
                    // A resData that does not parse into a bean shows the raw response text in the
                    // message popup.
                    if (bean == null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                popud(result, 0);
                            }
                        });

                    } else {

                        try {
                            Codetype = bean.getType();
                            Log.i("laicigou", "bean.getType()--" + bean.getType());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        CaptureActivity_Test.capmerchantId = bean.getMerchantId();

                        // Type 1 needs a counter id: a logged-in user goes to EasyBuyOrderActivity
                        // with the counter and merchant details, anyone else gets the login
                        // prompt.
                        if (bean.getType() != null
                                && bean.getType().equals("1")) {
                            if ("0".equals(CaptureActivity_Test.flags)
                                    || "1".equals(CaptureActivity_Test.flags)) {
                                popud("请扫描正确的活动二维码~", 1);
                            } else {
                                System.out.println("694--bean.getCounterId()="
                                        + bean.getCounterId());
                                if (bean.getCounterId() != null) {

                                    if (isLogin()) {
                                        Intent intent = new Intent();
                                        intent.setClass(CaptureActivity.this,
                                                EasyBuyOrderActivity.class);
                                        intent.putExtra("qs", "1");
                                        intent.putExtra("isQs", "true");
                                        intent.putExtra("counterId",
                                                bean.getCounterId());
                                        intent.putExtra("counterName",
                                                bean.getCounterName());
                                        intent.putExtra("counterAddress",
                                                bean.getCounterAddress());
                                        intent.putExtra("counterImage",
                                                bean.getCounterImage());
                                        intent.putExtra("merchantId",
                                                bean.getMerchantId());
                                        intent.putExtra("merchantName",
                                                bean.getMerchantName());
                                        intent.putExtra("merchantType",
                                                bean.getMerchantType());
                                        startActivity(intent);
                                        DisActivity();
                                    } else {
                                        popuWindowd(null);
                                    }

                                } else {
                                    popud("二维码有误，CounterId为空~", 1);
                                }

                            }

                        } else if (bean.getType() != null
                                && bean.getType().equals("2")) {
                            if ("0".equals(CaptureActivity_Test.flags)
                                    || "1".equals(CaptureActivity_Test.flags)) {
                                popud("请扫描正确的二维码~", 1);
                            } else {
                                // Type 2 opens the discount screen only when the package total
                                // list is present; without it nothing further happens.
                                ArrayList<PackageTotal> packageTotalList = bean
                                        .getPackageTotalList();
                                if (packageTotalList != null) {

                                    bean.getPackageList();

                                    startActivity(new Intent(
                                            CaptureActivity.this,
                                            DiscountActivity.class));
                                    DisActivity();
                                }
                            }

                        } else if (bean.getType() != null
                                && bean.getType().equals("3")) {
                            if ("0".equals(CaptureActivity_Test.flags)
                                    || "1".equals(CaptureActivity_Test.flags)) {
                                popud("请扫描正确的活动二维码~", 1);
                            } else {
                                // Type 3 prefers the real product with productType "01" and falls
                                // back to the dummy product with "02"; both open the detail screen
                                // with productOrigin "2" and the merchant id, and with neither
                                // present no screen opens. Type 4 below accepts only the dummy
                                // product.
                                ProductDetailInfoEtity productDetailInfoEtity = bean
                                        .getProductDetailInfoEtity();

                                if (productDetailInfoEtity != null) {
                                    Intent it = new Intent(
                                            CaptureActivity.this,
                                            CommodTwoDetaActivity.class);
                                    it.putExtra("productId",
                                            productDetailInfoEtity
                                                    .getProductId());
                                    it.putExtra("productType", "01");
                                    it.putExtra("productOrigin", "2");
                                    it.putExtra("merchantId",
                                            bean.getMerchantId());
                                    it.putExtra("isFromQRCode", "true");
                                    startActivity(it);
                                    DisActivity();
                                } else {
                                    DummyProductDetailInfoEtity dummyProductDetailInfoEtity = bean
                                            .getDummyProductDetailInfoEtity();
                                    if (dummyProductDetailInfoEtity != null) {
                                        Intent it = new Intent(
                                                CaptureActivity.this,
                                                CommodTwoDetaActivity.class);
                                        it.putExtra("productId",
                                                dummyProductDetailInfoEtity
                                                        .getProductId());
                                        it.putExtra("productType", "02");
                                        it.putExtra("merchantId",
                                                bean.getMerchantId());
                                        it.putExtra("productOrigin", "2");

                                        startActivity(it);
                                        DisActivity();
                                    }
                                }
                            }

                        } else if (bean.getType() != null
                                && bean.getType().equals("4")) {
                            if ("0".equals(CaptureActivity_Test.flags)
                                    || "1".equals(CaptureActivity_Test.flags)) {
                                popud("请扫描正确的二维码~", 1);
                            } else {
                                DummyProductDetailInfoEtity dummyProductDetailInfoEtity = bean
                                        .getDummyProductDetailInfoEtity();
                                if (dummyProductDetailInfoEtity != null) {
                                    Intent it = new Intent(
                                            CaptureActivity.this,
                                            CommodTwoDetaActivity.class);
                                    it.putExtra("productId",
                                            dummyProductDetailInfoEtity
                                                    .getProductId());
                                    it.putExtra("productType", "02");
                                    it.putExtra("merchantId",
                                            bean.getMerchantId());

                                    startActivity(it);

                                    DisActivity();

                                } else {
                                    popud("请扫描正确的二维码~", 1);
                                }
                            }
                        } else if (bean.getType() != null
                                && bean.getType().equals("5")) {

                            if (Utils.isEmpty(CaptureActivity_Test.flags)
                                    || "0".equals(CaptureActivity_Test.flags)) {
                                popud("请扫描正确的来此购二维码~", 1);
                            } else {

                                // Type 5 is the timed event. All_Time seeds the server clock from
                                // sysDate, the event id comes from the first discount of the first
                                // SKU when both lists are non-empty, and maxNum is parsed through
                                // Float.
                                All_Time(bean.getSysDate(), bean.getOpenEndDate());
                                try {
                                    counterId = bean.getCounterId();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                if (!Utils.isNull(bean.getSkuList())
                                        && bean.getSkuList().size() >= 1
                                        && !Utils.isNull(bean.getSkuList()
                                                .get(0).getEventDiscTList())
                                        && bean.getSkuList().get(0)
                                                .getEventDiscTList().size() >= 1) {
                                    CaptureActivity_Test.aeventId = bean
                                            .getSkuList().get(0)
                                            .getEventDiscTList().get(0)
                                            .getAppEventId();
                                }

                                System.out
                                        .println("812--CaptureActivity_Test.aeventId="
                                                + CaptureActivity_Test.aeventId);
                                try {
                                    maxNum = (int) Float.parseFloat(bean
                                            .getMaxNum());// 获取到的限购的数量；
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                                // flags becomes "1" here, so a later type 1 to 4 code decoded from
                                // the gallery on this screen is refused by the checks above.
                                CaptureActivity_Test.flags = "1";// （此标志位对来此购和热品活动的标志位做意义区分）

                                qrBean = bean;
                                myletsGoSkuList = bean.getSkuList();

                                // Total stock over all SKUs, each string truncated through Float:
                                // "2.0", "0" and "1.5" add up to 3. Only a positive total builds
                                // the popup; otherwise the sold-out popup shows.
                                int a = 0;// 获取剩余数量；
                                for (int mi = 0; mi < myletsGoSkuList.size(); mi++) {

                                    a += (int) Float.parseFloat(myletsGoSkuList
                                            .get(mi).getStock());
                                }
                                if (a > 0) {
                                    // Rebuilds the property model from the response: each property
                                    // takes its show name and SKU map field, and its values come
                                    // from selectPropertyValues in order.
                                    gpspty = new GetProductSetProperty();

                                    /**
                                     * // 直接读取属性,初始化操作
                                     **/

                                    ArrayList<ProductSetPropertyList> productSetPropertyList = new ArrayList<ProductSetPropertyList>();
                                    for (int i = 0; i < bean
                                            .getProductSetPropertyList()
                                            .size(); i++) {
                                        ProductSetPropertyList pd = new ProductSetPropertyList();

                                        pd.setSetPropertyName(bean
                                                .getProductSetPropertyList()
                                                .get(i).getShowName());
                                        pd.setSkuMapfield(bean
                                                .getProductSetPropertyList()
                                                .get(i).getSkuMapfield());

                                        ArrayList<ProductSetPropertyValueList> productSetPropertyValueList = new ArrayList<ProductSetPropertyValueList>();
                                        for (int j = 0; j < bean
                                                .getProductSetPropertyList()
                                                .get(i)
                                                .getSelectPropertyValues()
                                                .size(); j++) {
                                            ProductSetPropertyValueList pl = new ProductSetPropertyValueList();
                                            pl.setSetPropertyValue(bean
                                                    .getProductSetPropertyList()
                                                    .get(i)
                                                    .getSelectPropertyValues()
                                                    .get(j).getPropertyValue());

                                            productSetPropertyValueList
                                                    .add(pl);
                                        }
                                        pd.setProductSetPropertyValueList(productSetPropertyValueList);
                                        productSetPropertyList.add(pd);
                                    }
                                    gpspty.setProductSetPropertyList(productSetPropertyList);
                                    mSkuValues = new ArrayList<String>();
                                    // Each SKU is registered under Other.removed of its name in
                                    // disMap, mapspice, mapsskuCode, mapskucount and mapskupID;
                                    // SKUs with a discount list are also listed in mSkuValues.
                                    for (int i = 0; i < bean.getSkuList().size(); i++) {

                                        if (!Utils.isNull(bean.getSkuList()
                                                .get(i).getEventDiscTList())) {
                                            mSkuValues
                                                    .add(bean.getSkuList().get(i)
                                                            .getSkuName());
                                        }
                                        disMap.put(Other.removed(bean
                                                .getSkuList().get(i)
                                                .getSkuName()), bean
                                                .getSkuList().get(i)
                                                .getEventDiscTList());

                                        System.out.println("折扣梯度--"
                                                + Other.removed(bean
                                                        .getSkuList().get(i)
                                                        .getSkuName())
                                                + "梯度列表--"
                                                + bean.getSkuList().get(i)
                                                        .getEventDiscTList());

                                        mapspice.put(Other.removed(bean
                                                .getSkuList().get(i)
                                                .getSkuName()), bean
                                                .getSkuList().get(i)
                                                .getPrice());
                                        mapsskuCode.put(Other.removed(bean
                                                .getSkuList().get(i)
                                                .getSkuName()), bean
                                                .getSkuList().get(i)
                                                .getSkuCode());
                                        mapskucount.put(Other.removed(bean
                                                .getSkuList().get(i)
                                                .getSkuName()), bean
                                                .getSkuList().get(i)
                                                .getStock());
                                        mapskupID.put(Other.removed(bean
                                                .getSkuList().get(i)
                                                .getSkuName()), bean
                                                .getSkuList().get(i)
                                                .getProductSkuId());

                                        System.out.println("SKuName = "
                                                + bean.getSkuList().get(i)
                                                        .getSkuName()
                                                + "库存  stock= "
                                                + bean.getSkuList().get(i)
                                                        .getStock());

                                        System.out.println("SKuName = "
                                                + bean.getSkuList().get(i)
                                                        .getSkuName()
                                                + "productSkuId = "
                                                + bean.getSkuList().get(i)
                                                        .getProductSkuId());

                                        // Image choice: an empty image map, or one without an
                                        // entry for Other.densityPx(), falls back to the product
                                        // image, which is stored only when non-empty; otherwise
                                        // the density-specific image is stored.
                                        String image = bean.getSkuList()
                                                .get(i).getProductImage()
                                                .toString();

                                        if (Utils.isNull(bean.getSkuList()
                                                .get(i).getImageMap()
                                                .toString())) {

                                            if (!Utils.isNull(image)) {
                                                mapsku.put(
                                                        Other.removed(bean
                                                                .getSkuList()
                                                                .get(i)
                                                                .getSkuName()),
                                                        image);
                                            }
                                        } else {
                                            if (Utils.isNull(bean.getSkuList()
                                                    .get(i).getImageMap()
                                                    .get(Other.densityPx()))) {
                                                if (!Utils.isNull(image)) {
                                                    mapsku.put(
                                                            Other.removed(bean
                                                                    .getSkuList()
                                                                    .get(i)
                                                                    .getSkuName()),
                                                            image);
                                                }
                                            } else {
                                                mapsku.put(
                                                        Other.removed(bean
                                                                .getSkuList()
                                                                .get(i)
                                                                .getSkuName()),
                                                        bean.getSkuList()
                                                                .get(i)
                                                                .getImageMap()
                                                                .get(Other
                                                                        .densityPx()));

                                            }

                                        }
                                    }

                                    // Mode 0 preselects the first value of every property before
                                    // the popup is built, so statuc(3) inside sku_popu already
                                    // finds a complete selection.
                                    DoAllNone(gpspty, p2, 0);

                                    try {

                                        sku_popu();
                                        try {
                                            // 检查界面是不是调用过loging进行转动，然后进行影藏
                                            UIHelper.hideDialogForLoading();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        makeToast("亲!重新再试一下，出现错误啦~");
                                    }
                                } else {
                                    popud("对不起~已经卖完了!\n下次赶快吧！", 1);

                                }
                            }

                        } else if (bean.getType() != null
                                && bean.getType().equals("6")) {
                            // Type 6 is the giveaway: the merchant and goods ids are cleared, the
                            // event id comes from the response, flags becomes "0", and
                            // timestockPost runs with type 1, which for a logged-in user continues
                            // to timestockPostd.
                            if (Utils.isNull(CaptureActivity_Test.flags)
                                    || "1".equals(CaptureActivity_Test.flags)) {
                                popud("请扫描正确的二维码~", 1);
                            } else {
                                CaptureActivity_Test.capmerchantId = "";
                                CaptureActivity_Test.aeventGoodsId = "";
                                CaptureActivity_Test.aeventId = bean
                                        .getLcgIppEventId();
                                // An empty event id is only logged; the stock request still goes
                                // out with it.
                                if (Utils.isNull(CaptureActivity_Test.aeventId)) {
                                    LogUtil.output("CaptureActivity中 938  的CaptureActivity_Test--aeventId 为空");
                                }
                                CaptureActivity_Test.flags = "0"; // 区分来此购和线下的热品
                                timestockPost(
                                        Other.Get_the_system(
                                                getApplicationContext(), 1),
                                        CaptureActivity_Test.flags,
                                        CaptureActivity_Test.capmerchantId,
                                        CaptureActivity_Test.aeventGoodsId,
                                        CaptureActivity_Test.aeventId,
                                        Other.Get_the_system(
                                                getApplicationContext(), 2), 1,
                                        "");

                            }
                        } else {

                            if ("0".equals(CaptureActivity_Test.flags)
                                    || "1".equals(CaptureActivity_Test.flags)) {
                                popud("请扫描正确的二维码~", 1);
                            } else {
                                popud("无法识别此二维码~\n请确认二维码。", 1);
                            }
                        }
                    }

                } else {
                    popud("无法识别此二维码~\n请确认二维码。", 1);
                }

            }
        });
    }

    /**
     * 查询来此购活动的实时库存
     */
    private void timestockPost(final String version, final String flagd,
            final String merchantId, final String eventGoodsId,
            final String eventId, final String terminalCode, final int type,
            String productSkuId) {

        // With result "1", gidp is resolved from mapsskuCode using either selection string, then
        // sold (soQuan) and stock are compared with empty values read as 0: sold 4 of stock 5
        // continues, 5 of 5 shows the out-of-stock popup. A logged-out user is sent to login with
        // cap 1 for type 99 and cap 2 otherwise; a logged-in user goes to timestockPostd with tag
        // 0 for type 1, or creates the order for other types. Any other result toasts the mapped
        // error.
        urlStr = "https://api.shop.example/appapi/getLetsGoActivityRealTimeStock";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        map.put("flag", flagd);
        map.put("merchantId", merchantId);
        map.put("eventGoodsId", eventGoodsId);
        map.put("eventId", eventId);
        map.put("terminalCode", terminalCode);
        map.put("productSkuId", productSkuId);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        System.out.println("1085实时库存接口地址" + urlStr + params.toString());
        Log.i("laicigou", "1085实时库存接口地址" + urlStr + params.toString());
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {

                super.onSuccess(content);
                JSONObject jsonObj = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) jsonObj.get("resData");

                Log.i("laicigou", "返回的主站活动数据" + urlStr + resData);
                if (resData != null) {
                    GetLetsGoActivityRealTimeStock getProduct = JSONObject
                            .parseObject(resData.toString(),
                                    GetLetsGoActivityRealTimeStock.class);
                    System.out.println("获取的数据是" + getProduct.toString());
                    if (getProduct.getResult().equals("1")) {

                        // Either selection string empty means no complete selection, so gidp is
                        // cleared rather than left from an earlier selection.
                        if (Utils.isNull(Other.htmlshow2(selectedKey))
                                || Utils.isNull(Other.htmlshow2(selectedValues))) {

                            gidp = null;
                        } else {
                            for (Map.Entry<String, String> entry : mapsskuCode
                                    .entrySet()) {
                                System.out.println("1098--entry = "
                                        + entry.getKey() + "values = "
                                        + entry.getValue());

                                if (entry.getKey().toString().equals(selectedKey)
                                        || entry.getKey().toString().equals(selectedValues)) {
                                    gidp = entry.getValue().toString();
                                    System.out.println("1101--商品的skuCode = "
                                            + gidp);

                                }
                            }

                        }
                        System.out.println("1106--da=" + selectedKey + " gidp="
                                + gidp);
                        int ydng;
                        if (Utils.isNull(getProduct.getSoQuan())) {
                            ydng = 0;
                        } else {
                            ydng = Integer.parseInt(getProduct.getSoQuan());
                        }
                        int kc;
                        if (Utils.isNull(getProduct.getStock())) {
                            kc = 0;
                        } else {
                            kc = Integer.parseInt(getProduct.getStock());
                        }
                        System.out.println("1118--已售=" + ydng + " 库存= " + kc);
                        if (ydng < kc) {

                            System.out.println("1113 -- islogin="
                                    + isLogin());
                            if (!isLogin()) {
                                System.out.println("未登录，进行下一步");
                                Intent it = new Intent(CaptureActivity.this,
                                        LoginActivity.class);
                                it.putExtra("actClass", "");
                                if (type == 99) {
                                    it.putExtra("cap", 1);
                                } else {
                                    it.putExtra("cap", 2);
                                }
                                startActivity(it);

                            } else {
                                System.out.println("已登录，进行下一步");
                                if (type == 1) {
                                    timestockPostd(
                                            Other.Get_the_system(
                                                    getApplicationContext(), 1),
                                            CaptureActivity_Test.flags,
                                            CaptureActivity_Test.capmerchantId,
                                            CaptureActivity_Test.aeventGoodsId,
                                            CaptureActivity_Test.aeventId,
                                            Other.Get_the_system(
                                                    getApplicationContext(), 2),
                                            0);
                                } else {
                                    if (isLogin()) {

                                        // Same submission guard and SKU code choice as the SKUS
                                        // branch of the receiver.
                                        if (canSubmit) {
                                            canSubmit = false;
                                            if (myletsGoSkuList.size() <= 1) {
                                                String code = myletsGoSkuList
                                                        .get(colorPos)
                                                        .getSkuCode();
                                                postCreateOrderTwo(
                                                        CaptureActivity_Test.capmerchantId,
                                                        ""
                                                                + baseParams()
                                                                        .get("token"),
                                                        ""
                                                                + baseParams()
                                                                        .get("userId"),
                                                        "", code, "01",
                                                        ed_num + "", "01", "2",
                                                        "0", "");
                                            } else {
                                                postCreateOrderTwo(
                                                        CaptureActivity_Test.capmerchantId,
                                                        ""
                                                                + baseParams()
                                                                        .get("token"),
                                                        ""
                                                                + baseParams()
                                                                        .get("userId"),
                                                        "", gidp, "01",
                                                        ed_num + "", "01", "2",
                                                        "0", "");
                                            }

                                        }

                                    } else {
                                        Intent it = new Intent(
                                                CaptureActivity.this,
                                                LoginActivity.class);
                                        it.putExtra("actClass", "");
                                        if (type == 99) {
                                            it.putExtra("cap", 1);
                                        } else {
                                            it.putExtra("cap", 2);
                                        }
                                        startActivity(it);
                                    }

                                }

                            }

                        } else {
                            popud("库存不足！\n下次赶紧哦~", 1);
                        }

                    } else {

                        System.out
                                .println("APIErrorCode.toErrorMessage(getProduct.getErrorMsg())+>>"
                                        + APIErrorCode
                                                .toErrorMessage(getProduct
                                                        .getErrorMsg()));
                        makeToast(APIErrorCode.toErrorMessage(
                                getProduct.getErrorMsg()));
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * 隐藏加载动画
     */
    private void dismiss() {
        // Used where a request ends without opening a popup, so the loading dialog does not stay
        // up; a NullPointerException from a missing dialog is ignored.
        try {
            UIHelper.hideDialogForLoading();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取优惠前查询实时库存及领取状态
     */
    private void timestockPostd(final String version, final String flag,
            final String merchantId, final String eventGoodsId,
            final String eventId, final String terminalCode, final int tagd) {
        // Second stock request, sent with user id and token and without a SKU id. Tag 0 checks the
        // claim state: isReceive "0" continues to postGetMemberInfo, "1" shows the already-claimed
        // popup, other values do nothing. Tag 1 opens ResutActivity with the event id and phone
        // while sold is below stock, else the prizes-gone popup. The full giveaway chain is
        // timestockPost with type 1, timestockPostd with 0, postGetMemberInfo, then timestockPostd
        // with 1.
        urlStr = "https://api.shop.example/appapi/getLetsGoActivityRealTimeStock";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", version);
        map.put("flag", flag);
        map.put("merchantId", merchantId);
        map.put("eventGoodsId", eventGoodsId);
        map.put("eventId", eventId);
        map.put("terminalCode", terminalCode);
        map.put("userId", "" + baseParams().get("userId"));
        map.put("token", "" + baseParams().get("token"));
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);

            }

            @Override
            public void onSuccess(String content) {

                super.onSuccess(content);
                JSONObject jsonObj = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) jsonObj.get("resData");
                if (resData != null) {
                    GetLetsGoActivityRealTimeStock getProduct = JSONObject
                            .parseObject(resData.toString(),
                                    GetLetsGoActivityRealTimeStock.class);
                    if (getProduct.getResult().equals("1")) {
                        if (tagd == 0) {
                            if ("0".equals(getProduct.getIsReceive())) { // 是否领取过
                                System.out.println("否 未领取 进行下一步");
                                postGetMemberInfo();
                            } else if ("1".equals(getProduct.getIsReceive())) {
                                popud("亲~你已经领取过了！", 1);
                            }

                        } else {
                            if (Integer.valueOf(getProduct.getSoQuan()) < Integer
                                    .valueOf(getProduct.getStock())) {// 判断库存被领完没

                                Intent i = new Intent();
                                i.putExtra("entId",
                                        CaptureActivity_Test.aeventId);
                                i.putExtra("phoned", phone);
                                i.setClass(CaptureActivity.this,
                                        ResutActivity.class);
                                startActivity(i);
                                DisActivity();
                            } else {
                                popud("奖品已被领完！\n下次赶紧哦~", 1);
                            }
                        }
                    } else {
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Last member info parsed by postGetMemberInfo.
     */
    private MemberInfo mInfo;

    /**
     * 查询用户信息
     * */
    private void postGetMemberInfo() {
        // An empty mobile number sends the user to the phone-number screen with Cometype "6001";
        // otherwise the number is kept in phone and timestockPostd runs with tag 1. The CAPTURE
        // and CAPCOUDEONE broadcasts also enter here, and a result other than "1" hides the
        // loading dialog.
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", baseParams().get("version") + "");
        map.put("terminalCode",
                Other.Get_the_system(getApplicationContext(), 2));
        map.put("userId", baseParams().get("userId") + "");
        map.put("token", baseParams().get("token") + "");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);

        // Logs urlStr, which still holds the address of the previous request, since this call
        // passes its own address directly.
        Log.w("post", urlStr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post("https://api.shop.example/appapi/getMemberInfo",
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {

                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(String content) {

                        super.onSuccess(content);
                        JSONObject object = JSONObject
                                .parseObject(content);
                        JSONObject resData = (JSONObject) object.get("resData");
                        if (resData != null) {
                            mInfo = JSONObject.parseObject(
                                    resData.toJSONString(),
                                    MemberInfo.class);
                            if (mInfo.getResult().equals("1")) {
                                if (Utils.isNull(mInfo.getUserMobile())) {
                                    System.out
                                            .println("手机号码为空 进行手机号码补充");
                                    Intent intd = new Intent();
                                    intd.putExtra("title_person", "补充手机信息");
                                    intd.putExtra("Cometype", "6001");
                                    intd.setClass(CaptureActivity.this,
                                            Modify_the_mobile_phone_number_Activity.class);
                                    startActivity(intd);

                                } else {
                                    System.out.println("手机号号码不为空  进行下一步");
                                    phone = mInfo.getUserMobile();

                                    timestockPostd(
                                            Other.Get_the_system(
                                                    getApplicationContext(), 1),
                                            CaptureActivity_Test.flags,
                                            CaptureActivity_Test.capmerchantId,
                                            CaptureActivity_Test.aeventGoodsId,
                                            CaptureActivity_Test.aeventId,
                                            Other.Get_the_system(
                                                    getApplicationContext(), 2),
                                            1);
                                }
                            } else {

                                dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Guards against duplicate orders: cleared just before postCreateOrderTwo is called, and every
     * response path, failure included, sets it back to true.
     */
    boolean canSubmit = true;

}
