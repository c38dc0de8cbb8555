/*
 * Shows the abortion report screen, with its title and a set of menu items passed to the inherited
 * menu refresh.
 */
package br.com.calvedex.view;

import android.os.Bundle;

import br.com.calvedex.R;

public class AbortionRelatoryActivity extends BaseActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abortion_relatory);
		setTitle(R.string.abortion);
		// These menu item ids go to the inherited invalidateOptionsMenu overload, which takes an
		// array.
		final int[] ignore = new int[] { R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score,  R.id.action_maternal_skill};
		invalidateOptionsMenu(ignore);
    }
	
}
