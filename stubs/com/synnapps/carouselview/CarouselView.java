// Stand-in for carouselview (com.synnapps.carouselview.CarouselView): a ViewPager over pageCount pages
// whose views come from the ViewListener, with a "page/count" indicator placed by its gravity.
// Unless paused or set to interval 0 it moves to the next page every slide interval (ms), and
// wraps round after the last.
package com.synnapps.carouselview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends FrameLayout {

    private final ViewPager mPager;
    private final TextView mIndicator;
    private ViewListener mViewListener;
    private int mPageCount;
    private int mSlideInterval = 3500;
    private boolean mPaused = false;

    private final Runnable mSlide = new Runnable() {
        @Override
        public void run() {
            if (mPaused || mSlideInterval <= 0 || mPageCount == 0) return;
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPageCount);
            postDelayed(this, mSlideInterval);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(Color.argb(128, 0, 0, 0));
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(2 * pad, pad, 2 * pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        setData();
    }

    public void setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
        setData();
    }

    private void setData() {
        if (mViewListener == null) return;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPageCount;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mViewListener.setViewForPosition(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        showIndicator();
        reSetSlideInterval(mSlideInterval);
    }

    private void showIndicator() {
        // The real CarouselView shows its indicator as a row of dots, not as this "page/count"
        // text.
        mIndicator.setText((mPager.getCurrentItem() + 1) + "/" + mPageCount);
    }

    public void setIndicatorGravity(int gravity) {
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = gravity;
        mIndicator.requestLayout();
    }

    public void pauseCarousel() {
        mPaused = true;
        removeCallbacks(mSlide);
    }

    /** Sets the time between pages (ms) and starts counting again; 0 stops sliding. */
    public void reSetSlideInterval(int slideInterval) {
        mSlideInterval = slideInterval;
        removeCallbacks(mSlide);
        if (!mPaused && slideInterval > 0) postDelayed(mSlide, slideInterval);
    }

    public void setCurrentItem(int item) {
        mPager.setCurrentItem(item);
        showIndicator();
    }

    public int getCurrentItem() {
        return mPager.getCurrentItem();
    }
}
