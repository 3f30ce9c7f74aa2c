/*
 * Shows read-only participant details for a challenge match in one of two layouts, chosen by the
 * tag passed to the constructor. A tag of "0" gives the individual layout with man and woman
 * checkboxes. Any other tag gives the team layout, with a background and icon chosen by sex, a
 * captain check and a numbered player label. In the team layout the ID number is shown in full
 * only when the row's phone matches the bound phone stored in the "UserBindPhoneNumber"
 * preferences, and otherwise it is masked with x. Every input is disabled once at inflate time,
 * and the views are cached in a ViewHolder stored as the row's tag.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.ChallengeGameDetail;
import com.velbevo.app.util.Utils;

import java.util.List;

public class TeamCheckinfoAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Compared with "0" in every getView call, so a null tag throws NullPointerException on the
	 * first bind.
	 */
	private String isGroup;
	private List<ChallengeGameDetail.MyMatchDetailList> mDatas;
	private SharedPreferences preferences_three;//用于获取电话号码的。
	
	public TeamCheckinfoAdapter( Context context,List<ChallengeGameDetail.MyMatchDetailList> myDireMatchList,String tag){
		this.mContext = context;
		this.mDatas = myDireMatchList;
		this.isGroup = tag;
		// Only the preferences object is kept here. The bound number is read again on each
		// team-layout bind, so a changed binding shows on the next redraw.
		preferences_three =  context.getSharedPreferences("UserBindPhoneNumber", Context.MODE_PRIVATE);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_join, null);
			viewHolder.linear_background = (LinearLayout) convertView.findViewById(R.id.linear_background);
			viewHolder.linear_sex = (LinearLayout) convertView.findViewById(R.id.linear_sex);
			viewHolder.iv_joiner = (ImageView) convertView.findViewById(R.id.iv_joiner);
			viewHolder.ck_captain = (CheckBox) convertView.findViewById(R.id.ck_captain);
			viewHolder.ck_man = (CheckBox) convertView.findViewById(R.id.ck_man);
			viewHolder.ck_woman = (CheckBox) convertView.findViewById(R.id.ck_woman);
			viewHolder.tv_joiner = (TextView) convertView.findViewById(R.id.tv_joiner);
			viewHolder.edit_name = (EditText) convertView.findViewById(R.id.edit_name);
			viewHolder.edit_birth = (EditText) convertView.findViewById(R.id.edit_borth);
			viewHolder.edit_company = (EditText) convertView.findViewById(R.id.edit_company);
			viewHolder.edit_idcard = (EditText) convertView.findViewById(R.id.edit_idcard);
			viewHolder.edit_telephone = (EditText) convertView.findViewById(R.id.edit_telephone);
			viewHolder.edit_wechat = (EditText) convertView.findViewById(R.id.edit_wechat);
			// These controls are disabled only when the row is inflated. A recycled row keeps them
			// disabled, so every shown field stays read-only.
			viewHolder.ck_captain.setEnabled(false);
			viewHolder.ck_man.setEnabled(false);
			viewHolder.ck_woman.setEnabled(false);
			viewHolder.edit_name.setEnabled(false);
			viewHolder.edit_birth.setEnabled(false);
			viewHolder.edit_company.setEnabled(false);
			viewHolder.edit_idcard.setEnabled(false);
			viewHolder.edit_telephone.setEnabled(false);
			viewHolder.edit_wechat.setEnabled(false);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(isGroup.equals("0")){
			viewHolder.linear_background.setVisibility(View.GONE);
			viewHolder.linear_sex.setVisibility(View.VISIBLE);
			viewHolder.edit_name.setText(mDatas.get(position).getName());
			
			// Keeps the first 11 characters, so a 19-character timestamp is cut to its first 11. A
			// birthday shorter than 11 characters throws StringIndexOutOfBoundsException.
			viewHolder.edit_birth.setText(mDatas.get(position).getBirthday().substring(0,11));
			// Sex "0" checks man and any other value checks woman. Both boxes are set each time,
			// so a recycled row does not keep the previous row's checks.
			if(mDatas.get(position).getSex().equals("0")){
				viewHolder.ck_man.setChecked(true);
				viewHolder.ck_woman.setChecked(false);
			}else {
				viewHolder.ck_man.setChecked(false);
				viewHolder.ck_woman.setChecked(true);
			}
			viewHolder.edit_company.setText(mDatas.get(position).getCompanyName());
			viewHolder.edit_telephone.setText(mDatas.get(position).getPhoneNum());
			viewHolder.edit_idcard.setText(mDatas.get(position).getIdNum());
			// When Utils.isNull reports the WeChat value missing, the field is cleared explicitly.
			// Otherwise a recycled row would still show the previous participant's value.
			if(Utils.isNull(mDatas.get(position).getWeixinNum())){
				viewHolder.edit_wechat.setText("");
			}else {
				viewHolder.edit_wechat.setText(mDatas.get(position).getWeixinNum());
			}
		}
		else{
			viewHolder.linear_sex.setVisibility(View.GONE);
			viewHolder.linear_background.setVisibility(View.VISIBLE);
			// Sex "0" gets the captain background with the man icon, and any other value gets the
			// woman background and icon.
			if(mDatas.get(position).getSex().equals("0")){
				viewHolder.linear_background.setBackgroundResource(R.drawable.challenge_team_captain);
				viewHolder.iv_joiner.setImageResource(R.drawable.icon_man_hdpi);
			}else{
				viewHolder.iv_joiner.setImageResource(R.drawable.icon_woman_hdpi);
				viewHolder.linear_background.setBackgroundResource(R.drawable.challenge_team_captain_woman);
			}
			// An isCaptain value of "0" leaves the box unchecked, and any other value checks it.
			if(mDatas.get(position).getIsCaptain().equals("0")){
				viewHolder.ck_captain.setChecked(false);
			}else{
				viewHolder.ck_captain.setChecked(true);
			}
			// The label number is the list position plus one, not a count within each sex. A woman
			// at position 2 is labelled "女选手3".
			viewHolder.tv_joiner.setText(mDatas.get(position).getSex().equals("0")?"男选手"+(position+1):"女选手"+(position+1));
			viewHolder.edit_name.setText(mDatas.get(position).getName());
			viewHolder.edit_birth.setText(mDatas.get(position).getBirthday().substring(0,11));
			viewHolder.edit_company.setText(mDatas.get(position).getCompanyName());
			viewHolder.edit_telephone.setText(mDatas.get(position).getPhoneNum());
			// Defaults to an empty string when no phone is bound. The full ID is shown only when a
			// non-missing bound number equals this row's phone number.
			String currentUserNumber = preferences_three.getString("BindPhoneNum", "");
			if(!Utils.isNull(currentUserNumber) && currentUserNumber.equals(mDatas.get(position).getPhoneNum()) ){
				viewHolder.edit_idcard.setText(mDatas.get(position).getIdNum());
			}else {
				 // Builds one x per character of the ID, so an 18-character ID shows 18 x's. A
				 // null ID number throws NullPointerException.
				 String changeIdNum ="";
				 for(int i=0;i<mDatas.get(position).getIdNum().length();i++){	//用x遮盖身份证号
					    changeIdNum= changeIdNum + "x";
				}								 
				 viewHolder.edit_idcard.setText(changeIdNum);
			}
			if(Utils.isNull(mDatas.get(position).getWeixinNum())){
				viewHolder.edit_wechat.setText("");
			}else {
				viewHolder.edit_wechat.setText(mDatas.get(position).getWeixinNum());
			}
		}
		
		return convertView;
	}
	class ViewHolder{
		LinearLayout linear_background;
		LinearLayout linear_sex;
		ImageView iv_joiner;
		CheckBox ck_captain,ck_man,ck_woman;
		TextView tv_joiner;
		EditText edit_name,edit_birth,edit_company,edit_idcard,edit_telephone,edit_wechat;
	}
}
