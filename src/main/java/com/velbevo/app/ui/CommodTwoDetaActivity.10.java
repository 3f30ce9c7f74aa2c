package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.adapter.NoScrNlistCommodTwo;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.velbevo.app.viewpagerandimag.sample.ViewPagerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.kymjs.kjframe.ui.BindView;

@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {

    private Animation mScalInAnimation2;
    private Animation mScalOutAnimation;

    List<String> urls;
    /**
     * Static so the static AsyncImageLoader can open the df9 fallback. It must be set before a
     * download reaches that step.
     */
    static Context context;
    @BindView(id = R.id.bgrel)
    RelativeLayout bgrel;
    View view;

    Map<String, String> mapspice = new HashMap<String, String>();//实例化一个map用来存放价格
    int i = 0;
    NoScrNlistCommodTwo nt;
    private ImageView image;
    String a = "";

    private ImageView[] indicator_imgs;

    /**
     * 在父集合中选出被选中的类别之后显示子集合的数据
     */
    private GetProductSetProperty DoAllNone(GetProductSetProperty gpspty , int type ,int p) {
        // ty is a one-shot flag: p of 0 allows exactly one automatic selection, and any other p
        // allows none.
        int ty;
        if(p==0){
            ty=0;
        }else{
            ty=1;
        }

        try {
            // With two or more property lists, each value of list 1 is paired with value `type` of
            // list 0. Their strings are joined without a separator to form the mapspice key, so
            // "Red" and "XL" look up "RedXL".
            if (gpspty.getProductSetPropertyList().size() > 1) {
                for (int l = 0; l < gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().size(); l++) {

                    String aa = gpspty.getProductSetPropertyList().get(i).getProductSetPropertyValueList().toString();
                    System.out.println("当前的商品属性是"+aa);
                    System.out.println("商品的属性长度是"+gpspty.getProductSetPropertyList().size());
                    String a = gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).getSetPropertyValue()
                            +
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).getSetPropertyValue();
                    System.out.println("商品 的属性值"+a);
                    // An absent or empty price marks the list 1 value with type 6. A present price
                    // marks it 0 and makes it a candidate for the single automatic selection.
                    try {
                        //判断商品的选择属性有无
                        if (TextUtils.isEmpty(mapspice.get(a))) {
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(6);

                        } else {
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(0);
                            // Only the first priced combination found is selected, together with
                            // entry `type` of list 0. After that ty is 1 and later matches only
                            // get type 0.
                            if(ty<=0){
                                ty++;
                                if(gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).isSelected()){
                                    gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);
                                    System.out.println("被选中的是"+gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l));
                                }
                                System.out.println("设置选中的属性是"+gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).getSetPropertyValue());
                                gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);


                                System.out.println("设置选中的属性是"+gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(l).getSetPropertyValue());

                                gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);
                            }
                        }
                    } catch (NullPointerException e) {
                        gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(0);
                        if(ty<=0){
                            ty++;
                            gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);
                        }
                    }
                }
            }else{
                    // With a single property list, no availability types are set. Entry `type` of
                    // list 0 is selected only when p was 0.
                    if(ty<=0){
                        gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);
                        ty++;
                    }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return gpspty;
    }


    //收货地址信息类
    public static class Adrlines {
        private String state;
        private String adrs;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAdrs() {
            return adrs;
        }

        public void setAdrs(String adrs) {
            this.adrs = adrs;
        }
    }


    /**
     * Caches drawables by URL through soft references, so the garbage collector may drop entries
     * and a later call then downloads again.
     */
    static class AsyncImageLoader {

        HashMap<String, SoftReference<Drawable>> imageCache;

        public AsyncImageLoader() {
            imageCache = new HashMap<String, SoftReference<Drawable>>();
        }

        public interface ImageCallback {
            public void imageLoaded(Drawable imageDrawable, String imageUrl);
        }

        public Drawable loadDrawable(final String imageUrl,
                                     final ImageCallback imageCallback) {
            // On a live cache hit the callback runs at once and the drawable is returned. On a
            // miss null is returned and the callback fires later through the handler.
            if (imageCache.containsKey(imageUrl)) {
                SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                Drawable drawable = softReference.get();
                if (drawable != null) {
                    imageCallback.imageLoaded(drawable, imageUrl);
                    return drawable;
                }
            }
            // new Handler() binds to the calling thread's Looper, so loadDrawable must be called
            // from a thread that has one, normally the UI thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
                }
            };

            // Every miss starts its own thread, so two requests for the same URL each download.
            new Thread() {
                @Override
                public void run() {
                    Drawable drawable = loadImageFromUrl(imageUrl);
                    // A failed download caches a null reference. The drawable != null check then
                    // treats it as a miss and retries.
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                    Message message = handler.obtainMessage(0, drawable);
                    handler.sendMessage(message);
                }
            }.start();
            return null;
        }

        public Drawable loadImageFromUrl(String url) {
            Drawable drawable = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // 15 * 1000 = 15000 ms, set as the connection timeout only.
                httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
                HttpGet httpget = new HttpGet(url);
                HttpResponse httpresponse = httpclient.execute(httpget);
                // Any status other than 200 yields a null drawable.
                if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream instream = httpresponse.getEntity().getContent();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(instream);
                    } catch (OutOfMemoryError e) {
                        bitmap = Other.comp(BitmapFactory.decodeStream(instream));
                    }

                    // An undecodable body is replaced by the bundled df9 image, so a 200 response
                    // always produces a drawable.
                    if (bitmap == null) {
                        InputStream is = context.getResources().openRawResource(R.drawable.df9);
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        bitmap = mBitmap;
                    }
                    bitmap = Other.comp(bitmap);
                    drawable = new BitmapDrawable(bitmap);

                }
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return drawable;
        }

        public void clearCache() {
            if (imageCache.size() > 0) {
                imageCache.clear();
            }
        }

    }

    private class MyListener implements ViewPager.OnPageChangeListener {// 监听器

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // With one page or none the indicators are left alone. position must be below
            // indicator_imgs.length.
            if (indicator_imgs.length > 1) {
                // 作用是 当页面切换的时候，有个焦点的移动概率。
                for (int i = 0; i < indicator_imgs.length; i++) {
                    indicator_imgs[i].setBackgroundResource(R.drawable.indicators);
                }
                indicator_imgs[position].setBackgroundResource(R.drawable.indicator_focuseds);
            }

        }

    }

    /**
     * Serves a fixed list of page views. Each page's key object is its own view, hence the
     * identity test in isViewFromObject.
     */
    private class MyAdapter extends PagerAdapter {

        private List<View> mList;

        public MyAdapter(@SuppressWarnings("hiding") List<View> mList) {
            this.mList = mList;
        }

        public void nt() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mList.get(position);// 从View集合中获取对应位置的View对象
            // image is a field, so it ends up holding the ImageView of the page instantiated most
            // recently, not necessarily the page on screen.
            image = (ImageView) view.findViewById(R.id.image);
            // urls needs at least as many entries as mList. A URL that Utils.isNull reports shows
            // the df8 drawable without loading.
            if (Utils.isNull(urls.get(position))) {
                image.setBackgroundResource(R.drawable.df8);
            } else {
                ImageUtils.display(R.drawable.df8, "" + urls.get(position), image);
            }
            try {
                // Removing first means the view has no parent in this container when it is
                // re-added, for pages instantiated again without a prior destroyItem.
                container.removeView(mList.get(position));
                container.addView(mList.get(position));// 将指定索引位置上的View对象添加进容器
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (urls.size() > 0) {
                            // The full URL list travels through the static Other.ViewPager. Only
                            // the tapped index goes in the Intent, as "count".
                            Other.ViewPager = urls;
                            Intent iy = new Intent(CommodTwoDetaActivity.this, ViewPagerActivity.class);
                            iy.putExtra("count", position);
                            startActivity(iy);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            return mList.get(position);// 返回该索引位置上的View对象
        }

    }

    /**
     * On dismiss bgrel plays the scale-out animation, then backgroundAniamtionEnd runs.
     */
    private class OnPopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            bgrel.startAnimation(mScalOutAnimation);
            backgroundAniamtionEnd();
        }

    }

    /**
     * When the animation this listens to ends, bgrel goes on with mScalInAnimation2, so the
     * scale-in runs in two stages.
     */
    public class ScalInAnimation1 implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
            bgrel.startAnimation(mScalInAnimation2);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }


}
