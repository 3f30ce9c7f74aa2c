/*
 * Shows the current user's saved logistics messages as a swipeable list. onCreate sets the bar
 * theme and calls initview, which wires the back button, loads rows with content(), then builds
 * the adapter and swipe menu in listview(). Tapping a row opens the order detail screen with that
 * row's order number. Swiping a row and tapping its delete item stores the row position and sends
 * message 6 to the handler. The handler deletes the database record, reloads every row, refreshes
 * the adapter and updates the empty-state text.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.adapter.AssitantAdapter;
import com.velbevo.app.entity.Assitant;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.service.AssiTantdb;
import com.velbevo.app.service.AssiTantinfo;
import com.velbevo.app.swipemenulistview.SwipeMenu;
import com.velbevo.app.swipemenulistview.SwipeMenuCreator;
import com.velbevo.app.swipemenulistview.SwipeMenuItem;
import com.velbevo.app.swipemenulistview.SwipeMenuListView;
import com.velbevo.app.util.ScreenUtil;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

public class AssitantActivity  extends BaseActivity{

    @BindView(id=R.id.assitant_list)
    SwipeMenuListView assitant_list;
    AssitantAdapter assitanadapter;

    /**
     * Rows for the current user, replaced by a new list on each content() call; the adapter, the
     * item click listener and the delete handler all index into it by list position.
     */
    ArrayList<Assitant.Assitantd> assitantd;

    @BindView(id=R.id.text_view_no)
    TextView text_view_no;


    @BindView(id=R.id.top_tt)
     RelativeLayout top_tt;
    Button moreBtn;

    @BindView(id=R.id.toptitle)
     TextView toptitle;

    @BindView(id=R.id.backBtn)
     Button backBtn;

    /**
     * Position of the row whose delete item was tapped; the menu listener writes it and the
     * handler reads it.
     */
    int positiong;
    /**
     * Message 6 means delete: the row's id is read at once, and about 200 ms later the record is
     * deleted, the whole list is reloaded from storage and passed to the existing adapter.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==6){
                System.out.println("删除");
                final String delId = assitantd.get(positiong).getId()+"";
                handler.postAtTime(new Runnable() {
                    public void run() {
                        deletedb(delId);
                        content();
                        assitanadapter.SetDate(assitantd);
                        text_view_no.setVisibility(assitantd.size()<=0 ? View.VISIBLE : View.GONE);
                    }
                }, SystemClock.uptimeMillis() + 200);
            }
        };

    };

    ArrayList<AssiTantinfo> assiList;
    /**
     * Database helper shared by content(), which reads through it, and deletedb(), which deletes
     * through it.
     */
    AssiTantdb adb=new AssiTantdb();
    AssiTantinfo info =new AssiTantinfo();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_assitant;
    }
    private void initMenuListView() {
        // 步骤1. 创建一个 SwipeMenuCreator 创建者
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Adds two items to each row's menu; the first is given width 0 so it takes no space,
            // and the delete item at index 1 is 80 dp wide.
            @Override
            public void create(SwipeMenu menu) {
                // 创建一个打开 item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // 设置背景
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                // 设置宽度
                openItem.setWidth(0);
                // 设置标题
                openItem.setTitle("删除");
                // 设置标题字体大小
                openItem.setTitleSize(18);
                // 设置标题字体颜色
                openItem.setTitleColor(Color.WHITE);
                // 添加到菜单
                menu.addMenuItem(openItem);
                // 创建一个删除 item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // 选择背景
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xB2,
                        0x3D, 0x6B)));
                // 设置宽度
                deleteItem.setWidth(ScreenUtil.dp2px(AssitantActivity.this,80));
                // 设置一个删除按钮图标
                deleteItem.setIcon(R.drawable.icon_del);

                // 添加到菜单
                menu.addMenuItem(deleteItem);

            }
        };
        assitant_list.setMenuCreator(creator);

        assitant_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // open

                        break;
                    // Only the position is stored here. The handler reads positiong when the
                    // message arrives and keeps that row's id for its delayed task.
                    case 1:
                        // delete
                        positiong=position;
                        handler.sendEmptyMessage(6);


                        break;
                }

                return false;

            }
        });




    }



    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
        initview();
    }


    /**
     * Walks the query results from last to first, so if querAll returns ids 1, 2, 3 for this user
     * the list shows 3, 2, 1; a row is kept only when its userid equals the session userId turned
     * into text, and a missing userId becomes the text "null".
     */
    public void content(){
        assitantd=new ArrayList<Assitant.Assitantd>();
        assiList=new ArrayList<AssiTantinfo>();
        assiList=adb.querAll(0);
        for(int i=assiList.size()-1;i>=0;i--){
            if((BaseActivity.baseParams().get("userId")+"").equals(assiList.get(i).getUserid())){
                Assitant.Assitantd assitanti=new Assitant.Assitantd();
                assitanti.setTime(assiList.get(i).getTime());
                assitanti.setContent(assiList.get(i).getContent());
                assitanti.setOderno(assiList.get(i).getOderno());
                assitanti.setId(""+assiList.get(i).getId());
                assitantd.add(assitanti);

            }else {
                System.out.println("不是当前账号的物流信息~~不展示");
            }


        }
    }

    private void deletedb(String ID) {
        // The delete call takes an array of ids; here the array holds just this one.
        String[] id={""+ ID};
        adb.delete(id);
    }


    public void listview(){
        // The empty-state text is set here when the adapter is first built, and again after each deletion.
        if(assitantd.size()<=0){
            text_view_no.setVisibility(View.VISIBLE);
        }else {
            text_view_no.setVisibility(View.GONE);
        }

        // A new adapter is built on every call, while after deletions the handler updates the
        // existing one through SetDate.
        assitanadapter=new AssitantAdapter(this,assitantd);
        assitant_list.setAdapter(assitanadapter);
        assitant_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent();
                intent.setClass(AssitantActivity.this,OrderDetailActivity.class);
                // The detail screen receives the row's order number under the key orderId.
                intent.putExtra("orderId",assitantd.get(position).getOderno());
                startActivity(intent);
            }
        });
        initMenuListView();

    }
    private void initview() {
        toptitle.setText("物流助手");
        backd();
        // content() must run before listview(), which reads the list content() builds.
        content();
        listview();
        // The more button sits inside an included layout, so it is found through that container
        // instead of being bound by annotation.
        moreBtn=(Button)findViewById(R.id.assitant_include).findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Other.popu_moresd(AssitantActivity.this,top_tt,1);
            }
        });
    }
    public void backd(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back closes the screen, and the key event still goes to the base handler, whose result
        // is returned.
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
