package com.telsara.boot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.unity3d.player.R;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applovin_consent_flow_gdpr_phase_learn_more_screen);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            TextView titleTV = findViewById(com.midouyou.hczs.huawei.R.id.title_text);
            titleTV.setText(title);
        }

        findViewById(R.id.mbridge_bottom_title_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(com.midouyou.hczs.huawei.R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
