package com.velbevo.app;

import java.util.ArrayList;
import java.util.List;

import com.velbevo.app.model.BrandCircleMessageBean;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.model.SearchCategory;

/**
 * Broadcast actions and the state that screens hand to each other.
 */
public class AppConst {

	/** Sent when an item leaves the wish list; MyHeartListActivity refreshes on it. */
	public static final String HeartListChange = "com.velbevo.app.action.HeartListChange";
	/** Sent when a wish changes on a brand-circle message; QuanMsgDetailsActivity refreshes on it. */
	public static final String MsgListChange = "com.velbevo.app.action.MsgListChange";

	/** The tip goods last shown by BrandCTipActivity, with its wish state. */
	public static BrandWishAndGoodBean mWishData;
	/** The message last shown by QuanMsgDetailsActivity, with its like and follow state. */
	public static BrandCircleMessageBean mMsgBean;
	/** The search history shown as tags on the search screen. */
	public static List<SearchCategory> mLocalData = new ArrayList<SearchCategory>();
}
