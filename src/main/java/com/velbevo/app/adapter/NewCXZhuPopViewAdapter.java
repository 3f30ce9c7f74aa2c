/*
 * Binds each platform promotion event to a row with its date range, its name, a fixed mall-offer
 * tag, an event-type label, and a nested list of the event's sub-events. The constructor gathers
 * every event's sub-events into mData and, depending on CommodTwoDetaActivity.productType, clears
 * one kind of product info on each of them. convert runs once per row, stores that row's eventType
 * and orgType in static fields shared by every instance, and gives the nested list its own
 * CXActivityAdapter.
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
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewCXZhuPopViewAdapter extends CommonAdapter<CuXiaoEventBeanList> {
    /**
     * These view fields are reassigned on every convert call, so they only point at the row bound
     * most recently.
     */
    private TextView tag;
    private TextView tag_name;
    private ImageView label;
    private TextView label_name;
    private TextView label_time;
    private MyListView cxLv;//子活动的listView
    private Context context;
    private CXActivityAdapter mAtyAdapter;

    /**
     * Sub-events of all events in event order, filled once in the constructor.
     */
    private List<CXEventPreBean> mData;//子活动数据

    /**
     * Static, so they hold the types of the row bound last, defaulted to "0" when empty, and are
     * shared by every instance of this class.
     */
    public static String orgType = "";
    public static String eventType = "";
    public NewCXZhuPopViewAdapter(Context context, List<CuXiaoEventBeanList> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.context = context;
        mData = new ArrayList<>();
        String data = mDatas.toString();
        // Sub-events are gathered only when the event list is non-empty.
        if(!Utils.isNull(data) && mDatas.size() > 0){
            mData.clear();
            for (int i = 0; i < mDatas.size(); i++) {
                mData.addAll(mDatas.get(i).getEventPrefList());
            }
        }
        // Product type "01" clears virProductInfo and "02" clears productInfo on each gathered
        // sub-event; any other value leaves both unchanged.
        for (int i = 0; i < mData.size(); i++) {
            if ("01".equals(CommodTwoDetaActivity.productType)) {
                mData.get(i).setVirProductInfo(null);
            }else if("02".equals(CommodTwoDetaActivity.productType)){
                mData.get(i).setProductInfo(null);
            }
        }
    }
    @Override
    public void convert(ViewHolder helper, CuXiaoEventBeanList item) {
        tag = helper.getView(R.id.tag_item_cx);
        tag_name = helper.getView(R.id.tag_item_cx_name);
        label = helper.getView(R.id.label_item_cx_filter);
        label_name = helper.getView(R.id.label_name_item_cx);//活动名称
        label_time = helper.getView(R.id.label_time_item_cx);//活动时间
        cxLv = helper.getView(R.id.lv_item_cx);//子活动
        String startTime = item.getStartDate();
        String endTime = item.getEndDate();
        // The range is shown only when both dates are present; otherwise the text is a single
        // space.
        if(!Utils.isNull(startTime) && !Utils.isNull(endTime)){
            label_time.setText(startTime + " 至 " + endTime);
        }else{
            label_time.setText(" ");
        }
        if (Utils.isNull(item.getEventName())) {
            label_name.setText(" ");
        }else {
            label_name.setText(item.getEventName());
        }

        // An empty event type becomes "0", which falls to the final branch and clears the label
        // background.
        eventType = item.getEventType();
        if(Utils.isNull(eventType)){
            eventType = "0";
        }
        // An empty org type becomes "0" and is passed on to the nested adapter.
        orgType = item.getOrgType();
        if(Utils.isNull(orgType)){
            orgType = "0";
        }

        String aa = item.getEventPrefList().toString();
        // The nested list is shown only when this event has at least one sub-event, and it is then
        // passed to Utils.setListViewHeightBasedOnChildren; otherwise it is hidden.
        if(item.getEventPrefList().size()>0 && !Utils.isNull(aa) && !"[]".equals(aa) && !"[ ]".equals(aa)){
            cxLv.setVisibility(View.VISIBLE);
            // The child adapter receives only this item's sub-events.
            mAtyAdapter = new CXActivityAdapter(context,item.getEventPrefList(),orgType,R.layout.content_item_cx_details);
            cxLv.setAdapter(mAtyAdapter);
            Utils.setListViewHeightBasedOnChildren(cxLv);
        }else{
            cxLv.setVisibility(View.GONE);
        }

        // Every row gets the same mall-offer tag text and colour.
        tag_name.setText("示例商城优惠");
        tag.setBackgroundResource(R.color.ju_item_cx);
        // One-digit and two-digit codes both match, so "3" and "03" pick the same label.
        if ("01".equals(eventType) || "1".equals(eventType)) {//满折
            label.setBackgroundResource(R.drawable.tag_zhu_mz);
        }else if ("02".equals(eventType)||"2".equals(eventType)){//满减
            label.setBackgroundResource(R.drawable.tag_zhu_mj);
        }else if ("03".equals(eventType)||"3".equals(eventType)){//限时秒杀
            label.setBackgroundResource(R.drawable.tag_zhu_xs);
        }else if ("04".equals(eventType)||"4".equals(eventType)){//兑换
            label.setBackgroundResource(R.drawable.tag_zhu_dh);
        }else {
            label.setBackgroundResource(0);
        }
    }


}
