/*
 * Shows the privacy policy in a WebView from a bundled HTML asset, choosing the Portuguese or
 * English page by the device language.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.webkit.WebView;

import br.com.calvedex.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.title_politica_privacidade);
        invalidateOptionsMenu(new int[]{R.id.action_filter, R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
        WebView wv = (WebView) findViewById(R.id.wv_content);
        // Only the language code is compared, so any Portuguese locale gets the Portuguese page
        // and every other language falls back to English.
        String lang = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        if (lang.equals("pt")) {     // Get current language
            wv.loadUrl("file:///android_asset/politica_privacidade_PT_BR.html");
        } else {
            wv.loadUrl("file:///android_asset/politica_privacidade_ENG.html");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
