/*
 * Shows a three-step progress bar and moves it one step at a time for the host. onActivityCreated
 * runs initComponents, which finds the bar, loads its step descriptions from a string array, caps
 * it at three states and starts it at one. nextStep and previousStep read the current number and
 * set a neighbouring state, stopping at three and at one. getActualStep and getMaxStep report the
 * bar's current and maximum numbers, so callers can tell when the last step is reached. All of
 * these read the field set in initComponents, so they must run only after onActivityCreated.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.kofigyan.stateprogressbar.components.StateItem;
import com.kofigyan.stateprogressbar.listeners.OnStateItemClickListener;

public class StateProgressBarFragment extends BaseFragment {
    private StateProgressBar sttPrgrssBr;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initComponents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void initComponents() {
        // The bar is searched for in the activity's whole view hierarchy rather than in this
        // fragment's own view, so the id must be unique across the activity.
        sttPrgrssBr = (StateProgressBar) getActivity().findViewById(R.id.sttPrgrssBr);

        // The description array should hold one string per state, three here, to match the maximum
        // set on the next line.
        sttPrgrssBr.setStateDescriptionData(getResources().getStringArray(R.array.descriptionData_StateProgressBar_Counting));
        sttPrgrssBr.setMaxStateNumber(StateProgressBar.StateNumber.THREE);
        sttPrgrssBr.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);

        sttPrgrssBr.setOnStateItemClickListener(new OnStateItemClickListener() {


            @Override
            public void onStateItemClick(StateProgressBar stateProgressBar, StateItem stateItem, int stateNumber, boolean isCurrentState) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.state_progress_bar_fragment, container, false);
    }
    public void nextStep(){
        // Each call moves one state forward: 1 becomes 2 and 2 becomes 3, while 3 stays at 3, so
        // extra calls on the last step change nothing. Any other number leaves the bar as it is.
        switch (sttPrgrssBr.getCurrentStateNumber()) {
            case 1:
                sttPrgrssBr.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                break;
            case 2:
                sttPrgrssBr.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
               break;
            case 3:
                sttPrgrssBr.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                break;
        }
    }
    public void previousStep(){
        // Mirror of nextStep: 3 becomes 2 and 2 becomes 1, while 1 stays at 1. Any other number
        // leaves the bar unchanged.
        switch (sttPrgrssBr.getCurrentStateNumber()) {
            case 1:
                sttPrgrssBr.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                break;
            case 2:
                sttPrgrssBr.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                break;
            case 3:
                sttPrgrssBr.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                break;
        }

    }
    /**
     * Returns the bar's current state as a plain int, 1 to 3 with the setup above.
     */
    public int getActualStep(){
        return sttPrgrssBr.getCurrentStateNumber();
    }
    public int getMaxStep(){
        return sttPrgrssBr.getMaxStateNumber();
    }

}
