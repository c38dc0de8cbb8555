/*
 * Checks the one-time hints: panels with a close button and a "don't show again" checkbox. They
 * appear on the weighing and mating choose screens and on each tab of the main screen. Closing
 * without ticking hides a hint for that visit only. Ticking first keeps it hidden on later visits
 * and after the app is launched again. Helpers find a hint's controls by type, open screens
 * through the drawer and switch tabs through the bottom bar.
 */
package br.com.calvedex.settings;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import br.com.calvedex.R;
import br.com.calvedex.view.ChooseAnimalWeighingActivity;
import br.com.calvedex.view.ChooseMaleFertilizationActivity;
import br.com.calvedex.view.MainActivity;

public class HintJobTest extends SettingsTestBase {

    /**
     * Returns the first direct child of the type; nested views are not searched. CheckBox is a
     * subclass of Button, so a Button search skips checkboxes while a CheckBox search takes them.
     */
    private <T extends View> T child(View hint, Class<T> type) {
        ViewGroup group = (ViewGroup) hint;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (type.isInstance(view) && (type == CheckBox.class || !(view instanceof CheckBox))) {
                return type.cast(group.getChildAt(i));
            }
        }
        // Fails the test when the hint has no such child.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ChooseAnimalWeighingActivity visit(MainActivity main) {
        main.callActivity(ChooseAnimalWeighingActivity.class); // drawer item 113
        return follow(ChooseAnimalWeighingActivity.class);
    }

    @Test
    public void hintShowsUntilDontShowAgainIsTicked() {
        MainActivity main = loggedInAndSynced();

        // closed without ticking: it shows again on the next visit
        ChooseAnimalWeighingActivity choose = visit(main);
        View hint = choose.findViewById(R.id.hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Closed without ticking, so it is hidden for this visit only.
        child(hint, Button.class).performClick();
        assertEquals(View.GONE, hint.getVisibility());
        // the search tip's close button hides it for good
        View tip = choose.findViewById(R.id.tooltip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        child(tip, Button.class).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        choose.finish();

        choose = visit(main);
        hint = choose.findViewById(R.id.hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The tip closed on the first visit stays hidden on this one.
        assertEquals(View.GONE, choose.findViewById(R.id.tooltip_layout).getVisibility());
        // Ticking before closing is what keeps the hint away on later visits.
        child(hint, CheckBox.class).performClick();
        child(hint, Button.class).performClick();
        choose.finish();

        choose = visit(main);
        assertEquals(View.GONE, choose.findViewById(R.id.hint).getVisibility());
    }

    /** The main screen's tabs: the bottom bar's item and its hint. */
    private static final int[][] TABS = {{R.id.navigation_home, R.id.hint_map_home},
            {R.id.navigation_dashboard, R.id.hint_dashboard_home}, {R.id.navigation_event, R.id.hint_event_calendar}};

    /**
     * Selects the tab in the bottom bar and idles the main looper so the tab's view is shown, then
     * looks up that tab's hint by id.
     */
    private View tabHint(MainActivity main, int[] tab) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(tab[1]);
    }

    private ChooseMaleFertilizationActivity mating(MainActivity main) {
        main.callActivity(ChooseMaleFertilizationActivity.class); // drawer item 115
        return follow(ChooseMaleFertilizationActivity.class);
    }

    /** Ticks "Não mostrar novamente" and taps "Entendi". */
    private void dontShowAgain(View hint) {
        assertEquals(View.VISIBLE, hint.getVisibility());
        child(hint, CheckBox.class).performClick();
        child(hint, Button.class).performClick();
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void mainScreenAndMatingHintsStayAwayOnceTicked() {
        MainActivity main = loggedInAndSynced();
        for (int[] tab : TABS) {
            // Each tab's hint is ticked away in turn, before the mating screen's.
            dontShowAgain(tabHint(main, tab));
        }
        ChooseMaleFertilizationActivity mating = mating(main);
        dontShowAgain(mating.findViewById(R.id.hint));
        mating.finish();

        // the next visit of each tab and of the mating screen, then the app started again
        for (int[] tab : TABS) {
            assertEquals(View.GONE, tabHint(main, tab).getVisibility());
        }
        assertEquals(View.GONE, mating(main).findViewById(R.id.hint).getVisibility());
        // A new launch still hides every ticked hint, so the choice outlives the running screens.
        MainActivity again = launch(MainActivity.class);
        for (int[] tab : TABS) {
            assertEquals(View.GONE, tabHint(again, tab).getVisibility());
        }
        assertEquals(View.GONE, mating(again).findViewById(R.id.hint).getVisibility());
    }
}
