/*
 * Hosts two tabs in a ViewPager, a Booking_reservation_Fragment page and a My_reservation_Fragment
 * page, under a tab indicator, with a header title that follows the selected tab. initView1 builds
 * the fragment list and the title list in the same order, hands both to MyFragmentAdapter and
 * opens on the second tab. When the booking fragment is the visible page, the back key is passed
 * to it first, and normal key handling then continues.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.external.viewpagerindicator.TabPageIndicator;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/*
*  预约订座和我的预约
* */
public class My_reservation_Activity extends BaseActivity implements View.OnClickListener {


    @BindView(id = R.id.indicator)
    private TabPageIndicator pageIndicator;

    @BindView(id = R.id.pager)
    private ViewPager pager;

    @BindView(id = R.id.backBtn)
    private Button backBtn;
    @BindView(id = R.id.toptitle)
    private TextView toptitle;
    @BindView(id = R.id.moreBtn)
    private Button moreBtn;

    /**
     * Fragments in tab order; each index matches both the pager position and the entry in the
     * title list.
     */
    ArrayList<Fragment> arrayList = null;

    List<String> title;
    /**
     * Holds the fragment that was visible at the most recent back-key press.
     */
    private Fragment fg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        initView1();
    }

    public void initView1() {
        arrayList = new ArrayList<>();
        arrayList.add(new Booking_reservation_Fragment());
        arrayList.add(new My_reservation_Fragment());
        title = new ArrayList<>();
        title.add("预约");
        title.add("我的预约");
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), arrayList, title);
        pager.setAdapter(myFragmentAdapter);
        pageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(pager);
        // Starts on the second tab, so the header title set below matches the page that is shown.
        pageIndicator.setCurrentItem(1);
        pageIndicator.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the title unchanged.
                if (position == 0) {
                    toptitle.setText("预约订座");
                } else if (position == 1) {
                    toptitle.setText(R.string.my_reservation);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        toptitle.setText(R.string.my_reservation);
        backBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.moreBtn:
                Other.PopuMore(this, moreBtn,2);
                break;
            default:
                break;
        }
        super.onClick(v);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The current pager index selects the matching fragment from arrayList; this works
            // because the adapter serves that same list.
            fg = arrayList.get(pager.getCurrentItem());
            if (fg instanceof Booking_reservation_Fragment) {
                Booking_reservation_Fragment myFragment = (Booking_reservation_Fragment) fg;
                // The fragment's return value is ignored, so the activity's own handling below
                // still runs for the same key.
                myFragment.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves pages and titles directly from the lists passed in, keeping references to them rather
     * than copies.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> arrayList;
        List<String> title;

        public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> arrayList, List<String> title) {
            super(fm);
            this.arrayList = arrayList;
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is null or empty; otherwise a position outside the list
            // throws.
            return arrayList == null || arrayList.size() == 0 ? null : arrayList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // A missing title gives an empty tab label instead of an exception; with two titles,
            // position 2 gets "".
            return title.size() > position ? title.get(position) : "";
        }

        @Override
        public int getCount() {
            return arrayList == null ? 0 : arrayList.size();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_reservation_activity;
    }
}
