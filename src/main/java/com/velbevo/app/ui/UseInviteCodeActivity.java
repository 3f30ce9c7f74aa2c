/*
 * Screen where a user enters an invitation code for the record named by the "basicid" intent
 * extra, retypes a check code, and then submits the invitation code. On creation it fetches a
 * check code from the server and shows it on tv_confirm_use, where the user must copy it into
 * edit_confirm_code. Two flags drive the submit button: editInviteCodeOk is set only after the
 * server accepts the invitation code, and editConfirmCodeOk is set when the typed check code
 * matches the shown one. Watchers and callbacks post a message with what 3 to InputHandler, which
 * enables tv_go_use only when both flags are true. Submitting calls useMatchCode, and on success a
 * dialog offers to open the record list or stay.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetFindPwdCheckCode;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class UseInviteCodeActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_tittle, tv_descripe, tv_invite_use, tv_confirm_use, tv_joiner_confirmcode_wrong, tv_go_use;
    private EditText edit_invite_code, edit_confirm_code;
    /**
     * Value of the "basicid" extra, sent as basicsId by the validate and use requests; it is null
     * when the extra is absent.
     */
    private String stringBasicid;
    /**
     * True while a check code request is in flight, so taps on tv_confirm_use do not start a
     * second one; both onSuccess and onFailure reset it.
     */
    boolean isAskingForCode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        // The handler is created before initView and the first code request, so any message they
        // later post finds it non-null.
        handler = new InputHandler();
        stringBasicid = getIntent().getStringExtra("basicid");
        initView();
        // Fetches the check code at once, so the user has a value to copy.
        postGetConfirmCode();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_descripe = (TextView) findViewById(R.id.tv_descripe);
        tv_invite_use = (TextView) findViewById(R.id.tv_invite_use);
        // The validate button starts enabled; the first edit of the invitation code sets it again
        // by length.
        tv_invite_use.setEnabled(true);
        tv_confirm_use = (TextView) findViewById(R.id.tv_confirm_use);
        tv_joiner_confirmcode_wrong = (TextView) findViewById(R.id.tv_joiner_confirmcode_wrong);
        tv_go_use = (TextView) findViewById(R.id.tv_go_use);
        edit_invite_code = (EditText) findViewById(R.id.edit_invite_code);
        // Submit stays disabled until InputHandler sees both flags true.
        tv_go_use.setEnabled(false);
        edit_confirm_code = (EditText) findViewById(R.id.edit_confirm_code);

        edit_invite_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String stringCode = edit_invite_code.getText().toString();
                // Any edit voids an earlier server validation: validating "ABCDE12345" and then
                // deleting one character leaves the flag false until tv_invite_use is tapped
                // again.
                editInviteCodeOk = false;
                // Only exactly 10 characters enable validation; 9 or 11 disable it.
                if (stringCode.length() == 10) {
                    tv_invite_use.setBackgroundResource(R.drawable.text_background);
                    tv_invite_use.setEnabled(true);
                }
                else {
                    tv_invite_use.setBackgroundResource(R.drawable.text_shape_invite_join);
                    tv_invite_use.setEnabled(false);
                }
                // Posted even when the length check fails, so the submit button turns off as soon
                // as the validation flag is cleared.
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
        edit_confirm_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The expected value is whatever tv_confirm_use currently shows, which
                // postGetConfirmCode sets to the fetched code; with "k7Qp" shown, typing "K7QP"
                // matches because case is ignored.
                String codeGet = tv_confirm_use.getText().toString();
                String confirmCode = edit_confirm_code.getText().toString();
                if (codeGet.equalsIgnoreCase(confirmCode)) {
                    editConfirmCodeOk = true;
                    tv_joiner_confirmcode_wrong.setVisibility(View.INVISIBLE);
                }
                else {
                    editConfirmCodeOk = false;
                    // The error hint appears only from 4 characters up and is hidden when the
                    // field is empty; lengths 1 to 3 leave its visibility as it was.
                    if (confirmCode.length() >= 4) {
                        tv_joiner_confirmcode_wrong.setVisibility(View.VISIBLE);
                    }
                    else if (confirmCode.length() == 0) {
                        tv_joiner_confirmcode_wrong.setVisibility(View.INVISIBLE);
                    }
                }
                Message message = new Message();
                message.what = 3;
                handler.sendMessage(message);
            }
        });
        // The activity itself handles these clicks and onClick dispatches on the view id.
        iv_back.setOnClickListener(this);
        tv_invite_use.setOnClickListener(this);
        tv_confirm_use.setOnClickListener(this);
        tv_go_use.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first, then the per-view actions.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.tv_invite_use:
            // 校验参与邀请码
            postValidateMatchCode();
            break;
        case R.id.tv_confirm_use:
            // A tap while a request is pending is ignored.
            if (!isAskingForCode) {
                postGetConfirmCode();
            }
            break;
        case R.id.tv_go_use:
            // Reached only when InputHandler has enabled tv_go_use, that is after server
            // validation and a matching check code.
            postUseMatchCode();
            break;

        default:
            break;
        }
    }

    /**
     * 校验参与邀请码
     */
    private void postValidateMatchCode() {
        final String url = "https://app.example/appapi/validateMatchCode";
        Map<String, String> map = new HashMap<String, String>();
        // Each baseParams value is joined with "", so a missing key is sent as the string "null"
        // rather than dropped.
        map.put("version", baseParams().get("version") + "");
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        map.put("userId", baseParams().get("userId") + "");
        map.put("token", baseParams().get("token") + "");
        map.put("basicsId", stringBasicid);
        map.put("code", edit_invite_code.getText().toString());
        // 组装参数
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The fields are nested under "params", serialized to JSON and sent as the single form
        // field "body"; the other two requests use the same envelope.
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        Log.w("challenge", "校验邀请码的接口" + url);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                // The toast joins the error's message with the raw response text.
                makeToast(error.getLocalizedMessage() + content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject responseJson = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) responseJson.get("resData");
                // Without resData the raw response is shown and the validation flag stays false.
                if (resData == null) {
                    makeToast(content);
                }
                else {
                    Log.i("challenge", "邀请码使用成功的返回结果：" + resData.toJSONString());
                    // Only result "1" sets the flag; any other result leaves it false without a
                    // message. The message that follows makes InputHandler re-check the submit
                    // button.
                    if (resData.getString("result").equals("1")) {
                        Log.i("challenge", "邀请码校验成功");
                        editInviteCodeOk = true;
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                }
            }
        });

    }

    /**
     * 使用匹配码
     */
    private void postUseMatchCode() {
        // Same body as the validation request, sent to the endpoint that applies the code.
        final String url = "https://app.example/appapi/useMatchCode";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", baseParams().get("version") + "");
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        map.put("userId", baseParams().get("userId") + "");
        map.put("token", baseParams().get("token") + "");
        map.put("basicsId", stringBasicid);
        map.put("code", edit_invite_code.getText().toString());
        // 组装参数
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        Log.w("challenge", "邀请码使用接口的接口" + url);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                makeToast(error.getLocalizedMessage() + content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject responseJson = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) responseJson.get("resData");
                if (resData == null) {
                    makeToast(content);
                }
                else {
                    Log.i("challenge", "邀请码使用成功的返回结果：" + resData.toJSONString());
                    if (resData.getString("result").equals("1")) {
                        Log.i("challenge", "邀请码使用成功");
                        // The left button opens ChallengeGameRecordActivity and closes this
                        // screen. The right button disables the three action buttons and stays
                        // here.
                        MyDialog myDialog = new MyDialog(UseInviteCodeActivity.this, R.style.MyDialog, "您已报名，我们会尽快审核~~",
                                "查看我提交过的", "取消", false, new MyDialog.DialogClickListener() {
                            @Override
                            public void onRightBtnClick(Dialog dialog) {
                                tv_go_use.setEnabled(false);
                                tv_confirm_use.setEnabled(false);
                                tv_invite_use.setEnabled(false);
                                dialog.dismiss();
                            }

                            @Override
                            public void onLeftBtnClick(Dialog dialog) {
                                showActivity(UseInviteCodeActivity.this, ChallengeGameRecordActivity.class);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        myDialog.show();
                    }
                }
            }
        });

    }

    /**
     * 获取验证码
     */
    private void postGetConfirmCode() {// 获取验证码
        // Set before the request is built; each callback clears it.
        isAskingForCode = true;
        final String url = "https://app.example/appapi/getFindPwdCheckCode";
        Map<String, String> map = new HashMap<String, String>();
        // This request takes its version from Other.Get_the_system with 1 rather than from
        // baseParams, and sends no user id or token.
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        // 组装参数
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        Log.w("challenge", "获取验证码的接口" + url + "?body=" + jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                isAskingForCode = false;
                makeToast(error.getLocalizedMessage() + content);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Placeholder text while loading; it is also what the confirm watcher compares
                // against until the code arrives.
                tv_confirm_use.setText("获取中...");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                isAskingForCode = false;
                JSONObject responseJson = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) responseJson.get("resData");
                if (resData == null) {
                    makeToast(content);
                }
                else {
                    // resData is parsed again into GetFindPwdCheckCode to read result, checkCode
                    // and errorMsg.
                    GetFindPwdCheckCode resp = JSONObject.parseObject(resData.toJSONString(), GetFindPwdCheckCode.class);
                    if (resp.getResult().equals("1")) {
                        System.out.println("获取验证码成功");
                        // The displayed code becomes the value the confirm watcher matches
                        // against.
                        tv_confirm_use.setText(resp.getCheckCode());
                        // After a fresh code arrives the edit text has not changed, so its watcher
                        // does not run; this check does its work. Non-empty typed text that
                        // differs shows the hint and clears the flag, while matching text leaves
                        // the flag as it was.
                        if (!Utils.isNull(edit_confirm_code.getText().toString())
                                && !resp.getCheckCode().equalsIgnoreCase(edit_confirm_code.getText().toString())) {
                            // 验证码输错了，做个提示
                            tv_joiner_confirmcode_wrong.setVisibility(View.VISIBLE);
                            // 验证码错误，强制置为false
                            editConfirmCodeOk = false;
                            Message msgYan = new Message();
                            msgYan.what = 3;
                            handler.sendMessage(msgYan);
                        }
                    }
                    else {
                        // The label shows failure and the server's errorMsg is toasted;
                        // isAskingForCode is already false, so tapping the label requests again.
                        tv_confirm_use.setText("获取失败");
                        System.out.println("获取验证码失败");
                        makeToast(resp.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_use_invitecode;
    }

    /**
     * Both flags are written by the text watchers and network callbacks and read only by
     * InputHandler.
     */
    boolean editConfirmCodeOk = false;
    boolean editInviteCodeOk = false;
    private InputHandler handler;

    /**
     * Built with the no-argument constructor in onCreate, so it runs on the main thread's looper
     * and may touch views. It handles only what 3.
     */
    @SuppressLint("HandlerLeak")
    public class InputHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // 判断按钮是否可用
            case 3:

                // Both the server-validated invitation code and the matching check code are
                // needed; e.g. a valid code with an empty check field keeps submit disabled.
                if (editConfirmCodeOk && editInviteCodeOk) {
                    tv_go_use.setBackgroundResource(R.drawable.text_background);
                    tv_go_use.setEnabled(true);
                }
                else {
                    tv_go_use.setBackgroundResource(R.drawable.text_shape_invite_join);
                    tv_go_use.setEnabled(false);
                }

                break;

            default:

            }
            // Other what values fall through to the default Handler behavior.
            super.handleMessage(msg);
        }

    }

}
