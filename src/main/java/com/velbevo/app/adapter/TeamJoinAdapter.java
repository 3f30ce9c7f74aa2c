/*
 * Binds one editable card per team member in a sign-up list. Each row shows a title from mDatas, a
 * captain checkbox and six input fields (name, birth date, company, ID number, phone, WeChat),
 * filled from the matching ChallengeTeam in mJoiners. Every bind copies the row's values into the
 * shared Other.judgeJoiners list and sets a pass/fail flag per field. Text watchers then keep both
 * lists and flags current as the user types, writing to the row that the focus listeners recorded
 * in currentPosition. A captain click refuses a second captain, the birth field opens a date
 * popup, and captain clicks and date picks notify the owning screen through its InputHandler with
 * message code 3.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.ChallengeTeam;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.ChallengePersonalActivity;
import com.velbevo.app.ui.ChallengeTeamActivity;
import com.velbevo.app.ui.Time_SelectPicPopupWindow;
import com.velbevo.app.ui.ToastCommom;
import com.velbevo.app.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Discription:报名提交，队伍列表
 */
public class TeamJoinAdapter extends BaseAdapter {

    /**
     * Anchor view the birth-date popup is shown against, at the bottom centre of this view.
     */
    private View viewParent;
    /**
     * Row titles, one per team member; their size sets the row count, and a title containing 男
     * selects the male icon and background.
     */
    private List<String> mDatas;
    private Activity mContext;
    /**
     * Index of the row whose input field most recently gained focus. It starts at -1 and is only
     * set by the focus listeners in getView; the name, company, ID, phone and WeChat watchers
     * write to this index.
     */
    int currentPosition = -1;

    /**
     * Captain flag per row, keyed by position. It is the caller's own map, so every put here is
     * seen by the caller. getView unboxes get(position) and the click handler unboxes
     * get(0..size-1), so every key from 0 to size-1 needs a non-null value.
     */
    Map<Integer, Boolean> isSelected;

    /**
     * Receives a Message with what = 3 after each captain checkbox click and after each confirmed
     * date pick.
     */
    private ChallengeTeamActivity.InputHandler mHandler;
    /**
     * Form values per row, indexed like mDatas. Watchers write typed text here, and getView reads
     * it back on each bind to refill the fields.
     */
    private List<ChallengeTeam> mJoiners;
    /**
     * Holds the most recently opened date popup. It is one field shared by all rows, so the
     * confirm handler dismisses whichever popup was opened last.
     */
    private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
    /**
     * Both patterns are reassigned on every getView call before they are used.
     */
    private Pattern compileChineseEnglish; // 验证文字 [\u4e00-\u9fa5_a-zA-Z]
    private Pattern compileNumber; // 验证数字

    /**
     * Stores the references it is given. The lists, map and handler stay shared with the caller,
     * and Other.judgeJoiners must also have an entry for each position.
     */
    public TeamJoinAdapter(Activity mContext, List<String> datas,
                           Map<Integer, Boolean> isSelected, List<ChallengeTeam> form_joiners,
                           View parent, ChallengeTeamActivity.InputHandler handler) {
        super();
        this.mContext = mContext;
        this.mDatas = datas;
        this.isSelected = isSelected;
        this.mJoiners = form_joiners;
        this.viewParent = parent;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        // Row count comes only from mDatas. mJoiners, isSelected and Other.judgeJoiners must cover
        // the same indices, or getView fails on a missing index.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row title, not the ChallengeTeam form object.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, because rows have no other stable key.
        return position;
    }

    /**
     * Builds or reuses a row, fills it from mJoiners, re-validates every field into
     * Other.judgeJoiners, then replaces all listeners. Listeners capture this call's position and
     * holder, so each bind must install fresh ones for the recycled view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means a new row. The holder caches its child views and is kept as the
        // view's tag for reuse.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_join, null);

            holder.linear_background = (LinearLayout) convertView.findViewById(R.id.linear_background);

            holder.edit_joiner_name_wrong = (TextView) convertView.findViewById(R.id.edit_joiner_name_wrong);
            holder.edit_joiner_birth_wrong = (TextView) convertView.findViewById(R.id.edit_joiner_birth_wrong);
            holder.edit_joiner_company_wrong = (TextView) convertView.findViewById(R.id.edit_joiner_company_wrong);
            holder.edit_joiner_phone_wrong = (TextView) convertView.findViewById(R.id.edit_joiner_phone_wrong);
            holder.edit_joiner_idcard_wrong = (TextView) convertView.findViewById(R.id.edit_joiner_idcard_wrong);
            holder.edit_joiner_wechat_wrong = (TextView) convertView.findViewById(R.id.edit_joiner_wechat_wrong);

            holder.iv_joiner = (ImageView) convertView.findViewById(R.id.iv_joiner);
            holder.ck_captain = (CheckBox) convertView.findViewById(R.id.ck_captain);
            holder.tv_joiner = (TextView) convertView.findViewById(R.id.tv_joiner);
            holder.edit_name = (EditText) convertView.findViewById(R.id.edit_name);
            holder.edit_birth = (EditText) convertView.findViewById(R.id.edit_borth);
            holder.edit_company = (EditText) convertView.findViewById(R.id.edit_company);
            holder.edit_idcard = (EditText) convertView.findViewById(R.id.edit_idcard);
            holder.edit_telephone = (EditText) convertView.findViewById(R.id.edit_telephone);
            holder.edit_wechat = (EditText) convertView.findViewById(R.id.edit_wechat);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 根据isSelected来设置checkbox的选中状况
        if (isSelected.get(position)) {
            holder.ck_captain.setChecked(true);
        } else {
            holder.ck_captain.setChecked(false);
        }
        holder.tv_joiner.setText(mDatas.get(position));

        // Background and icon are chosen from the title text alone. Both are set in each branch so
        // a recycled row never keeps the other variant.
        String tittleName = mDatas.get(position);
        if (tittleName.contains("男")) {

            holder.linear_background.setBackgroundResource(R.drawable.challenge_team_captain);
            holder.iv_joiner.setImageResource(R.drawable.icon_man_hdpi);
        } else {
            holder.iv_joiner.setImageResource(R.drawable.icon_woman_hdpi);
            holder.linear_background.setBackgroundResource(R.drawable.challenge_team_captain_woman);
        }

        // Each getView reads the current form values from mJoiners, so text typed earlier survives
        // scrolling and rebinding.
        String name = mJoiners.get(position).getName();
        String birth = mJoiners.get(position).getBirth();
        String company = mJoiners.get(position).getCompany();
        String idCard = mJoiners.get(position).getIdCard();
        String phone = mJoiners.get(position).getPhone();
        String weChat = mJoiners.get(position).getWeChat();

        // Mirrors the form values into the shared validation list on every bind, so its fields
        // match what the row displays.
        Other.judgeJoiners.get(position).setName(name);
        Other.judgeJoiners.get(position).setBirth(birth);
        Other.judgeJoiners.get(position).setCompany(company);
        Other.judgeJoiners.get(position).setIdCard(idCard);
        Other.judgeJoiners.get(position).setPhone(phone);
        Other.judgeJoiners.get(position).setWeChat(weChat);
        // nameWatcher is null only on a freshly inflated row. Otherwise all six watchers were set
        // together on the previous bind and are removed together here.
        if (holder.nameWatcher != null) {
            holder.edit_name.removeTextChangedListener(holder.nameWatcher);
            holder.edit_birth.removeTextChangedListener(holder.birthWatcher);
            holder.edit_company.removeTextChangedListener(holder.companyWatcher);
            holder.edit_idcard.removeTextChangedListener(holder.idcardWatcher);
            holder.edit_telephone.removeTextChangedListener(holder.phoneWatcher);
            holder.edit_wechat.removeTextChangedListener(holder.wechatWatcher);
        }
        // These setText calls run with no text watcher attached. The birth field's touch and focus
        // listeners are still the previous bind's until they are replaced below.
        holder.edit_name.setText(name);
        holder.edit_birth.setText(birth);
        holder.edit_company.setText(company);
        holder.edit_idcard.setText(idCard);
        holder.edit_telephone.setText(phone);
        holder.edit_wechat.setText(weChat);

        // matches() needs the whole string to fit. The first pattern accepts one or more
        // characters in U+4E00–U+9FA5, underscore or ASCII letters. The second accepts any run of
        // ASCII digits, including the empty string.
        compileChineseEnglish = Pattern.compile("[\u4e00-\u9fa5_a-zA-Z]+$");
        compileNumber = Pattern.compile("[0-9]*");

        // Name rule at bind time: 1–16 letters or ideographs. For example, 16 letters pass with
        // the hint hidden, 17 letters fail with the hint shown, and "Tom1" fails with the hint
        // shown.
        if (!Utils.isNull(name)) {// 队员姓名非空
            if (compileChineseEnglish.matcher(name).matches()) {// 判断姓名是否为英文和汉字
                if (name.length() > 16) {// 姓名长度大于16
                    holder.edit_joiner_name_wrong.setVisibility(View.VISIBLE);// 提示
                    Other.judgeJoiners.get(position).setNameOk(false);// 姓名false
                } else {
                    holder.edit_joiner_name_wrong.setVisibility(View.INVISIBLE);
                    Other.judgeJoiners.get(position).setNameOk(true);
                }
            } else {

                Other.judgeJoiners.get(position).setNameOk(false);
                // The letter pattern needs at least one character, so an empty name lands here. It
                // is marked not OK but shows no hint.
                if (name.length() == 0) {
                    holder.edit_joiner_name_wrong.setVisibility(View.INVISIBLE);
                } else {
                    holder.edit_joiner_name_wrong.setVisibility(View.VISIBLE);
                }
            }
        }
        // Company follows the name rule with a limit of 26 characters. The length is read from the
        // field just set to company, so it equals company.length().
        if (!Utils.isNull(company)) {// 判断单位非空
            if (compileChineseEnglish.matcher(company).matches()) {// 判断单位是否为英文和汉字
                if (holder.edit_company.getText().toString().length() > 26) {
                    holder.edit_joiner_company_wrong.setVisibility(View.VISIBLE);
                    Other.judgeJoiners.get(position).setCompanyOk(false);
                } else {
                    Other.judgeJoiners.get(position).setCompanyOk(true);
                    holder.edit_joiner_company_wrong.setVisibility(View.INVISIBLE);
                }
            } else {
                Other.judgeJoiners.get(position).setCompanyOk(false);
                if (company.length() == 0) {
                    holder.edit_joiner_company_wrong.setVisibility(View.INVISIBLE);
                } else {
                    holder.edit_joiner_company_wrong.setVisibility(View.VISIBLE);
                }
            }
        }
        // At bind time a phone is valid only as exactly 11 digits that pass Utils.checkMobile. For
        // example 10 or 12 digits are invalid and show the hint.
        if (!Utils.isNull(phone)) { // 电话非空
            // Because [0-9]* also matches an empty string, an empty phone takes this digits
            // branch. Its length is neither above 11 nor exactly 11, so it is marked not OK with
            // the hint shown.
            if (compileNumber.matcher(phone).matches()) {// 判断电话全是数字
                if (holder.edit_telephone.getText().toString().length() > 11) {
                    holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                    Other.judgeJoiners.get(position).setPhoneOk(false);
                } else {
                    if (holder.edit_telephone.getText().toString().length() == 11
                            && Utils.checkMobile(holder.edit_telephone.getText().toString())) {
                        Other.judgeJoiners.get(position).setPhoneOk(true);
                        holder.edit_joiner_phone_wrong.setVisibility(View.INVISIBLE);
                    } else {
                        Other.judgeJoiners.get(position).setPhoneOk(false);
                        holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Other.judgeJoiners.get(position).setPhoneOk(false);
                if (phone.length() == 0) {
                    holder.edit_joiner_phone_wrong.setVisibility(View.INVISIBLE);
                } else {
                    holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                }

            }
        }
        // ID rule at bind time: all digits, 16 to 18 long. For example, 10 digits fail with the
        // hint shown, 17 pass, and 19 fail. Any non-digit character fails.
        if (!Utils.isNull(idCard)) {// 身份证号非空
            if (compileNumber.matcher(idCard).matches()) {// 判断身份证是否是数字
                if (holder.edit_idcard.getText().toString().length() > 18) {// 18位身份证
                    holder.edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
                    Other.judgeJoiners.get(position).setIdCardOk(false);
                } else {
                    if (holder.edit_idcard.getText().toString().length() >= 16) {
                        Other.judgeJoiners.get(position).setIdCardOk(true);
                        holder.edit_joiner_idcard_wrong.setVisibility(View.INVISIBLE);
                    } else {
                        Other.judgeJoiners.get(position).setIdCardOk(false);
                        holder.edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Other.judgeJoiners.get(position).setIdCardOk(false);
                if (idCard.length() == 0) {
                    holder.edit_joiner_idcard_wrong.setVisibility(View.INVISIBLE);
                } else {
                    holder.edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
                }
            }
        }

        // Built locally for the WeChat check, and recompiled on each bind.
        Pattern compileNumberOrEnglish = Pattern.compile("^[a-zA-Z0-9]+$");

        // WeChat is valid at 1–28 ASCII letters or digits, or when empty. An empty value fails the
        // + pattern but is then accepted in the else branch with the hint hidden.
        if (!Utils.isNull(weChat)) { // 微信号非空
            if (compileNumberOrEnglish.matcher(weChat).matches()) {// 判断微信号是否为英文或数字
                if (holder.edit_wechat.getText().toString().length() > 28) {
                    holder.edit_joiner_wechat_wrong.setVisibility(View.VISIBLE);
                    Other.judgeJoiners.get(position).setWeChatOk(false);
                } else {
                    holder.edit_joiner_wechat_wrong.setVisibility(View.INVISIBLE);
                    Other.judgeJoiners.get(position).setWeChatOk(true);
                }
            } else {
                if (weChat.length() == 0) {
                    holder.edit_joiner_wechat_wrong.setVisibility(View.INVISIBLE);
                    Other.judgeJoiners.get(position).setWeChatOk(true);
                } else {
                    Other.judgeJoiners.get(position).setWeChatOk(false);
                    holder.edit_joiner_wechat_wrong.setVisibility(View.VISIBLE);
                }
            }
        }
        // Birth dates are compared as yyyyMMdd integers against this bound. A date whose integer
        // is greater than the bound is rejected.
        int lastYearTime = ChallengePersonalActivity.getLastYearTime();

        if (Utils.isNull(birth)) {
            Other.judgeJoiners.get(position).setBirthOk(false);
            holder.edit_joiner_birth_wrong.setVisibility(View.INVISIBLE);
        } else {
            // The stored birth must be at least 10 characters in yyyy-MM-dd form, or substring
            // throws. For example, "2001-03-09" becomes "2001"+"03"+"09", which is 20010309.
            String year_birth = birth.substring(0, 4);
            String month_birth = birth.substring(5, 7);
            String day_birth = birth.substring(8, 10);
            Integer birthh = Integer.valueOf(year_birth + month_birth + day_birth);
            if (birthh > lastYearTime) {
                Other.judgeJoiners.get(position).setBirthOk(false);
                holder.edit_joiner_birth_wrong.setVisibility(View.VISIBLE);
            } else {
                holder.edit_joiner_birth_wrong.setVisibility(View.INVISIBLE);
                Other.judgeJoiners.get(position).setBirthOk(true);
            }
        }
        // When IS_TEAM_SHOW is "2", all six fields and the captain checkbox are disabled. Both
        // branches set the enabled state explicitly, because recycled views keep the state of
        // their previous row.
        if (Other.IS_TEAM_SHOW.equals("2")) {
            holder.edit_name.setEnabled(false);
            holder.edit_birth.setEnabled(false);
            holder.edit_company.setEnabled(false);
            holder.edit_idcard.setEnabled(false);
            holder.edit_telephone.setEnabled(false);
            holder.edit_wechat.setEnabled(false);
            holder.ck_captain.setEnabled(false);
        } else {
            holder.edit_name.setEnabled(true);
            holder.edit_birth.setEnabled(true);
            holder.edit_company.setEnabled(true);
            holder.edit_idcard.setEnabled(true);
            holder.edit_telephone.setEnabled(true);
            holder.edit_wechat.setEnabled(true);
            holder.ck_captain.setEnabled(true);
        }

        // Captain selection. The click first stores the new checked state, and if that makes more
        // than one row true, this row is put back to false. The remaining true rows then decide
        // whether to confirm or to refuse.
        holder.ck_captain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.i("height", "isChecked onClick   position  " + position);

                if (arg0 instanceof CheckBox) {
                    boolean isChecked = ((CheckBox) arg0).isChecked();
                    isSelected.put(position, isChecked);
                    int num = 0;
                    if (isChecked) {
                        // Counts true flags over keys 0..size-1. For example, with row 1 already
                        // captain and row 2 tapped, the map is {0:false, 1:true, 2:true}, so num
                        // is 2 and row 2 is reset.
                        for (int j = 0; j < isSelected.size(); j++) {
                            if (isSelected.get(j)) {
                                num++;
                            }
                        }
                        if (num > 1) {
                            isSelected.put(position, false);
                        }
                        // After the reset at most one other row can still be true. If it is this
                        // row, a confirmation dialog opens; if it is another row, a toast names
                        // that captain and this checkbox is cleared.
                        for (int i = 0; i < isSelected.size(); i++) {
                            if (isSelected.get(i)) {
                                String joinerName;
                                // The dialog or toast uses the typed name when there is one, and
                                // otherwise the row title.
                                if (Utils.isNull(mJoiners.get(i).getName())) {
                                    joinerName = mDatas.get(i);
                                } else {
                                    joinerName = mJoiners.get(i).getName();
                                }
                                if (i == position) {
                                    new MyDialog(mContext, R.style.MyDialog, "您已选定\'" + joinerName + "\'为队长，\n队长是个很神圣的职业，\n队长需要紧密联系队员哟~~", "确定", "取消", false,
                                            new MyDialog.DialogClickListener() {
                                                @Override
                                                public void onRightBtnClick(Dialog mDialog) {
                                                    isSelected.put(position, false);
                                                    holder.ck_captain.setChecked(false);
                                                    mDialog.dismiss();
                                                }

                                                @Override
                                                public void onLeftBtnClick(Dialog mDialog) {
                                                    mDialog.dismiss();
                                                }
                                            }).show();
                                } else {
                                    // In the example above, i is 1 and position is 2, so the toast
                                    // names row 1's joiner and row 2's checkbox is unchecked.
                                    ToastCommom.createToastConfig().ToastShow(mContext, "你已经选了" + joinerName + "作为队长", true, 0);
                                    holder.ck_captain.setChecked(false);
                                    isSelected.put(position, false);
                                }
                            }
                        }
                    }
                    // Sent after every checkbox click, including unchecking, so the owner can
                    // react to any captain change.
                    Message message = new Message();
                    message.what = 3;
                    mHandler.sendMessage(message);
                    arg0.clearFocus();
                }
            }
        });
        holder.nameWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            String substringMatcher;

            @Override
            public void afterTextChanged(Editable s) {
                Other.FIRST_GO_TEAM = 0;// 因为用户进入EditText中已经不是第一次跳入此页面了
                String stringName = holder.edit_name.getText().toString();
                // Only a focused field writes back. Programmatic text changes on an unfocused
                // field are ignored for storage and validation.
                if (holder.edit_name.hasFocus()) {
                    // Writes go to currentPosition, the row whose field last gained focus, not to
                    // the bound position. Each bind replaces the previous watcher of this row.
                    // The watcher is detached while binding sets the text, so those setText calls
                    // cannot write one row's values into another.
                    mJoiners.get(currentPosition).setName(stringName);// 姓名录入。
                    Other.judgeJoiners.get(currentPosition).setName(stringName);
                    // Same letter rule and 16-character limit as the bind-time check, applied to
                    // each edit.
                    Pattern compileName = Pattern.compile("[\u4e00-\u9fa5_a-zA-Z]+$");
                    substringMatcher = holder.edit_name.getText().toString();
                    Matcher matcher = compileName.matcher(substringMatcher);

                    if (matcher.matches()) {
                        if (holder.edit_name.getText().toString().length() > 16) {
                            holder.edit_joiner_name_wrong.setVisibility(View.VISIBLE);
                            Other.judgeJoiners.get(currentPosition).setNameOk(false);
                        } else {
                            holder.edit_joiner_name_wrong.setVisibility(View.INVISIBLE);
                            Other.judgeJoiners.get(currentPosition).setNameOk(true);
                        }
                    } else {
                        Other.judgeJoiners.get(currentPosition).setNameOk(false);
                        if (substringMatcher.length() == 0) {
                            holder.edit_joiner_name_wrong.setVisibility(View.INVISIBLE);
                        } else {
                            holder.edit_joiner_name_wrong.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        };
        holder.edit_name.addTextChangedListener(holder.nameWatcher);
        // Birth watcher. Unlike the other watchers, it writes to this bind's position rather than
        // currentPosition. It does nothing while Other.JOINER_BIRTH is null or empty.
        holder.edit_birth.addTextChangedListener(holder.birthWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.isNull(Other.JOINER_BIRTH)) {
                } else {
                    String  year_birth, month_birth, day_birth;

                    int lastYearTime = ChallengePersonalActivity.getLastYearTime();
                    String student_birth = mJoiners.get(position).getBirth();
                    Integer birthh ;
                    // With no stored birth for the row, the row is first marked not OK and the
                    // picker's raw yyyyMMdd value in Other.JOINER_BIRTH is compared instead. A
                    // passing value can still set the flag to true below.
                    if (Utils.isNull(student_birth)) {
                        Other.judgeJoiners.get(position).setBirthOk(false);
                        birthh = Integer.valueOf(Other.JOINER_BIRTH);
                    } else {
                         year_birth = student_birth.substring(0, 4);
                        month_birth = student_birth.substring(5, 7);
                         day_birth = student_birth.substring(8, 10);
                        birthh = Integer.valueOf(year_birth + month_birth + day_birth);
                    }
                    // For example, a stored "2001-03-09" gives 20010309. If that is greater than
                    // lastYearTime the row fails, and the hint shows only when a stored birth
                    // exists.
                    if (birthh > lastYearTime) {
                        Other.judgeJoiners.get(position).setBirthOk(false);
                        if (Utils.isNull(student_birth)) {
                            holder.edit_joiner_birth_wrong.setVisibility(View.INVISIBLE);
                        } else {
                            holder.edit_joiner_birth_wrong.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.edit_joiner_birth_wrong.setVisibility(View.INVISIBLE);
                        Other.judgeJoiners.get(position).setBirthOk(true);
                    }
                }

            }
        });

        // Touching the birth field opens the date popup. The listener returns true for every
        // event, so the touch is consumed and the field is not edited directly.
        holder.edit_birth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        Other.FIRST_GO_TEAM = 0;// 因为用户进入EditText中已经不是第一次跳入此页面了
                        // Hides the soft keyboard if the shared SOFTWARE_IS_SHOWING flag says it
                        // is up, so it does not cover the popup.
                        if (Other.SOFTWARE_IS_SHOWING) {
                            InputMethodManager imm1 = (InputMethodManager) mContext
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        Log.i("challenge", "团队报名的onTouch MotionEvent.ACTION_DOWN年月日点击啦");

                        // Confirm handler for the popup. Only the view with id imageView1 is
                        // handled; every other id is ignored.
                        View.OnClickListener keyListenerL = new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.imageView1:// 时间选择器确定键

                                        // POPU_CAN_SHOW is false while a popup is open. Confirming
                                        // closes the popup and re-arms the flag so the next touch
                                        // can open a new one.
                                        if (!Other.POPU_CAN_SHOW) {
                                            time_SelectPicPopupWindow.dismiss();
                                            Other.POPU_CAN_SHOW = true;
                                        }
                                        Log.i("challenge", "时间选择后 : " + Other.JOINER_BIRTH);
                                        // Other.JOINER_BIRTH is read as yyyyMMdd, at least 8
                                        // characters, and reformatted to yyyy-MM-dd. For example,
                                        // "19900115" becomes "1990-01-15".
                                        CharSequence year = Other.JOINER_BIRTH.subSequence(0, 4);
                                        CharSequence month = Other.JOINER_BIRTH.subSequence(4, 6);
                                        CharSequence day = Other.JOINER_BIRTH.subSequence(6, 8);
                                        String birth = year + "-" + month + "-" + day;
                                        // mJoiners is updated before setText. The setText fires
                                        // the birth watcher, which reads the birth from
                                        // mJoiners.get(position) and so validates the new date.
                                        mJoiners.get(position).setBirth(birth);
                                        Other.judgeJoiners.get(position).setBirth(birth);
                                        Log.i("challenge",
                                                "时间选择后 : year  " + year + "  month  "
                                                        + month + "  day  " + day);

                                        holder.edit_birth.setText(birth);

                                        // Notifies the owner with the same code as a captain
                                        // change once the date is stored.
                                        Message message = new Message();
                                        message.what = 3;
                                        mHandler.sendMessage(message);

                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        // 实例化SelectPicPopupWindow 队员年月日
                        if (Other.POPU_CAN_SHOW) {

                            time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(mContext,
                                    keyListenerL, 5);
                            // 显示窗口
                            time_SelectPicPopupWindow.showAtLocation(viewParent, Gravity.BOTTOM
                                    | Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
                            Other.POPU_CAN_SHOW = false;
                        }
                        break;

                    default:
                        break;
                }
                // Returning true for every action, not only ACTION_DOWN, keeps the EditText from
                // handling the touch itself.
                return true;
            }

        });
        // Company watcher: the same focus gate and currentPosition writes as the name watcher,
        // with a 26-character limit.
        holder.edit_company.addTextChangedListener(holder.companyWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            String substringMatcher;

            @Override
            public void afterTextChanged(Editable s) {
                Other.FIRST_GO_TEAM = 0;// 因为用户进入EditText中已经不是第一次跳入此页面了
                String stringCompany = holder.edit_company.getText().toString();
                if (holder.edit_company.hasFocus()) {
                    mJoiners.get(currentPosition).setCompany(stringCompany);
                    Other.judgeJoiners.get(currentPosition).setCompany(stringCompany);

                    Pattern compileName = Pattern.compile("[\u4e00-\u9fa5_a-zA-Z]+$");
                    substringMatcher = holder.edit_company.getText().toString();
                    Matcher matcher = compileName.matcher(substringMatcher);
                    if (matcher.matches()) {
                        if (holder.edit_company.getText().toString().length() > 26) {
                            holder.edit_joiner_company_wrong.setVisibility(View.VISIBLE);
                            Other.judgeJoiners.get(currentPosition).setCompanyOk(false);
                        } else {
                            Other.judgeJoiners.get(currentPosition).setCompanyOk(true);
                            holder.edit_joiner_company_wrong.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        Other.judgeJoiners.get(currentPosition).setCompanyOk(false);
                        if (substringMatcher.length() == 0) {
                            holder.edit_joiner_company_wrong.setVisibility(View.INVISIBLE);
                        } else {
                            holder.edit_joiner_company_wrong.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // ID watcher: it stores the text, then validates it as digits of at most 18, and only 16
        // to 18 digits are flagged OK.
        holder.edit_idcard.addTextChangedListener(holder.idcardWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            String substringMatcher;

            @Override
            public void afterTextChanged(Editable s) {
                Other.FIRST_GO_TEAM = 0;// 因为用户进入EditText中已经不是第一次跳入此页面了
                String stringIDCard = holder.edit_idcard.getText().toString();
                if (holder.edit_idcard.hasFocus()) {
                    mJoiners.get(currentPosition).setIdCard(stringIDCard);
                    Other.judgeJoiners.get(currentPosition).setIdCard(stringIDCard);
                    // 判断身份证是否是数字
                    Pattern compileNumber = Pattern.compile("[0-9]*");
                    substringMatcher = holder.edit_idcard.getText().toString();
                    Matcher matcher = compileNumber.matcher(substringMatcher);
                    // While typing, a digit string of 18 or fewer hides the hint even when it is
                    // too short. For example, 12 digits are flagged not OK with no hint. The blur
                    // check below shows the hint for 1–15 characters.
                    if (matcher.matches()) {
                        if (holder.edit_idcard.getText().toString().length() > 18) {// 18位身份证
                            holder.edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);

                            Other.judgeJoiners.get(currentPosition).setIdCardOk(false);
                        } else {
                            holder.edit_joiner_idcard_wrong.setVisibility(View.INVISIBLE);
                            if (holder.edit_idcard.getText().toString().length() >= 16) {
                                Other.judgeJoiners.get(currentPosition).setIdCardOk(true);
                            } else {
                                Other.judgeJoiners.get(currentPosition).setIdCardOk(false);
                            }
                        }
                    } else {
                        Other.judgeJoiners.get(currentPosition).setIdCardOk(false);
                        if (substringMatcher.length() == 0) {
                            holder.edit_joiner_idcard_wrong.setVisibility(View.INVISIBLE);
                        } else {
                            holder.edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Phone watcher: it stores the text, then applies the bind-time phone rule on each edit,
        // so the hint stays visible while fewer than 11 digits are typed.
        holder.edit_telephone.addTextChangedListener(holder.phoneWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            String substringMatcher;

            @Override
            public void afterTextChanged(Editable s) {
                Other.FIRST_GO_TEAM = 0;// 因为用户进入EditText中已经不是第一次跳入此页面了
                String stringPhone = holder.edit_telephone.getText().toString();
                if (holder.edit_telephone.hasFocus()) {
                    mJoiners.get(currentPosition).setPhone(stringPhone);
                    Other.judgeJoiners.get(currentPosition).setPhone(stringPhone);
                    // 判断电话全是数字
                    Pattern compileNumber = Pattern.compile("[0-9]*");
                    substringMatcher = holder.edit_telephone.getText().toString();
                    System.out.println("获取的手机号：" + substringMatcher);
                    Matcher matcher = compileNumber.matcher(substringMatcher);
                    if (matcher.matches()) {
                        if (holder.edit_telephone.getText().toString().length() > 11) {
                            holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                            Other.judgeJoiners.get(currentPosition).setPhoneOk(false);
                        } else {
                            // 再判断为11位时是否是合法手机号
                            if (holder.edit_telephone.getText().toString().length() == 11
                                    && Utils.checkMobile(holder.edit_telephone.getText().toString())) {

                                Other.judgeJoiners.get(currentPosition).setPhoneOk(true);
                                holder.edit_joiner_phone_wrong.setVisibility(View.INVISIBLE);
                            } else {
                                Other.judgeJoiners.get(currentPosition).setPhoneOk(false);
                                holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Other.judgeJoiners.get(currentPosition).setPhoneOk(false);
                        if (substringMatcher.length() == 0) {
                            holder.edit_joiner_phone_wrong.setVisibility(View.INVISIBLE);
                        } else {
                            holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // WeChat watcher: the same rule as at bind time, 1–28 ASCII letters or digits. Clearing
        // the field is accepted.
        holder.edit_wechat.addTextChangedListener(holder.wechatWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            String substringMatcher;

            @Override
            public void afterTextChanged(Editable s) {
                Other.FIRST_GO_TEAM = 0;// 因为用户进入EditText中已经不是第一次跳入此页面了
                String stringWeChat = holder.edit_wechat.getText().toString();
                if (holder.edit_wechat.hasFocus()) {
                    mJoiners.get(currentPosition).setWeChat(stringWeChat);
                    Other.judgeJoiners.get(currentPosition).setWeChat(stringWeChat);
                    // 判断微信号是否为数字+英文
                    Pattern compileName = Pattern.compile("^[a-zA-Z0-9]+$");
                    substringMatcher = holder.edit_wechat.getText().toString();
                    Matcher matcher = compileName.matcher(substringMatcher);
                    if (matcher.matches()) {
                        if (holder.edit_wechat.getText().toString().length() > 28) {
                            holder.edit_joiner_wechat_wrong.setVisibility(View.VISIBLE);
                            Other.judgeJoiners.get(currentPosition).setWeChatOk(false);
                        } else {
                            holder.edit_joiner_wechat_wrong.setVisibility(View.INVISIBLE);
                            Other.judgeJoiners.get(currentPosition).setWeChatOk(true);
                        }
                    } else {
                        // An empty WeChat fails the + pattern but is marked OK with no hint.
                        if (substringMatcher.length() == 0) {
                            holder.edit_joiner_wechat_wrong.setVisibility(View.INVISIBLE);
                            Other.judgeJoiners.get(currentPosition).setWeChatOk(true);
                        } else {
                            Other.judgeJoiners.get(currentPosition).setWeChatOk(false);
                            holder.edit_joiner_wechat_wrong.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }
        });

        // Each focus listener records this bind's position in currentPosition on focus gain. The
        // text watchers depend on this, because they write to mJoiners and judgeJoiners at that
        // index.
        holder.edit_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("height", "viewHolder.edit_name   hasFocus " + hasFocus);
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    currentPosition = position;
                    if (v instanceof EditText) {

                        EditText et = (EditText) v;

                        et.setCursorVisible(true);
                    }
                }
            }
        });

        // Focus on the birth field also sets currentPosition, though the birth watcher and popup
        // use the bound position instead.
        holder.edit_birth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("height", "viewHolder.edit_birth   hasFocus " + hasFocus);
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    currentPosition = position;

                    if (v instanceof EditText) {

                        EditText et = (EditText) v;

                        et.setCursorVisible(true);
                    }
                }
            }
        });

        // Company focus gain only records the row and shows the cursor; losing focus does nothing
        // here.
        holder.edit_company.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("height", "viewHolder.edit_company   hasFocus " + hasFocus);
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    currentPosition = position;
                    if (v instanceof EditText) {

                        EditText et = (EditText) v;

                        et.setCursorVisible(true);
                    }
                }
            }
        });

        // Besides recording the row, losing focus re-checks only the hint, based on length. It
        // does not change idCardOk.
        holder.edit_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("height", "viewHolder.edit_idcard   hasFocus " + hasFocus);
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    currentPosition = position;

                    if (v instanceof EditText) {

                        EditText et = (EditText) v;

                        et.setCursorVisible(true);
                    }
                } else {
                    // On blur, 1–15 characters show the hint. For example, 15 digits show it,
                    // while an empty field or 16 or more characters hide it.
                    if (holder.edit_idcard.getText().toString().length() < 16
                            && holder.edit_idcard.getText().toString().length() > 0) {
                        holder.edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
                    } else {
                        holder.edit_joiner_idcard_wrong.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Records the row on focus gain. On blur, the phone hint is set again by length and
        // Utils.checkMobile, and phoneOk is left unchanged.
        holder.edit_telephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                Log.i("height", "viewHolder.edit_telephone   hasFocus " + hasFocus);
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    currentPosition = position;

                    if (v instanceof EditText) {

                        EditText et = (EditText) v;

                        et.setCursorVisible(true);
                    }
                } else {
                    // On blur, 1–10 characters show the hint. Exactly 11 show it only when
                    // checkMobile rejects them, and an empty field or more than 11 characters hide
                    // it.
                    if (holder.edit_telephone.getText().toString().length() < 11
                            && holder.edit_telephone.getText().toString().length() > 0) {
                        holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                    } else {
                        if (holder.edit_telephone.getText().toString().length() == 11
                                && !Utils.checkMobile(holder.edit_telephone.getText().toString())) {
                            holder.edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
                        } else {
                            holder.edit_joiner_phone_wrong.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });

        // WeChat focus gain records the row and shows the cursor; losing focus does nothing here.
        holder.edit_wechat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("height", "viewHolder.edit_wechat   hasFocus " + hasFocus);
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    currentPosition = position;

                    if (v instanceof EditText) {

                        EditText et = (EditText) v;

                        et.setCursorVisible(true);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Per-row cache of child views, stored as the row's tag. It also keeps the six watcher
     * references so the next bind of this view can remove them before calling setText.
     */
    class ViewHolder {
        TextView tv_joiner;
        CheckBox ck_captain;
        ImageView iv_joiner;
        EditText edit_name, edit_telephone, edit_idcard, edit_birth, edit_company, edit_wechat;
        /**
         * Assigned together in getView and removed together at the next bind, so they are either
         * all null or all set.
         */
        TextWatcher nameWatcher, birthWatcher, companyWatcher, idcardWatcher, phoneWatcher, wechatWatcher;
        LinearLayout linear_background;
        TextView edit_joiner_name_wrong, edit_joiner_birth_wrong, edit_joiner_company_wrong;
        TextView edit_joiner_phone_wrong, edit_joiner_idcard_wrong, edit_joiner_wechat_wrong;
    }

}
