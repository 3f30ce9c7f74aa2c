/*
 * Shows a shopping cart screen with two tabbed lists, a bottom bar that switches between checkout
 * and edit modes from the title label, and a popup list of tickets. onCreate calls initView.
 * initView wires the title, builds the popup and fills the placeholder rows before it looks up and
 * wires the remaining views, so sunnydata already exists when the adapter is built. Clicks on the
 * activity's own views go to onClick, which switches on the view id. The popup's two dismiss
 * controls have their own listeners.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.app.R;
import com.velbevo.app.adapter.CartCommodityAdapter;
import com.velbevo.app.adapter.PopGetTicketAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCartActivity extends BaseActivity implements OnClickListener
{
	private ListView cartCommodity;
	private ListView cartTicket;
	private CartCommodityAdapter cartCommodityAdapter;
	/**
	 * Holds five placeholder rows, "0" to "4", filled by sunny. It must be filled before initView
	 * creates the adapter, which receives this list.
	 */
	private List<String> sunnydata;
	private ImageView back;
	private TextView titleEditor ,oGetTicket;
	private RelativeLayout cartCommodityRL , cartTicketRL;
	private LinearLayout cartBottomEditorType, cartBottomPlayType;
	private TextView cartToFavorite , cartDelete , cartPlaySubmit;
	private PopupWindow getTicketPop;
	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_my_cart;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initTitle()
	{
		back = (ImageView) findViewById(R.id.title_two_left_im);
		titleEditor = (TextView) findViewById(R.id.title_two_right_tt);
		back.setOnClickListener(this);
		titleEditor.setOnClickListener(this);
	}
	
	/**
	 * Builds the popup once per creation, and later clicks only show or dismiss this same window.
	 * Its list holds four placeholder rows, "0" to "3". Both the background area and the dismiss
	 * label close it.
	 */
	private void initPopView()
	{
		getTicketPop = getPopView(this, R.layout.pop_get_ticket_view);
		View view = getTicketPop.getContentView();
		LinearLayout popBG = (LinearLayout) view.findViewById(R.id.pop_ticket_view_bg);
		TextView popDismiss = (TextView) view.findViewById(R.id.pop_ticket_dismiss_tv);
		ListView ListView1 = (ListView) view.findViewById(R.id.pop_ticket_view);
		List<String> ticketData = new ArrayList<String>();
		for (int i = 0; i < 4; i++)
		{
			ticketData.add(i+"");
		}
		PopGetTicketAdapter adapter = new PopGetTicketAdapter(this, ticketData);
		ListView1.setAdapter(adapter);
		popBG.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				getTicketPop.dismiss();
			}
		});
		popDismiss.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				getTicketPop.dismiss();
			}
		});
	}

	private void initView()
	{
		initTitle();
		initPopView();
		sunny();
		cartCommodity = (ListView) findViewById(R.id.cart_commodity_lv);
		cartTicket = (ListView) findViewById(R.id.cart_ticket_lv);
		cartCommodityRL = (RelativeLayout) findViewById(R.id.cart_commodity_rl);
		cartTicketRL = (RelativeLayout) findViewById(R.id.cart_ticket_rl);
		cartBottomEditorType = (LinearLayout) findViewById(R.id.cart_bottom_editor_type);
		cartBottomPlayType = (LinearLayout) findViewById(R.id.cart_bottom_play_type);
		cartToFavorite = (TextView) findViewById(R.id.cart_add_to_favorite);
		cartPlaySubmit = (TextView) findViewById(R.id.cart_play_submit);
		oGetTicket = (TextView) findViewById(R.id.one_key_get_ticket_tt);
		cartDelete = (TextView) findViewById(R.id.cart_delete);
		cartCommodityAdapter = new CartCommodityAdapter(this, sunnydata);
		cartCommodity.setAdapter(cartCommodityAdapter);
		// Both lists use the one adapter, so they show the same rows. The tab clicks in onClick
		// only swap which list is visible and which header is white.
		cartTicket.setAdapter(cartCommodityAdapter);
		
		cartCommodityRL.setOnClickListener(this);
		cartTicketRL.setOnClickListener(this);
		cartToFavorite.setOnClickListener(this);
		cartDelete.setOnClickListener(this);
		cartPlaySubmit.setOnClickListener(this);
		oGetTicket.setOnClickListener(this);
	}

	
	private void sunny()
	{
		sunnydata = new ArrayList<String>();
		for (int i = 0; i < 5; i++)
		{
			sunnydata.add(i+"");
		}
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.title_two_left_im:
			finish();
			break;
		case R.id.title_two_right_tt:
			typeChange();
			break;
		// On a tab header click, the selected header turns white and the other gray. Only the
		// matching list stays visible, since GONE removes the other list from the layout.
		case R.id.cart_commodity_rl:
			cartCommodityRL.setBackgroundResource(R.color.white);
			cartTicketRL.setBackgroundResource(R.color.gray_bg);
			cartCommodity.setVisibility(View.VISIBLE);
			cartTicket.setVisibility(View.GONE);
			break;
		case R.id.cart_ticket_rl:
			cartCommodityRL.setBackgroundResource(R.color.gray_bg);
			cartTicketRL.setBackgroundResource(R.color.white);
			cartTicket.setVisibility(View.VISIBLE);
			cartCommodity.setVisibility(View.GONE);
			break;
		case R.id.cart_play_submit:
			showActivity(this,  Invoice_information_Activity.class);
			break;
		case R.id.cart_add_to_favorite:
			Toast.makeText(this, "已添加到收藏夹", Toast.LENGTH_SHORT).show();
			break;
		case R.id.cart_delete:
			Toast.makeText(this, "已删除所勾选选项", Toast.LENGTH_SHORT).show();
			break;
		// Toggles the ticket popup, anchored to the clicked view with no gravity at offset 0,0.
		// Control then runs on into default and leaves the switch.
		case R.id.one_key_get_ticket_tt:
			if(getTicketPop.isShowing())
			{
				getTicketPop.dismiss();
			}else
			{
				getTicketPop.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			}
		default:
			break;
		}
	}

	/**
	 * The title label's text is the only record of the mode. "编辑" shows the edit bar and relabels
	 * to "完成", and "完成" does the reverse. Any other text leaves both bars as they are.
	 */
	private void typeChange()
	{
		if ("编辑".equals(titleEditor.getText().toString()))
		{
			cartBottomEditorType.setVisibility(View.VISIBLE);
			cartBottomPlayType.setVisibility(View.GONE);
			titleEditor.setText("完成");
		}else if ("完成".equals(titleEditor.getText().toString()))
		{
			cartBottomEditorType.setVisibility(View.GONE);
			cartBottomPlayType.setVisibility(View.VISIBLE);
			titleEditor.setText("编辑");
		}
	}
}
