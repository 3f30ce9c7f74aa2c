/*
 * Shows a bottom popup with a picker of seven reasons for a RefundActivity. The constructor
 * inflates the layout and casts the context to RefundActivity to take its popupAnchor. It then
 * calls Picker, which loads the choices and wires the listeners, before the window's size, focus,
 * animation and translucent background are set. A touch released above the home_popview area, or
 * the confirm button, closes the popup.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with one picker of reasons. Each selection is written straight into the
 * popupAnchor of the RefundActivity that built it. getType and getType_One always return null,
 * because nothing here assigns those fields.
 */
public class SelectPicPopupRefund extends PopupWindow {

    private View mMenuView;

    private Time_PickerView pickerView_language;
    private Time_PickerView pickerView_type;
    private Time_PickerView pickerView;
    /**
     * Last reason picked; stays null until onSelect has fired.
     */
    private String language_text;
    private String type_text;
    private String type_text_one;
    Button commd_y;
    private TextView order_no;
    private TextView order_yes;
    /**
     * Captured once at construction; later selections write into this view.
     */
    private TextView popupAnchor;

    /**
     * The context has to be a RefundActivity, otherwise the cast below throws ClassCastException.
     */
    public SelectPicPopupRefund(Activity context,
            View.OnClickListener clickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.home_dialog_two, null);

        pickerView_language = (Time_PickerView) mMenuView
                .findViewById(R.id.pickerView_language);

        commd_y = (Button) mMenuView.findViewById(R.id.commd_y);
        popupAnchor = ((RefundActivity) context).popupAnchor;

        // Must run after pickerView_language, commd_y and popupAnchor are assigned, since Picker
        // uses all three.
        Picker();

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置是否在选择框内，点击屏幕后消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Taps above the top of home_popview dismiss on release: with that top at 400 px,
                // a release at y = 120 closes the popup and one at y = 500 does not. Returning
                // true consumes every touch.
                int height = mMenuView.findViewById(R.id.home_popview)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public void Picker() {
        // 选择项
        List<String> language = new ArrayList<String>();

        language.add("商品 / 质量相关");
        language.add("商家相关");
        language.add("支付相关");
        language.add("物流相关");
        language.add("售后相关");
        language.add("服务相关");
        language.add("其他");

        pickerView_language.setData(language, 1, 0);
        pickerView_language
                .setOnSelectListener(new Time_PickerView.onSelectListener() {

                    @Override
                    public void onSelect(String text) {

                        language_text = text;
                        popupAnchor.setText(language_text);
                    }
                });

        commd_y.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // Confirm only closes the popup; the choice was already applied when it was
                // picked.
                dismiss();
            }
        });

    }

    /**
     * Returns the text last written to popupAnchor, or null if nothing was picked.
     */
    public String getLanguage() {

        return language_text;
    }

    public String getType() {

        return type_text;
    }

    public String getType_One() {

        return type_text_one;
    }
}
