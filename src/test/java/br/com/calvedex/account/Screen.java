/*
 * Static helpers that act on views the way a finger would. Most of them then idle the main looper,
 * so clicks, listeners and any activity started have all run before the test checks their result.
 * drawer, tap and touch reach views through the activity's window or drawer. offline changes the
 * shadow connectivity service that the app reads.
 */
package br.com.calvedex.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.mikepenz.fastadapter.FastAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** What a user does on a screen: tap a drawer item, a text, a ripple; and the device going offline. */
final class Screen {

    private Screen() {
    }

    /** Taps the drawer item with that identifier, as a finger on its row does. */
    static void drawer(Activity activity, long identifier) {
        RecyclerView list = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // FastAdapter turns the drawer item identifier into its adapter position.
        int position = ((FastAdapter<?>) list.getAdapter()).getPosition(identifier);
        list.scrollToPosition(position);
        // A RecyclerView creates no view holders until it has been measured and laid out. The tall
        // 600 by 6000 layout gives the row a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 6000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views under root showing exactly that text. */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // The search is depth first, with the root checked before its children. tap clicks the
        // first match in that order, and get(0) throws if nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    static void tap(Activity activity, String text) {
        // With no view showing that text, get(0) throws IndexOutOfBoundsException, and the test
        // fails there.
        withText(activity.getWindow().getDecorView(), text).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down and lifted at x, y of the view. */
    static void touch(View view, float x, float y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events use time 0 and meta state 0, and are sent directly to the view, not
            // through its window.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ripple view reports its tap once its animation has been drawn to the end. */
    static void ripple(RippleView ripple) {
        ripple.animateRipple(1f, 1f);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Drawing 200 frames on a small bitmap canvas carries the animation past its end, so the
        // ripple reports its tap before the looper is idled.
        for (int frame = 0; frame < 200; frame++) {
            ripple.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Wi-Fi and mobile data both disconnected. */
    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Each network type gets a disconnected NetworkInfo that is still marked available.
            // The looper is not idled, because no work is queued.
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }
}
