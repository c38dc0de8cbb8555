// Stand-in for carouselview (com.synnapps.carouselview.ViewListener): gives the carousel the view of
// each page.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
