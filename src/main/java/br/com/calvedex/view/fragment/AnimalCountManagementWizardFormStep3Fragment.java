/*
 * Third wizard step, which inflates its layout and requires the host to implement
 * GetManagementOID. onAttach enforces this with a cast, and onDestroy drops the reference.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.calvedex.R;

/**
 * {@link Fragment} subclass.
 */
public class AnimalCountManagementWizardFormStep3Fragment extends BaseFragment {

    public interface GetManagementOID {
        Long getManagementOID();
    }

    GetManagementOID mGetManagementOIDCallback;

    public AnimalCountManagementWizardFormStep3Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without GetManagementOID fails here with a ClassCastException that names the
            // context.
            mGetManagementOIDCallback = (GetManagementOID) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetManagementOID");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_animal_count_management_wizard_form_step3, container, false);
        initComponents(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the host reference when the fragment is destroyed.
        mGetManagementOIDCallback = null;
    }

    private void initComponents(View rootView) {

    }
}
