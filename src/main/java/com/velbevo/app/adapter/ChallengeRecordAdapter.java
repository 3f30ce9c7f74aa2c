/*
 * Feeds a list view with a user's challenge sign-up records, kept in a list the adapter shares
 * with its caller and edits in place. getView binds each row from its record. It shows the
 * invite-code entry only while the current time is before the record's activity time and no code
 * has been used. It also maps the numeric status to a label and color, marks the entry as
 * individual or team, and hides the divider under the last row. Two buttons on each row start
 * screens keyed by the record's basics id.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.ChallengeGameRecordList.MyDireMatchList;
import com.velbevo.app.ui.ChallengeTeamCheckActivity;
import com.velbevo.app.ui.UseInviteCodeActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.RoundCornerImageVeiw;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 挑战赛记录item的适配器
 */
public class ChallengeRecordAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and to start the screens opened by the row buttons.
	 */
	private Context mContext;
	/**
	 * The list passed to the constructor is kept as is, so refreshDatas, clearDatas and
	 * addMoreDatas change the caller's list too.
	 */
	protected List<MyDireMatchList> infos;
    /**
     * Status label for the row being bound, written by the switch in getView and read right after
     * it.
     */
    private String joinerStatus;
	public ChallengeRecordAdapter(Context context, List<MyDireMatchList> listbean) {
		this.mContext = context;
		this.infos = listbean;
	}




	@Override
	public int getCount() {
		return this.infos.size();
	}
	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Replaces the contents in place; a null or empty argument leaves the list empty, and the view
	 * is redrawn either way.
	 */
	public void refreshDatas(List<MyDireMatchList> listbean) {
		infos.clear();
		if (null != listbean && !listbean.isEmpty()) {
			infos.addAll(listbean);
		}
		this.notifyDataSetChanged();
	}

	public void clearDatas() {
		this.infos.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Appends more records; null or empty input only triggers a redraw.
	 */
	public void addMoreDatas(List<MyDireMatchList> listbean) {
		if (null != listbean && !listbean.isEmpty()) {
			this.infos.addAll(listbean);
		}
		this.notifyDataSetChanged();
	}


	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the views cached in its tag, so findViewById runs once per
		// inflated row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_challenge_record, null);
			viewHolder.challenge_record_time = (TextView) convertView
					.findViewById(R.id.challenge_record_time);
			viewHolder.challenge_record_state = (TextView) convertView
					.findViewById(R.id.challenge_record_state);
			viewHolder.challenge_record_image = (RoundCornerImageVeiw) convertView
					.findViewById(R.id.challenge_record_image);
			viewHolder.challenge_record_personal = (TextView) convertView
					.findViewById(R.id.challenge_record_personal);
			viewHolder.challenge_record_detail = (TextView) convertView
					.findViewById(R.id.challenge_record_detail);
			viewHolder.challenge_record_checkinfo = (TextView) convertView
					.findViewById(R.id.challenge_record_checkinfo);
			viewHolder.challenge_record_have_code = (TextView) convertView
					.findViewById(R.id.challenge_record_have_code);
			viewHolder.listview_divider = (TextView) convertView
					.findViewById(R.id.listview_divider);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//  判断是否显示邀请码入口
		SimpleDateFormat sDateFormat = new
				SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The current time is formatted and parsed back through the same pattern, so both sides
		// are compared at whole-second precision; when now equals the activity time to the second,
		// the entry stays hidden.
		String dateNow = sDateFormat.format(new Date());
		String activiTime = infos.get(position).getActiviTime();
		try {
			// 转换为毫秒时间戳
			long timeNow = sDateFormat.parse(dateNow).getTime();
			long activiEndTime = sDateFormat.parse(activiTime).getTime();
			if (timeNow < activiEndTime) {
				// 未使用邀请码时显示
				if (infos.get(position).getIsUseCode().equals("0")) {
					viewHolder.challenge_record_have_code.setVisibility(View.VISIBLE);
				}else {
					viewHolder.challenge_record_have_code.setVisibility(View.GONE);
				}
			}else {
				viewHolder.challenge_record_have_code.setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Status arrives as a string and is parsed to an int; for example "2" selects the success
		// label, which the color choice below then matches by text.
		switch (Integer.valueOf(infos.get(position).getStatus())) {
		case 0:
			joinerStatus = "已提交";
			break;
		case 1:
			joinerStatus = "审核中";
			break;
		case 2:
			joinerStatus = "报名成功";
			break;
		case 3:
			joinerStatus = "报名未成功";
			break;
		case 4:
			joinerStatus = "弃赛";
			break;
		default:
			break;
		}
		viewHolder.challenge_record_time.setText(infos.get(position).getActiviTime());
		viewHolder.challenge_record_state.setText(joinerStatus);
		if (joinerStatus.equals("报名成功")) {
			viewHolder.challenge_record_state.setTextColor(Color.parseColor("#81C525")); //绿色
		}
		else if (joinerStatus.equals("审核中") || joinerStatus.equals("已提交")) {
			viewHolder.challenge_record_state.setTextColor(Color.parseColor("#0094ff")); // 蓝色
		}
		else{  // 报名未成功或者弃赛（灰色）
			viewHolder.challenge_record_state.setTextColor(Color.parseColor("#B7B7B7")); // 灰色
		}
		ImageUtils.setMapDisplay121(R.drawable.df2, infos.get(position).getImgPath(), viewHolder.challenge_record_image,
				infos.get(position).getImageMap()); 
		// An isGroup value of "0" means individual; any other value is treated as a team entry,
		// for both the text and the background.
		viewHolder.challenge_record_personal.setText(infos.get(position)
				.getIsGroup().equals("0") ? "个人" : "团队");
		if (infos.get(position)
				.getIsGroup().equals("0")) {
			viewHolder.challenge_record_personal
			.setBackgroundResource(R.drawable.image_shape_challenge_personal);
		}else {	
			viewHolder.challenge_record_personal
			.setBackgroundResource(R.drawable.image_shape_challenge);
		}
		viewHolder.challenge_record_detail.setText(infos.get(position).getName());
		// With three records, rows 0 and 1 show the divider and row 2, the last, hides it.
		if (position != infos.size() - 1) {
			viewHolder.listview_divider.setVisibility(View.VISIBLE);
		}else {
			viewHolder.listview_divider.setVisibility(View.GONE);
		}
		// Listeners are set on every bind, so a recycled row's buttons always use its current
		// position, and the record is looked up again at click time.
		viewHolder.challenge_record_have_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("basicid", infos.get(position).getBasicsId());
				intent.setClass(mContext, UseInviteCodeActivity.class);
				mContext.startActivity(intent);

			}
		});
		// Sends the id under a different key than the invite-code button, plus the group flag.
		viewHolder.challenge_record_checkinfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("查看信息被点击了啊");
				Intent intent = new Intent();
				intent.putExtra("challengeId", infos.get(position).getBasicsId());
				intent.putExtra("challengeGroup", infos.get(position).getIsGroup());
				intent.setClass(mContext, ChallengeTeamCheckActivity.class);
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Cached child views of one inflated row, stored as that row's tag.
	 */
	public class ViewHolder {
		public TextView challenge_record_time;
		public TextView challenge_record_state;
		public RoundCornerImageVeiw challenge_record_image;
		public TextView challenge_record_personal;
		public TextView challenge_record_detail; 
		public TextView challenge_record_checkinfo;
		public TextView challenge_record_have_code;
		public TextView listview_divider;
	}

}
