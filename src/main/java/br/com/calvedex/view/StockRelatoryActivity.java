/*
 * Keeps no state; it sets the layout, the title and the shared list of menu ids, like the settings
 * and management order screens.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

/**
 * Stock report screen; its layout holds StockEvolutionGraphicFragment, which builds the chart by
 * itself.
 */
public class StockRelatoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_relatory);
        setTitle(R.string.title_estoque);
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }
}
