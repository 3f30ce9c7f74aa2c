/*
 * Lists the member's orders and lets the member open or delete each one. getView binds one order
 * per row: creation time, serial number (with a dash placeholder when it is empty), merchant,
 * shop, total, payment type, status label and shop image. Tapping a row's liner4 area goes through
 * the shared onClick, which opens NewMerchantActivity with that order's counterId. The delete
 * button posts a deletion request and, on success, updates the list or shows the empty message.
 * PostMyEasyPurchase fetches the order list and sets a new adapter on MyEasyPurchase_Activity's
 * static list view; both requests read userId and token from stored preferences.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetMyEasyPurchase;
import com.velbevo.app.entity.GetVirtualTicketDetail;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.MyEasyPurchase_Activity;
import com.velbevo.app.ui.NewMerchantActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.utils.StringUtils;

/**
 * 意向购订单会员适配器
 *
 */
public class Myeasypurchase_activity_adapter extends BaseListAdapter<GetMyEasyPurchase.EasyPurchaseList> implements View.OnClickListener {
    /**
     * Private preferences file holding the stored userId and token; both requests send an empty
     * string when a key is absent.
     */
    private SharedPreferences preferences;
    /**
     * Parsed reply of the last list fetch; only the PostMyEasyPurchase success callback writes it.
     */
    private GetMyEasyPurchase easyPurchase;


    public Myeasypurchase_activity_adapter(Context context, List<GetMyEasyPurchase.EasyPurchaseList> mList) {
        super(context, mList);
        // Opened once here, so every request from this adapter reads the same stored credentials.
        preferences = context.getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
    }

    @Override
    public Object getItem(int position) {
        // When mList is null this returns the Integer 0 rather than an order.
        return mList != null ? mList.get(position) : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the row and caches its views only when no recycled view is offered; otherwise
        // the holder is taken back from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.myeasypurchase_activity_item, null);
            holder.liner4 = (LinearLayout)convertView.findViewById(R.id.liner4);
            holder.liner6 = (LinearLayout)convertView.findViewById(R.id.liner6);
            holder.rela = (RelativeLayout)convertView.findViewById(R.id.rela);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.dingdan = (TextView) convertView.findViewById(R.id.dingdan);
            holder.paymentType = (TextView)convertView.findViewById(R.id.paymentType);
            holder.merchantName = (TextView)convertView.findViewById(R.id.merchantName);
            holder.counterName = (TextView)convertView.findViewById(R.id.counterName);
            holder.sumPrice = (TextView)convertView.findViewById(R.id.sumPrice);
            holder.orderStatus = (TextView)convertView.findViewById(R.id.orderStatus);
            holder.paymentType = (TextView)convertView.findViewById(R.id.paymentType);
            holder.counterImage = (ImageView)convertView.findViewById(R.id.counterImage);
            holder.shanchu = (Button)convertView.findViewById(R.id.shanchu);
            convertView.setTag(holder);
        } else {
            holder = (Myeasypurchase_activity_adapter.ViewHolder) convertView.getTag();
        }



        // The adapter itself is the click listener, and the position goes into the tag so onClick
        // can find the order. Both tags are rewritten on every bind because a recycled view still
        // carries its previous position.
        holder.liner4.setOnClickListener(this);
        holder.liner4.setTag(position);

        holder.shanchu.setTag(position);

        // liner6 is hidden on every row.
        holder.liner6.setVisibility(View.GONE);

        //订单创建时间
        holder.time.setText(mList.get(position).getCreateDate());
        //流水号
        GetMyEasyPurchase.EasyPurchaseList easyPurchaseList1 = mList.get(position);
        // A null or empty serial number shows a dash placeholder instead of the value.
        if (StringUtils.isEmpty(easyPurchaseList1.getSerialNo())) {
            holder.dingdan.setText("流水号："+"-"+"\t-");
        }else {
            holder.dingdan.setText("流水号："+mList.get(position).getSerialNo());
        }
        //商家名称
        holder.merchantName.setText(mList.get(position).getMerchantName());
        //购买店铺
        holder.counterName.setText(mList.get(position).getCounterName());
        //购买总额
        holder.sumPrice.setText("￥" +mList.get(position).getSumPrice());
        //支付方式
        if (!TextUtils.isEmpty(mList.get(position).getPaymentType())) {
            holder.paymentType.setText("支付方式:"+mList.get(position).getPaymentType());
        }


        //检测是否为null  NullPointerException

          //订单状态(0:待支付  1:交易关闭  2:交易中  3:交易完成)
            try {
                // Codes 0 to 3 map to labels; any other code leaves the status text unchanged. A
                // NullPointerException raised while setting the label is only logged, and the row
                // still binds.
                if ("0".equals(mList.get(position).getOrderStatus())) {
                    holder.orderStatus.setText("待支付");


                }else if ("1".equals(mList.get(position).getOrderStatus())) {
                    holder.orderStatus.setText("交易关闭");
                } else if ("2".equals(mList.get(position).getOrderStatus())) {
                    holder.orderStatus.setText("交易中");
                } else if ("3".equals(mList.get(position).getOrderStatus())) {
                    holder.orderStatus.setText("交易完成");
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }

            ImageUtils.setMapDisplay(R.drawable.df12, mList.get(position).getCounterImage(), holder.counterImage, mList.get(position).getImageMap());

        // A new listener is created on each bind, so it captures this call's position and the
        // delete request targets the row currently shown.
        holder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Myeasypurchase_activity_adapter.this.asynVirtualPost(mList.get(position).getEasyId(),position);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.liner4:
                // Reads the position that getView stored as the tag.
                int x = (Integer) view.getTag();
                Intent intent = new Intent(context, NewMerchantActivity.class);
                intent.putExtra("counterId",mList.get(x).getCounterId());
                // NEW_TASK is required because context is only known to be a Context; starting an
                // activity from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                break;
            default:
                break;

        }
    }

    public static class ViewHolder {
        private LinearLayout liner4;
        private LinearLayout liner6;
        private RelativeLayout rela;
        private TextView time;  //交易时间
        private TextView dingdan;  //流水号
        private TextView paymentType;  //支付方式
        private TextView merchantName;  //商家名称
        private TextView counterName;  //购买店铺
        private TextView sumPrice;  //购买总额
        private TextView orderStatus;  //订单状态
        private ImageView counterImage;  //图片logo
        private Button shanchu;//删除按钮
    }

    //删除意向购订单
    private void asynVirtualPost(String orderNo, final int number){
        Map<String,String > map=new HashMap<>();
        map.put("version", Other.Get_the_system(context,1));
        map.put("terminalCode", Other.Get_the_system(context, 2));
        map.put("userId",preferences.getString("userId", ""));
        map.put("token",preferences.getString("token",""));
        map.put("easyId",mList.get(number).getEasyId());
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        final String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        asyncHttpClient.post("https://vgoapi.example/appapi/delMyEasyPurchaseOrder", params,new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the error joined with the response body as a toast, with a duration
                // argument of 1000.
                CustomToast.showToast(context,error+content,1000);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // The reply must contain a resData object; when it is missing, nothing on screen
                // changes.
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
                if (resData!=null){
                    GetVirtualTicketDetail getDetail = JSONObject.parseObject(resData.toJSONString(),GetVirtualTicketDetail.class);
                    // A result of "1" means the order was deleted; any other value shows a failure
                    // toast.
                    if (getDetail.getResult().equals("1")){
                        // With more than one order, the deleted row is removed from mList and the
                        // list is redrawn; for example, three orders become two. With one order
                        // left, mList is left as it is, and the list view is hidden and the empty
                        // message shown instead.
                        if (mList.size()>1){
                            mList.remove(number);
                            notifyDataSetChanged();
                            if (mList.size()==0) {
                                MyEasyPurchase_Activity.mineList.setVisibility(View.GONE);
                                MyEasyPurchase_Activity.text_show.setText("亲，还没有订单哟~");
                                MyEasyPurchase_Activity.text_show.setVisibility(View.VISIBLE);
                            }
                        }else {
                            MyEasyPurchase_Activity.mineList.setVisibility(View.GONE);
                            MyEasyPurchase_Activity.text_show.setText("亲，还没有订单哟~");
                            MyEasyPurchase_Activity.text_show.setVisibility(View.VISIBLE);
                        }
                    }else {
                        CustomToast.showToast(context,"删除失败",1000);
                    }
                }
            }
        });
    }

    /**
     * Requests the member's orders using version, terminalCode, userId and token. On result "1" it
     * puts a new adapter on MyEasyPurchase_Activity.mineList, or shows the empty message when the
     * returned list is null. This adapter's own mList is not changed.
     */
    public void PostMyEasyPurchase(){
        Map<String,String> map=new HashMap<>();
        map.put("version", Other.Get_the_system(context,1));
        map.put("terminalCode", Other.Get_the_system(context, 2));
        map.put("userId",preferences.getString("userId", ""));
        map.put("token",preferences.getString("token", ""));

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        final String jsonstr = json.toString();
        RequestParams params=new RequestParams();
        params.put("body", jsonstr);
        AsyncHttpClient asyncHttpClient=new AsyncHttpClient();
        asyncHttpClient.post("https://vgoapi.example/appapi/getMyEasyPurchase", params,new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                // Failure only calls the base handler; the screen keeps its current content.
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
                System.out.println(""+resData.toString());
                if (resData==null){
                    easyPurchase = JSONObject.parseObject(resData.toJSONString(),GetMyEasyPurchase.class);
                }else {
                    easyPurchase = JSONObject.parseObject(resData.toJSONString(), GetMyEasyPurchase.class);
                    // Any result other than "1" leaves the screen unchanged.
                    if (easyPurchase.getResult().equals("1")){
                        ArrayList<GetMyEasyPurchase.EasyPurchaseList> reserveList = easyPurchase.getEasyPurchaseList();
                        if (reserveList==null){
                            MyEasyPurchase_Activity.mineList.setVisibility(View.GONE);
                            MyEasyPurchase_Activity.text_show.setText("亲，还没有订单哟~");
                            MyEasyPurchase_Activity.text_show.setVisibility(View.VISIBLE);
                        }else{
                            // A fresh adapter is built, so the fetched list fully replaces
                            // whatever the list view showed.
                            Myeasypurchase_activity_adapter myeasypurchase_activity_adapter = new Myeasypurchase_activity_adapter(context,reserveList);
                            MyEasyPurchase_Activity.mineList.setAdapter(myeasypurchase_activity_adapter);
                        }

                        System.out.println("easyPurchase is " + easyPurchase.getErrorMsg());
                    }
                }
            }
        });
    }
}
