/*
 * Fills one row per merchant promotion event: the header shows the event name and its start–end
 * range, a nested MyListView is given a ShopZhuCXActivityAdapter over that event's preference
 * entries, and an icon is picked from the event type code. The constructor gathers every event's
 * preference entries into mData before any row is bound. convert rewrites the static eventType for
 * each row it binds, so after binding, that field holds the type of the most recent row and is
 * shared by every instance.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.CXEventPreBean;
import com.velbevo.app.model.CuXiaoEventBeanList;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**商家的促销Adapter**/
public class ShopMerCXAdapter extends CommonAdapter<CuXiaoEventBeanList> {

    /**
     * Preference entries of all events, concatenated in list order; left null when the constructor
     * gets an empty list.
     */
    private List<CXEventPreBean> mData;
    private Context context;
    private MyListView cxLv;                    // ListView

    /** -- 按照 商家促销活动的类型 进行不同优惠的显示处理 **/
    public static String orgType = "";
    /**
     * Static, so one value is shared across instances; convert assigns it per row before handing
     * it to the child adapter and choosing the icon.
     */
    public static String eventType = "";        // 01:满折; 02:满减; 03: 赠送 ; 04:兑换
    private TextView tag, tag_name;             // tag & tag 名称
    private ImageView label;                    // 用于标示:满减,满折,。。。。
    private TextView label_name, label_time;    // 用于标示优惠内容： ***** ; ****时间
    /**
     * Handed unchanged to every ShopZhuCXActivityAdapter made in convert.
     */
    private int type = 0 ;

    private ShopZhuCXActivityAdapter mAtyAdapter;

    public ShopMerCXAdapter(Context context, List<CuXiaoEventBeanList> mDatas, int type,
                            int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
        this.type = type;

        String data = mDatas.toString();
        if (!Utils.isNull(data) && mDatas.size() > 0){
            mData = new ArrayList<CXEventPreBean>();
            mData.clear();
            for (int i=0; i<mDatas.size(); i++){
                mData.addAll(mDatas.get(i).getEventPrefList());
            }
        }
    }

    @Override
    public void convert(ViewHolder helper, CuXiaoEventBeanList item) {
        tag = (TextView) helper.getView(R.id.tag_item_cx);
        tag_name = (TextView) helper.getView(R.id.tag_item_cx_name);
        label = (ImageView) helper.getView(R.id.label_item_cx_filter);
        label_name = (TextView) helper.getView(R.id.label_name_item_cx);
        label_time = (TextView) helper.getView(R.id.label_time_item_cx);
        cxLv = (MyListView) helper.getView(R.id.lv_item_cx);
        // Measures the nested list from the children it has now, before this row's adapter is
        // attached below.
        Utils.setListViewHeightBasedOnChildren(cxLv);

        /** --header 显示优惠时间 和 优惠内容 **/
        String startTime = item.getStartDate();
        String endTime = item.getEndDate();
        // A missing start or end blanks the whole range; with both present, start "A" and end "B"
        // show as "A 至 B".
        if (Utils.isNull(startTime) || Utils.isNull(endTime)){
            label_time.setText(" ");
        }else{
            label_time.setText(startTime+" 至 "+endTime);
        }

        if (Utils.isNull(item.getEventName())){
            label_name.setText(" ");
        }else{
            label_name.setText(item.getEventName());
        }

        /** 类型class & body **/
        eventType = item.getEventType();
        // A missing type becomes "0", which matches none of the label icons below, so its label
        // background is cleared.
        if (Utils.isNull(eventType)){
            eventType = "0";
        }

        /** onlist data **/
        String aa = item.getEventPrefList().toString();
        // Empty lists are caught by size and by the string forms "[]" and "[ ]", which hides the
        // nested list rather than showing it empty.
        if (item.getEventPrefList().size()>0 && !Utils.isNull(aa)
                && !"[]".equals(aa) && !"[ ]".equals(aa) ){
            cxLv.setVisibility(View.VISIBLE);
            System.out.println("91   ---mData="+ mData.size()+"=="+mData.toString());
            mAtyAdapter = new ShopZhuCXActivityAdapter(context, item.getEventPrefList(), "3",
                    eventType, type, R.layout.content_item_cx_details);
            cxLv.setAdapter(mAtyAdapter);
        }else{
            cxLv.setVisibility(View.GONE);
        }

        /** tag  使用标示  图标分类　**/
        tag_name.setText("商家优惠");
        tag.setBackgroundResource(R.color.lan_item_cx);
        // Padded and bare codes are both accepted, so "02" and "2" select the same icon.
        if ("01".equals(eventType) || "1".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_mer_mz);
        }else if ("02".equals(eventType) || "2".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_mer_mj);
        }else if ("03".equals(eventType) || "3".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_mer_xs);
        }else if ("04".equals(eventType) || "4".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_mer_dh);
        }else{
            // Resource 0 clears the background, so a reused row view does not keep the previous
            // row's icon.
            label.setBackgroundResource(0);
        }
    }
}
