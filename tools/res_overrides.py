"""What the app's resources need beyond what tools/genres.py reads off the code."""

STRINGS = {"app_name": "VGO", "tab_home": "首页", "tab_brands": "品牌", "tab_circle": "品牌圈",
           "tab_cart": "购物车", "tab_me": "我的"}
STYLES = {
    "AppTheme": '    <style name="AppTheme" parent="@android:style/Theme.Light.NoTitleBar" />',
    "MyDialog": '    <style name="MyDialog" parent="@android:style/Theme.Dialog">\n'
                '        <item name="android:windowNoTitle">true</item>\n    </style>',
    "loading_dialog_style": '    <style name="loading_dialog_style" parent="@android:style/Theme.Dialog">\n'
                            '        <item name="android:windowNoTitle">true</item>\n    </style>',
}
VIEW_ATTRS = {
    # The splash's skip button shows once an ad is found.
    "back_k": 'android:visibility="gone"',
    # The order detail's button cancels when the code has set "取消订单", else it deletes.
    "order_detail_or_Cancel_check_logistics": 'android:text="删除订单"',
    # The search screen's field is a one-line box whose keyboard enter key searches.
    "search_et": 'android:singleLine="true"',
    # An unpaid order row's pay button: the code opens the cashier only while it reads "立即付款";
    # the button beside it cancels the order.
    "signFor": 'android:text="立即付款"',
    "checkLogistics_s": 'android:text="取消订单"',
    # The invite screen's wrong-code note shows once a typed check code differs.
    "tv_joiner_confirmcode_wrong": 'android:visibility="invisible"',
}
A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
WRAP = 'android:layout_width="wrap_content" android:layout_height="wrap_content"'
TAB = ('android:layout_width="0dp" android:layout_height="wrap_content" android:layout_weight="1" '
       'android:button="@null" android:gravity="center" android:textColor="#222222"')
LAYOUTS = {
    # NewMainActivity is a TabActivity: the platform's tab host ids, and the five radio buttons in
    # tab order inside main_rp (the code maps the n-th button to the n-th tab).
    "activity_new_main": """<?xml version="1.0" encoding="utf-8"?>
<TabHost %s android:id="@android:id/tabhost"
    android:layout_width="match_parent" android:layout_height="match_parent">
    <LinearLayout android:layout_width="match_parent" android:layout_height="match_parent"
        android:orientation="vertical">
        <FrameLayout android:id="@android:id/tabcontent" android:layout_width="match_parent"
            android:layout_height="0dp" android:layout_weight="1" />
        <TabWidget android:id="@android:id/tabs" android:visibility="gone" %s />
        <RadioGroup android:id="@+id/main_rp" android:layout_width="match_parent"
            android:layout_height="wrap_content" android:orientation="horizontal">
            <RadioButton android:id="@+id/main_first" android:text="@string/tab_home" %s />
            <RadioButton android:id="@+id/main_second" android:text="@string/tab_brands" %s />
            <RadioButton android:id="@+id/main_third" android:text="@string/tab_circle" %s />
            <RadioButton android:id="@+id/main_four" android:text="@string/tab_cart" %s />
            <RadioButton android:id="@+id/main_five" android:text="@string/tab_me" %s />
        </RadioGroup>
    </LinearLayout>
</TabHost>
""" % ((A, WRAP) + (TAB,) * 5),
    # phone.MyAdapter's grid cell, looked up through ViewHolder.
    "phone_grid_item": """<?xml version="1.0" encoding="utf-8"?>
<RelativeLayout %s android:layout_width="match_parent" android:layout_height="wrap_content">
    <ImageView android:id="@+id/id_item_image" %s
        android:minWidth="48dp" android:minHeight="48dp" />
    <ImageButton android:id="@+id/id_item_select" %s />
</RelativeLayout>
""" % (A, WRAP, WRAP),
    # VGOPlayMoneyActivity's e-card row (its holder's views, read in the inner adapter).
    "ecardcode_1": """<?xml version="1.0" encoding="utf-8"?>
<LinearLayout %s android:layout_width="match_parent" android:layout_height="wrap_content"
    android:orientation="vertical">
    <TextView android:id="@+id/code_ecard" %s />
    <TextView android:id="@+id/attime_ecard" %s />
    <TextView android:id="@+id/dion_ecard" %s />
</LinearLayout>
""" % (A, WRAP, WRAP, WRAP),
    # The home banner's page (ViewFlowImageAdapter): the ad's picture across the banner, as high as
    # its shape makes it, from 48 to 160dp; the df9 placeholder stands while it is not there.
    "image_item_v": """<?xml version="1.0" encoding="utf-8"?>
<LinearLayout %s android:layout_width="match_parent" android:layout_height="wrap_content"
    android:orientation="vertical">
    <ImageView android:id="@+id/imgView" android:layout_width="match_parent"
        android:layout_height="wrap_content" android:minHeight="48dp" android:maxHeight="160dp"
        android:adjustViewBounds="true" android:scaleType="fitXY" />
</LinearLayout>
""" % A,
}
# Views of one layout that the code casts to a group after an untyped lookup: (layout, id) to type.
LAYOUT_TYPES = {("activity_commod_two", "indicator"): "android.widget.LinearLayout",
                ("my_virtual_ticket_details_activity", "indicator"): "android.widget.LinearLayout"}
# Views whose layout params the code casts to its parent's kind: (layout, id) to the parent's id.
PARENTS = {("activity_commod_two", "sc_one"): "bgrel",
           # the no-network panel holds its reload button, so the button shows and hides with it
           ("include_no_net", "nonet_reload"): "nonet_rl"}

# Views the code finds inside a bound field's view or a layout handed in as a parameter (the scan
# only follows findViewById results and inflated variables): layout -> (parent id or None, id, type).
_W = "android.widget."
NESTED = {"aty_new_merchant": [
    ("empty", "empty_head", _W + "LinearLayout"), ("empty_head", "merchant_details", _W + "LinearLayout"),
    ("empty_head", "merchant_iv", _W + "ImageView"), ("empty_head", "merchant_name", _W + "TextView"),
    ("empty_head", "merchant_address", _W + "TextView"), ("empty_head", "merchant_tel", _W + "TextView"),
    ("empty_head", "merchant_arr", _W + "ImageButton"), ("empty_head", "merchant_collect_ll", _W + "LinearLayout"),
    ("empty_head", "merchant_collect", _W + "ImageButton"), ("empty_head", "merchant_collect_tv", _W + "TextView"),
    ("empty_rp", "item_empty_all", _W + "RadioButton"), ("empty_rp", "item_empty_cx", _W + "RadioButton"),
    ("empty_rp", "item_empty_sale", _W + "RadioButton"), ("empty", "err_tips", _W + "RelativeLayout"),
    ("err_tips", "err_tv", _W + "TextView")],
    "item_newmerchant_head": [(None, v, t) for v, t in (
        ("merchant_details", _W + "LinearLayout"), ("merchant_iv", _W + "ImageView"),
        ("merchant_name", _W + "TextView"), ("merchant_address", _W + "TextView"), ("merchant_tel", _W + "TextView"),
        ("merchant_arr", _W + "ImageButton"), ("merchant_collect_ll", _W + "LinearLayout"),
        ("merchant_collect", _W + "ImageButton"), ("merchant_collect_tv", _W + "TextView"))]}


# MyOrderListAdapter's order row, inflated from either layout into a variable that also holds
# its sign dialog: the views getView looks up.
ORDER_ROW = dict([(v, "com.velbevo.app.util.MyListView") for v in ("orderWaresNoScrollList", "orderWaresNoScrollLists")]
                 + [(v, _W + "TextView") for v in ("payNum", "time", "address", "status", "orderCount",
                                                   "orderCount_monery", "Freight", "look_more")]
                 + [(v, _W + "Button") for v in ("signFor", "checkLogistics", "checkOrder", "checkLogistics_s", "signFors")]
                 + [("Show_more", _W + "LinearLayout"), ("look_up", _W + "ImageView")])
# Views the code reads through an untyped holder.getView(id), by id.
TYPES = {"msg_goods_grid": "com.external.HorizontalVariableListView.widget.HorizontalListView",
         # BrandMessageAdapter's row (its fields' types); the bare end marker filled the list's page.
         "quan_end_iv": "ImageView", "msg_content_tag": "ImageView", "msg_good_arr": "ImageView",
         "msg_iv_share": "ImageView", "msg_iv_zan": "ImageView", "msg_follow": "TextView",
         "msg_good_price": "TextView", "msg_tv_share": "TextView", "msg_tv_zan": "TextView"}


def adjust(layouts):
    """Mends what the scan can't tell (a view's parent type, a root), by layout and id."""
    for lay, nested in NESTED.items():
        for parent, vid, typ in nested:
            if lay in layouts.views:
                layouts.views[lay][vid] = typ
                if parent:
                    layouts.parents[(lay, vid)] = parent
    for row in ("list_orderlist_item", "unopened_list_orderlist_item"):
        layouts.views.setdefault(row, {}).update(ORDER_ROW)
    for views in layouts.views.values():
        for vid in views:
            if vid in TYPES:
                views[vid] = TYPES[vid]
    for (lay, vid), typ in LAYOUT_TYPES.items():
        if vid in layouts.views.get(lay, {}):
            layouts.views[lay][vid] = typ
    for (lay, vid), parent in PARENTS.items():
        layouts.parents[(lay, vid)] = parent
    # BrandCTipActivity takes RelativeLayout params from its scroll view.
    layouts.parents[("aty_brandtip", "tip_pzv")] = "brand_normal"
    # AssitantActivity finds its more button inside the included title bar.
    if "activity_assitant" in layouts.views:
        layouts.views["activity_assitant"]["assitant_include"] = "LinearLayout"
        layouts.parents[("activity_assitant", "moreBtn")] = "assitant_include"

    # Title bars whose more button the code sizes through RelativeLayout.LayoutParams.
    for lay in ("activity_mine_order", "receive_more_coupons_activity", "addres_add_activity"):
        views = layouts.views.get(lay)
        if views is not None and "moreBtn" in views:
            views.setdefault("topView", "android.widget.RelativeLayout")
            layouts.parents[(lay, "moreBtn")] = "topView"
    # The region wheels' item: the adapter names its text view after the super call.
    if "item_birth_year" in layouts.views:
        layouts.views["item_birth_year"]["tempValue"] = "android.widget.TextView"
    # ShoppingCardActivity.popud reads these off popu_eorr through a field ("view") that other
    # layouts are inflated into too.
    for vid in ("eorr_sure_one", "tops"):
        layouts.views["popu_eorr"].setdefault(vid, "android.widget.TextView")
    # A ScrollView hosts one child: views found inside one sit in a LinearLayout there.
    for lay, views in layouts.views.items():
        for sv, typ in list(views.items()):
            kids = [v for (l, v), p in list(layouts.parents.items()) if l == lay and p == sv and v in views]
            if typ and typ.split(".")[-1] == "ScrollView" and len(kids) > 1:
                views[sv + "_content"] = "android.widget.LinearLayout"
                layouts.parents[(lay, sv + "_content")] = sv
                for kid in kids:
                    layouts.parents[(lay, kid)] = sv + "_content"
    # Invoice_information_Activity adds its fragments to R.id.vgo, which no code looks up.
    layouts.views["invoice_information_activity"].setdefault("vgo", "android.widget.FrameLayout")
    # Invoice_information_Activity_One_Fragment's content choices are the radio group's buttons.
    for vid in ("checkBox1_e", "checkBox1_f", "checkBox1_t", "checkBox1_w", "checkBox1_y"):
        layouts.parents[("invoice_information_activity_one", vid)] = "radioGroup"
    # ShoppingCardActivity.popu reads these off popu_shopping through a local named like its field.
    for vid, typ in (("exit", "ImageView"), ("discount_listview", "ListView"), ("allkey", "TextView")):
        layouts.views["popu_shopping"].setdefault(vid, "android.widget." + typ)
    # The cart's goods/tickets radio buttons are shop_rp's children (it walks them by index).
    for vid in ("shop_product", "shop_virtual"):
        layouts.parents[("activity_shopping_card", vid)] = "shop_rp"
