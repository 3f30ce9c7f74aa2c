/*
 * Declares a search results screen that reports 0 as its layout resource id.
 */
package com.velbevo.app.ui;

/**
 * 功能：搜索结果页面
 * */
public class SearchResultActivity extends BaseActivity {

    @Override
    public int getLayoutResId() { 
        return 0;
    }

}
