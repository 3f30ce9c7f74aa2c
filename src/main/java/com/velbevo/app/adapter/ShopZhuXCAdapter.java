/*
 * Fills one row per promotion event with the same layout as the merchant version, but with a
 * different tag colour, tag text and icon set. Each row shows the event name and date range, feeds
 * the event's preference entries to a nested ShopZhuCXActivityAdapter in mode "2", and picks an
 * icon from the event type code. The static eventType and orgType are overwritten for each bound
 * row, so they hold the values of whichever row was bound last, across all instances.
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

/***
 * 用于处理优惠活动
 ***/
public class ShopZhuXCAdapter extends CommonAdapter<CuXiaoEventBeanList> {

    /**
     * Preference entries of every event in list order; created empty up front, so it is non-null
     * even for an empty input list.
     */
    private List<CXEventPreBean> mData;
    private Context context;
    private MyListView cxLv;                    // ListView

    /** -- 按照 商家促销活动的类型 进行不同优惠的显示处理 **/
    public static String orgType = "";
    /**
     * Static and shared; convert assigns it per row, then reads it for the child adapter and the
     * icon.
     */
    public static String eventType = "";        // 01:满折; 02:满减; 03: 赠送 ; 04:兑换
    private TextView tag, tag_name;             // tag & tag 名称
    private ImageView label;                    // 用于标示:满减,满折,。。。。
    private TextView label_name, label_time;    // 用于标示优惠内容： ***** ; ****时间

    private ShopZhuCXActivityAdapter mAtyAdapter;

    public ShopZhuXCAdapter(Context context, List<CuXiaoEventBeanList> mDatas,
                            int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
        mData = new ArrayList<CXEventPreBean>();

        String data = mDatas.toString();
        if (!Utils.isNull(data) && mDatas.size() > 0){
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
        Utils.setListViewHeightBasedOnChildren(cxLv);

        /** --header 显示优惠时间 和 优惠内容 **/
        String startTime = item.getStartDate();
        String endTime = item.getEndDate();
        if (Utils.isNull(startTime) || Utils.isNull(endTime)){
            label_time.setText(" ");
        }else{
            // Unlike the merchant adapter, there are no spaces around the separator: "A" and "B"
            // give "A至B".
            label_time.setText(startTime+"至"+endTime);
        }

        if (Utils.isNull(item.getEventName())){
            label_name.setText(" ");
        }else{
            label_name.setText(item.getEventName());
        }

        /** 类型class & body **/
        eventType = item.getEventType();
        // A missing type becomes "0", which matches no label icon below, so the label background
        // is cleared.
        if (Utils.isNull(eventType)){
            eventType = "0";
        }

        // orgType takes the same "0" default when missing; it is only stored in the static field.
        orgType = item.getOrgType();
        if (Utils.isNull(orgType)){
            orgType = "0";
        }

        /** onlist data **/
        String aa = item.getEventPrefList().toString();
        // Adds "[  ]" with two spaces to the empty string forms checked; any match hides the
        // nested list.
        if (item.getEventPrefList().size()>0 && !Utils.isNull(aa)
                && !"[]".equals(aa) && !"[ ]".equals(aa) && !"[  ]".equals(aa)){
            cxLv.setVisibility(View.VISIBLE);
            // Passes mode "2" and a fixed type of 0, where the merchant adapter passes "3" and its
            // constructor type.
            mAtyAdapter = new ShopZhuCXActivityAdapter(context, item.getEventPrefList(), "2",
                    eventType, 0, R.layout.content_item_cx_details);
            cxLv.setAdapter(mAtyAdapter);
        }else{
            cxLv.setVisibility(View.GONE);
        }

        /** tag  使用标示  图标分类　**/
        tag_name.setText("徐家汇优惠");
        tag.setBackgroundResource(R.color.ju_item_cx);
        if ("01".equals(eventType) || "1".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_zhu_mz);
        }else if ("02".equals(eventType) || "2".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_zhu_mj);
        }else if ("03".equals(eventType) || "3".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_zhu_xs);
        }else if ("04".equals(eventType) || "4".equals(eventType)){
            label.setBackgroundResource(R.drawable.tag_zhu_dh);
        }else{
            // Clears the icon for any code other than 1–4 in either form, including the "0"
            // default.
            label.setBackgroundResource(0);
        }
    }
}
