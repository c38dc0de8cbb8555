/*
 * Provides Next and Previous buttons for a step-by-step wizard and passes their clicks to the
 * hosting context, which must implement GetWizardButtons. onAttach casts the context to that
 * interface, and onCreateView inflates the layout and wires each button to next() or previous().
 * Previous starts disabled. Nothing in this class enables it again, though both buttons are public
 * fields.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.calvedex.R;

public class WizardButtonsFragment extends BaseFragment {
    public Button bttnNxt;
    public  Button bttnPrvs;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready before the click listeners
     * can fire.
     */
    GetWizardButtons mGetWizardButtonsCallback;
    public WizardButtonsFragment() {
        // Required empty public constructor
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the host does not implement GetWizardButtons, the cast fails at attach time and
            // is rethrown with a message that names the context.
            mGetWizardButtonsCallback = (GetWizardButtons) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetWizardButtons");
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void initComponents(View view) {

        bttnNxt = (Button) view.findViewById(R.id.bttnNxt);
        bttnNxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetWizardButtonsCallback.next();
            }
        });
        bttnPrvs = (Button) view.findViewById(R.id.bttnPrvs);
        bttnPrvs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGetWizardButtonsCallback.previous();
            }
        });

        // Disabled at the start so the user cannot go back from the first step.
        bttnPrvs.setEnabled(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.wizard_buttons_fragment, container, false);
        initComponents(v);
        return v;
    }
    /**
     * Contract for the host. Each button click calls exactly one of these methods.
     */
    public interface GetWizardButtons {
        void next();
        void previous();
    }
}
