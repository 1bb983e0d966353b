package com.drametro.miyamibao.app.ui.activity.game;

import com.drametro.miyamibao.app.utils.U;

/**
 * 通用网页页面: loads the page passed in the extra "key_url". Everything else (title bar, JS
 * bridge, links, the notice extras with confirm and question) comes from BaseWebActivity.
 */
public class WebActivity extends BaseWebActivity {

    /**
     * The page of the extra "key_url" with the login token added, as the other page screens load
     * theirs.
     */
    @Override
    public String getUrl() {
        return U.getTokenUrl(getIntent().getStringExtra("key_url"));
    }
}
