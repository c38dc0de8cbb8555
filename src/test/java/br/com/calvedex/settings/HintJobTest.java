package br.com.calvedex.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import org.junit.Test;

import br.com.calvedex.R;
import br.com.calvedex.view.ChooseAnimalWeighingActivity;
import br.com.calvedex.view.MainActivity;

public class HintJobTest extends SettingsTestBase {

    private <T extends View> T child(View hint, Class<T> type) {
        ViewGroup group = (ViewGroup) hint;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (type.isInstance(view) && (type == CheckBox.class || !(view instanceof CheckBox))) {
                return type.cast(group.getChildAt(i));
            }
        }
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
        assertEquals(View.GONE, choose.findViewById(R.id.tooltip_layout).getVisibility());
        child(hint, CheckBox.class).performClick();
        child(hint, Button.class).performClick();
        choose.finish();

        choose = visit(main);
        assertEquals(View.GONE, choose.findViewById(R.id.hint).getVisibility());
    }
}
