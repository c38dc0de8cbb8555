/*
 * White, medium, vertically centered TextView with a black drop shadow, 12 px left padding and 7
 * px right padding.
 */
package br.com.ixnebex.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class XTextView extends TextView {

	@SuppressLint("InlinedApi")
	public XTextView(final Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(12, 0, 7, 0);
		setShadowLayer(1, 0, 2, getResources().getColor(android.R.color.black));
		setTextAppearance(context, android.R.attr.textAppearanceMedium);
		// Set after the text appearance so that the white color overrides it.
		setTextColor(getResources().getColor(android.R.color.white));
	}

}
