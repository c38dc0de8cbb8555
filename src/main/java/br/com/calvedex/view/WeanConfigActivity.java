/*
 * Sets how the weaning weight is chosen: optional, last recorded, or a fixed average. The choice
 * code and the average value are kept through the Preferences singleton. onCreate restores the
 * stored code into the radio buttons and, for the average option, refills the field in the
 * device's first locale. The radio listener saves codes 1, 2 and 3 at once and zeroes the stored
 * value for 1 and 2. The typed average is parsed and saved only in onBackPressed.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.view.util.TextFormatterWeight;
import br.com.calvedex.view.util.TextWatcherWeight;

public class WeanConfigActivity extends BaseActivity {

    private RadioButton rbPesoOpcional = null;
    private RadioButton rbUltimoPeso = null;
    private RadioButton rbPesoMedio = null;
    private EditText editTextPesoMedio = null;

    private InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wean_config);
        setTitle(getString(R.string.title_desmame));
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        rbPesoOpcional = (RadioButton) findViewById(R.id.rbPesoOpcional);
        rbUltimoPeso = (RadioButton) findViewById(R.id.rbUltimoPeso);
        rbPesoMedio = (RadioButton) findViewById(R.id.rbPesoMedio);
        RadioGroup rgPeso = (RadioGroup) findViewById(R.id.rgPeso);
        editTextPesoMedio = (EditText) findViewById(R.id.editTextPesoMedio);
        // The watcher is attached before the restored value is set below, so that text also passes
        // through it.
        editTextPesoMedio.addTextChangedListener(new TextWatcherWeight(editTextPesoMedio));

        // 1 = optional weight, 2 = last weight, otherwise average weight
        int selectedPreference = Preferences.getInstance(this).getWeanWeightPreference();
        if (selectedPreference == 1) {
            rbPesoOpcional.setChecked(true);
        } else if (selectedPreference == 2) {
            rbUltimoPeso.setChecked(true);
        } else {
            // Every stored code other than 1 or 2 shows the average option, with its field
            // enabled.
            editTextPesoMedio.setEnabled(true);
            rbPesoMedio.setChecked(true);
            rbPesoMedio.setEnabled(true);
            rbPesoMedio.requestFocus();
            float weight = Preferences.getInstance(this).getWeanWeightValue();
            // A stored value of 0 leaves the field empty rather than showing zero.
            if (weight > 0) {
                TextFormatterWeight textFormatterWeight = new TextFormatterWeight();
                final Locale locale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
                editTextPesoMedio.setText(textFormatterWeight.getFormattedWeight(weight, locale));

            }
        }

        // Configure the listener
        rgPeso.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbPesoOpcional.isChecked()) {
                    Preferences.getInstance(WeanConfigActivity.this).setWeanWeightPreference(1);
                    Preferences.getInstance(WeanConfigActivity.this).setWeanWeightValue(0);
                    // Weight is optional, so clear and disable the field
                    editTextPesoMedio.getText().clear();
                    editTextPesoMedio.setEnabled(false);
                } else if (rbUltimoPeso.isChecked()) {
                    Preferences.getInstance(WeanConfigActivity.this).setWeanWeightPreference(2);
                    Preferences.getInstance(WeanConfigActivity.this).setWeanWeightValue(0);
                    // Last weight is used, so clear and disable the field
                    editTextPesoMedio.getText().clear();
                    editTextPesoMedio.setEnabled(false);
                } else if (rbPesoMedio.isChecked()) {
                    // The stored value is left as it is here; what the user types is saved on
                    // Back.
                    Preferences.getInstance(WeanConfigActivity.this).setWeanWeightPreference(3);
                    editTextPesoMedio.setEnabled(true);
                    editTextPesoMedio.requestFocus();

                }
            }
        });

        // Hiding menu items
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing,
                R.id.action_body_condition_score, R.id.action_maternal_skill});
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With option 1 or 2 the field was cleared, so this stores 0 again.
        Float weight = getWeight();
        Preferences.getInstance(this).setWeanWeightValue(weight);
        finish();
    }

    /**
     * Removes every comma and dot, then divides by 100, so the text is taken to end in two decimal
     * digits. For example, "12,50" becomes "1250", which gives 12.5, and "1.234,56" gives 1234.56.
     * Text that is still not numeric after stripping makes parseFloat throw NumberFormatException.
     */
    private Float getWeight() {
        // Returns 0 when the field is empty
        if (editTextPesoMedio.getText() == null) {
            return 0f;
        }
        if (editTextPesoMedio.getText().toString().trim().isEmpty()) {
            return 0f;
        }

        String weight = editTextPesoMedio.getText().toString();

        if (weight == null) {
            return 0f;
        }
        // Get Float Weight from string and remove dots and commas from string
        Float fWeight = Float.parseFloat(weight.replaceAll("[,.]", ""));
        fWeight = fWeight / 100;
        return fWeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
