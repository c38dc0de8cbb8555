// Stand-in for expandablelayout (com.github.aakira.expandablelayout.ExpandableRelativeLayout): a
// RelativeLayout that is either expanded (laid out as usual) or collapsed (height 0). Like the
// library's default it starts collapsed; toggle, expand and collapse switch it (at once, no
// animation).
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private boolean mExpanded = false;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        // The ael_ attributes, such as ael_expanded, are ignored here, unlike in the library, so a
        // layout that asks to start expanded still starts collapsed.
        super(context, attrs);
    }

    public void toggle() {
        if (mExpanded) collapse();
        else expand();
    }

    public void expand() {
        mExpanded = true;
        requestLayout();
    }

    public void collapse() {
        mExpanded = false;
        requestLayout();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mExpanded) setMeasuredDimension(getMeasuredWidth(), 0);
    }
}
