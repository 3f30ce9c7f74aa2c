/*
 * Implements a bottom popup with three wheel pickers for year, month and day, and writes the
 * chosen date into shared state that depends on a numeric mode. Picker() fills the three label
 * lists, picks an initial selection and registers listeners. The listeners update the year, month
 * and day label fields, rebuild the day list to fit the month, and push the composed date out.
 * getLanguage, getType_One and getType together form that date: in modes 2, 3 and 5 it is a
 * compact yyyyMMdd string, and in other modes it is the raw labels joined. Modes 2 and 3 write to
 * DealDetailQueryActivity.startTime and endTime, and mode 5 writes to Other.JOINER_BIRTH.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class Time_SelectPicPopupWindow extends PopupWindow {

    private Button imageView1;
    private TextView textView1;
    private View mMenuView;
    /**
     * Both flags are reset to false each time a popup is constructed.
     */
    public static boolean isYes = false;
    public static boolean isNo = false;

    private com.velbevo.app.ui.Time_PickerView Year;
    private com.velbevo.app.ui.Time_PickerView April;
    private com.velbevo.app.ui.Time_PickerView Day;
    /**
     * Hold the currently selected labels with their suffixes, such as "7月", "16日" and "2024年". The
     * getters strip or replace these suffixes.
     */
    private String April_text, type_text, years_text;

    /**
     * tokenIndex is the write position while splitting the year label and must be 0 before each
     * split. yearNumber is the numeric year that the leap-year check reads.
     */
    private int tokenIndex = 0, yearNumber;

    /**
     * Built by Picker and handed to the pickers; listeners refill Days in place, and dismissal
     * clears all three.
     */
    List<String> Aprils, Years, Days;

    private String[] yearParts;
    /**
     * Static, so the mode of the most recently built popup is what every instance's Picker,
     * listeners and getters read.
     */
    public static int numbers;

    public Time_SelectPicPopupWindow(Activity context,
                                     View.OnClickListener itemsOnClick, int number) {
        super(context);

        // Must be set before Picker() runs, because Picker chooses year ranges, setData arguments
        // and output targets from it.
        numbers = number;
        isYes = false;
        isNo = false;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.time_home_dialog, null);
        Year = (com.velbevo.app.ui.Time_PickerView) mMenuView
                .findViewById(R.id.Year);
        April = (com.velbevo.app.ui.Time_PickerView) mMenuView
                .findViewById(R.id.April);
        Day = (com.velbevo.app.ui.Time_PickerView) mMenuView
                .findViewById(R.id.Day);
        textView1 = (TextView) mMenuView.findViewById(R.id.textView1);

        // Modes 2 and 3 get the plain date title, and every other mode gets the birth-date title.
        if (number == 2 || number == 3) {
            textView1.setText("选择日期");
        } else {
            textView1.setText("选择出生年月日");
        }
        imageView1 = (Button) mMenuView.findViewById(R.id.imageView1);
        imageView1.setOnClickListener(itemsOnClick);
        // Runs after the three pickers are looked up, because it calls setData and
        // setOnSelectListener on them.
        Picker();

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of the yes view marks the edge of the picker area, so any finger lift
                // above it counts as a tap outside and dismisses the popup.
                int height = mMenuView.findViewById(R.id.yes).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        Other.POPU_CAN_SHOW = true;

                        // Emptied on dismissal; a new popup rebuilds them through Picker().
                        Aprils.clear();
                        Years.clear();
                        Days.clear();

                        if (numbers == 2 || numbers == 3 || numbers == 5) {
                            try {
                                if (numbers == 2) {
                                    // Parsing the composed string and formatting it again
                                    // normalizes it; SimpleDateFormat is lenient by default, so
                                    // "20230229" comes back as "20230301". If parsing fails, the
                                    // exception is swallowed and the target keeps its previous
                                    // text.
                                    SimpleDateFormat formats = new SimpleDateFormat("yyyyMMdd");
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(formats.parse(getLanguage() + getType_One() + getType()));
                                    Date endDate = c.getTime();
                                    String str = formats.format(endDate);
                                    DealDetailQueryActivity.startTime.setText(str);
                                } else if (numbers == 3) {
                                    SimpleDateFormat formats = new SimpleDateFormat("yyyyMMdd");
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(formats.parse(getLanguage() + getType_One() + getType()));
                                    Date endDate = c.getTime();
                                    String str = formats.format(endDate);
                                    DealDetailQueryActivity.endTime.setText(str);
                                } else if (numbers == 5) {
                                    SimpleDateFormat formats = new SimpleDateFormat("yyyyMMdd");
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(formats.parse(getLanguage() + getType_One() + getType()));
                                    Date endDate = c.getTime();
                                    String str = formats.format(endDate);
                                    Other.JOINER_BIRTH = str;
                                }
                            } catch (Exception e) {
                            }
                        }

                    }
                }
                // The touch is always consumed, whether or not the popup was dismissed.
                return true;
            }
        });

    }

    @SuppressLint("SimpleDateFormat")
    public void Picker() {
        Years = new ArrayList<String>();
        Aprils = new ArrayList<String>();
        Days = new ArrayList<String>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");

        Date date = new Date(System.currentTimeMillis());
        System.out.println("" + Integer.parseInt(format.format(date)));
        // With a current year of 2024, modes 2 and 3 list 2024 down to 2014 (11 entries), mode 5
        // lists 2024 down to 1924 (101 entries), and other modes list 2019 up to 2029.
        if (numbers == 2 || numbers == 3) {
            for (int i = Integer.parseInt(format.format(date)); i >= Integer
                    .parseInt(format.format(date)) - 10; i--) {
                Years.add(String.valueOf(i) + "年");
            }
        } else if (numbers == 5) {
            for (int i = Integer.parseInt(format.format(date)); i >= Integer
                    .parseInt(format.format(date)) - 100; i--) {
                Years.add(String.valueOf(i) + "年");
            }
        } else {
            // Other modes count upward from five years before now to five years after it.
            for (int i = Integer.parseInt(format.format(date)) - 5; i <= Integer.parseInt(format.format(date)) + 5; i++) {
                Years.add(String.valueOf(i) + "年");
            }
        }

        for (int i = 1; i <= 12; i++) {
            Aprils.add(String.valueOf(i) + "月");
        }

        for (int i = 1; i <= 31; i++) {
            Days.add(String.valueOf(i) + "日");
        }

        // The second setData argument differs between the two mode groups, and the third is 0, 1
        // and 2 for year, month and day.
        if (numbers == 2 || numbers == 3 || numbers == 5) {
            Year.setData(Years, 2, 0);
            April.setData(Aprils, 1, 1);
            Day.setData(Days, 1, 2);
        } else {
            Year.setData(Years, 1, 0);
            April.setData(Aprils, 2, 1);
            Day.setData(Days, 2, 2);
        }

        // Starts on today. Years[0] is the current year, Calendar.MONTH is zero-based so it
        // indexes Aprils directly, and DATE is 1-based so it is reduced by one.
        if (numbers == 2 || numbers == 3) {
            years_text = Years.get(0);
            Calendar cal = Calendar.getInstance();
            int MONTH = cal.get(Calendar.MONTH);
            int DATE = cal.get(Calendar.DATE);
            April_text = Aprils.get(MONTH);
            type_text = Days.get(DATE - 1);

            // A field that already has text keeps it; only an empty one is filled with today's
            // compact date.
            if ((numbers == 2 ? DealDetailQueryActivity.startTime
                    : DealDetailQueryActivity.endTime).getText().length() < 1) {
                if (numbers == 2) {
                    DealDetailQueryActivity.startTime.setText(getLanguage()
                            + getType_One() + getType());
                } else {
                    DealDetailQueryActivity.endTime.setText(getLanguage()
                            + getType_One() + getType());
                }
            }
        } else if (numbers == 5) {
            years_text = Years.get(0);
            Calendar cal = Calendar.getInstance();
            int MONTH = cal.get(Calendar.MONTH);
            int DATE = cal.get(Calendar.DATE);
            April_text = Aprils.get(MONTH);
            type_text = Days.get(DATE - 1);
            Other.JOINER_BIRTH = getLanguage() + getType_One() + getType();
        } else {
            // Starts on the middle of each list: index 5 is the current year, "7月" is at index 6,
            // and "16日" is at index 15.
            years_text = Years.get(Years.size() / 2);
            type_text = Days.get(Days.size() / 2);
            April_text = Aprils.get(Aprils.size() / 2);
        }

        // Splitting on "年" turns "2024年" into the single token "2024", so yearParts[0] holds the
        // numeric year.
        StringTokenizer token = new StringTokenizer(years_text, "年");
        yearParts = new String[token.countTokens()];
        while (token.hasMoreTokens()) {
            yearParts[tokenIndex] = token.nextToken();
            System.out.println(yearParts[tokenIndex]);
            tokenIndex++;
        }

        yearNumber = Integer.parseInt(yearParts[0]);

        Year.setOnSelectListener(new Time_PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {

                // tokenIndex keeps its value from the previous split, so it is reset before the
                // new label is written from index 0.
                tokenIndex = 0;
                System.out.println(text + "[[");
                if (yearParts != null) {
                    yearParts = null;
                }
                years_text = text;
                StringTokenizer token = new StringTokenizer(years_text, "年");
                yearParts = new String[token.countTokens()];
                while (token.hasMoreTokens()) {
                    yearParts[tokenIndex] = token.nextToken();
                    System.out.println(yearParts[tokenIndex]);
                    tokenIndex++;
                }
                yearNumber = Integer.parseInt(yearParts[0]);

                // Rebuilt for the current month label so that February follows the newly selected
                // year's leap status.
                Days.clear();

                if (April_text.equals("1月") || April_text.equals("3月")
                        || April_text.equals("5月") || April_text.equals("7月")
                        || April_text.equals("8月") || April_text.equals("10月")
                        || April_text.equals("12月")) {
                    for (int i = 1; i <= 31; i++) {
                        Days.add(String.valueOf(i) + "日");
                    }
                } else if (April_text.equals("2月")) {
                    // Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give
                    // 28.
                    if (yearNumber % 4 == 0 && yearNumber % 100 != 0
                            || yearNumber % 400 == 0) {
                        if (April_text.equals("2月")) {
                            for (int i = 1; i <= 29; i++) {
                                Days.add(String.valueOf(i) + "日");
                            }
                        }
                    } else {
                        for (int i = 1; i <= 28; i++) {
                            Days.add(String.valueOf(i) + "日");
                        }
                    }
                } else {
                    for (int i = 1; i <= 30; i++) {
                        Days.add(String.valueOf(i) + "日");
                    }
                }

                // Hands the rebuilt list back to the day picker with the same arguments Picker
                // used for this mode.
                if (numbers == 2 || numbers == 3 || numbers == 5) {
                    Day.setData(Days, 1, 2);
                } else {
                    Day.setData(Days, 2, 2);
                }

                // Each selection pushes the composed date to the mode's target right away, not
                // only on dismissal.
                if (numbers == 2) {
                    DealDetailQueryActivity.startTime.setText(getLanguage()
                            + getType_One() + getType());
                } else if (numbers == 3) {
                    DealDetailQueryActivity.endTime.setText(getLanguage()
                            + getType_One() + getType());
                } else if (numbers == 5) {
                    Other.JOINER_BIRTH = getLanguage() + getType_One()
                            + getType();
                }
            }
        });

        Day.setOnSelectListener(new Time_PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                System.out.println(text + "]]");
                // Only the day label changes; the year and month labels keep their last values.
                type_text = text;
                if (numbers == 2) {
                    DealDetailQueryActivity.startTime.setText(getLanguage()
                            + getType_One() + getType());
                } else if (numbers == 3) {
                    DealDetailQueryActivity.endTime.setText(getLanguage()
                            + getType_One() + getType());
                } else if (numbers == 5) {
                    Other.JOINER_BIRTH = getLanguage() + getType_One()
                            + getType();
                }
            }
        });

        April.setOnSelectListener(new Time_PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                System.out.println(text + "]]");
                // The day list is rebuilt for the new month, and type_text is limited to the
                // month's last day.
                April_text = text;

                // The list is rebuilt from yearNumber, which is the last year parsed, either in
                // Picker or in the year listener.
                Days.clear();

                if (text.equals("1月") || text.equals("3月") || text.equals("5月")
                        || text.equals("7月") || text.equals("8月")
                        || text.equals("10月") || text.equals("12月")) {
                    for (int i = 1; i <= 31; i++) {
                        Days.add(String.valueOf(i) + "日");
                    }
                } else if (text.equals("2月")) {
                    if (yearNumber % 4 == 0 && yearNumber % 100 != 0
                            || yearNumber % 400 == 0) {
                        for (int i = 1; i <= 29; i++) {
                            Days.add(String.valueOf(i) + "日");
                        }
                    } else {
                        for (int i = 1; i <= 28; i++) {
                            Days.add(String.valueOf(i) + "日");
                        }
                    }
                } else {
                    for (int i = 1; i <= 30; i++) {
                        Days.add(String.valueOf(i) + "日");
                    }
                }

                // If "31日" is selected and the month changes to "4月", the list holds 30 days, so
                // type_text becomes "30日".
                if (Integer.parseInt(type_text.replace("日", "")) > Days.size()) {
                    type_text = Days.get(Days.size() - 1);
                }

                if (numbers == 2 || numbers == 3 || numbers == 5) {
                    Day.setData(Days, 1, 2);
                } else {
                    Day.setData(Days, 2, 2);
                }

                if (numbers == 2) {
                    DealDetailQueryActivity.startTime.setText(getLanguage()
                            + getType_One() + getType());
                } else if (numbers == 3) {
                    DealDetailQueryActivity.endTime.setText(getLanguage()
                            + getType_One() + getType());
                } else if (numbers == 5) {
                    Other.JOINER_BIRTH = getLanguage() + getType_One()
                            + getType();
                }
            }
        });

    }

    /**
     * In modes 2, 3 and 5 this returns the year followed by the month's leading zero when one is
     * needed: "2024年" with "3月" gives "20240", and with "11月" it gives "2024". In other modes the
     * raw label is returned.
     */
    public String getLanguage() {
        if (numbers == 2 || numbers == 3 || numbers == 5) {
            String strs = April_text.replace("月", "");
            if (Integer.parseInt(strs) > 9) {
                return years_text.replace("年", "");
            } else {
                return years_text.replace("年", "0");
            }
        } else {

            return years_text;
        }
    }

    /**
     * Compact modes return the bare day number, such as "5" from "5日". Together with the other two
     * getters this yields "20240305".
     */
    public String getType() {
        if (numbers == 2 || numbers == 3 || numbers == 5) {
            return type_text.replace("日", "");
        } else {

            return type_text;
        }
    }

    /**
     * Returns the month digits followed by the day's leading zero when one is needed: "3月" with
     * "5日" gives "30", and "11月" with "12日" gives "11". The order getLanguage() + getType_One() +
     * getType() therefore produces yyyyMMdd.
     */
    public String getType_One() {
        if (numbers == 2 || numbers == 3 || numbers == 5) {
            String strs = type_text.replace("日", "");
            if (Integer.parseInt(strs) > 9) {
                return April_text.replace("月", "");
            } else {
                return April_text.replace("月", "0");
            }
        } else {
            return April_text;
        }
    }
}
