/*
 * Keeps no state: it sets the layout and the title and passes the same menu ids as the settings
 * and stock report screens.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

/**
 * Screen for the order of the management events; its layout holds ManagementOrderFragment, which
 * reads and writes the OrderedZooEventRealm rows by itself.
 */
public class SetupManagementOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_management_order);
        setTitle(R.string.title_ordem_manejo);
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }
}
