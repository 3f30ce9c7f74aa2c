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
    <ImageView android:id="@+id/id_item_image" %s />
    <ImageButton android:id="@+id/id_item_select" %s />
</RelativeLayout>
""" % (A, WRAP, WRAP),
}
# Views the code reads through an untyped holder.getView(id), by id.
TYPES = {"msg_goods_grid": "com.external.HorizontalVariableListView.widget.HorizontalListView"}


def adjust(layouts):
    """Mends what the scan can't tell (a view's parent type, a root), by layout and id."""
    for views in layouts.views.values():
        for vid in views:
            if vid in TYPES:
                views[vid] = TYPES[vid]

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
