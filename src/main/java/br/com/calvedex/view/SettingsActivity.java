/*
 * Builds the settings screen by wiring each control to one Preferences value: every setup method
 * first shows the stored value and then attaches a listener that writes each change straight back.
 * The species spinner, the reader switch with its device spinner, the fast-mode switches and the
 * event-date radio group do not depend on each other. Only the event-date part keeps extra state,
 * the eventDate calendar, which the radio listener, the picker dialog and saveEventDate share.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.ixnebex.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * General settings: the species worked with, the RFID reader and its device, the fast modes of the
 * event screens, one lot per animal and the date the event forms start with. Every change is
 * written to Preferences at once.
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Display texts of the four species in spinner order; the stored species is compared with
     * these texts, so a spinner position maps to a species through this list alone.
     */
    private final List<String> species = Arrays.asList(Specie.getText(Specie.BOVINE), Specie.getText(Specie.OVINE),
            Specie.getText(Specie.CAPRINE), Specie.getText(Specie.EQUINE));

    private Preferences preferences;
    private Spinner spnDevice;
    private TextView txtEventDate;
    /**
     * Date last picked on this screen; it starts at the current moment and is not read back from
     * the stored date text.
     */
    private Calendar eventDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.configuracao);
        preferences = Preferences.getInstance(this);

        setupSpecie();
        setupRfid();
        setupFastModes();
        setupEventDate();

        // The same menu ids are passed by the stock report and management order screens.
        invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity,
                R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    private void setupSpecie() {
        Spinner spnSpecie = (Spinner) findViewById(R.id.spnSpecie);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_md, species);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnSpecie.setAdapter(adapter);
        // When the stored species is not one of the four, the spinner stays on the first entry,
        // and the first selection callback then stores that first species because it differs.
        if (species.indexOf(preferences.getSpecie()) >= 0) {
            spnSpecie.setSelection(species.indexOf(preferences.getSpecie()));
        }
        spnSpecie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first call comes from setting the adapter and rewrites the same species.
                if (!species.get(position).equals(preferences.getSpecie())) {
                    preferences.setSpecie(species.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupRfid() {
        spnDevice = (Spinner) findViewById(R.id.spnDevice);
        // The adapter is built from values(), so a spinner position equals the constant's ordinal
        // and indexes this same array.
        final Preferences.RFID[] devices = Preferences.RFID.values();
        ArrayAdapter<Preferences.RFID> adapter = new ArrayAdapter<Preferences.RFID>(this, R.layout.spinner_item_md, devices);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        spnDevice.setAdapter(adapter);
        // The stored device text must be the exact name of an RFID constant; Enum.valueOf throws
        // IllegalArgumentException for any other text, and a null text throws as well.
        spnDevice.setSelection(Preferences.RFID.valueOf(preferences.getDevice()).ordinal());
        spnDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also runs once after the adapter is set, writing back the device that is already
                // selected.
                preferences.setDevice(devices[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Switch swtRfid = (Switch) findViewById(R.id.swtRfid);
        // The saved state is applied before the listener is attached, so this initial check writes
        // nothing back.
        swtRfid.setChecked(preferences.isRFIDReaderEnabled());
        // The device only matters while the reader is on.
        spnDevice.setEnabled(swtRfid.isChecked());
        swtRfid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setRfidReaderEnabled(isChecked);
                // Keeps the device spinner usable only while the reader is on, matching the state
                // set at start.
                spnDevice.setEnabled(isChecked);
            }
        });
    }

    private void setupFastModes() {
        Switch swtFastWeighing = (Switch) findViewById(R.id.swtFastWeighing);
        // As with the reader switch, each fast-mode switch is checked from Preferences before its
        // listener is attached, so opening the screen writes nothing; after that every toggle is
        // stored at once.
        swtFastWeighing.setChecked(preferences.isUseFastWeighingMode());
        swtFastWeighing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setUseFastWeighingMode(isChecked);
            }
        });

        Switch swtFastBodyConditionScore = (Switch) findViewById(R.id.swtFastBodyConditionScore);
        swtFastBodyConditionScore.setChecked(preferences.isUseFastBodyConditionScoreMode());
        swtFastBodyConditionScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setUseFastBodyConditionScoreMode(isChecked);
            }
        });

        Switch swtFastMaternalSkill = (Switch) findViewById(R.id.swtFastMaternalSkill);
        swtFastMaternalSkill.setChecked(preferences.isUseFastMaternalSkillScoreMode());
        swtFastMaternalSkill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setUseFastMaternalSkillScoreMode(isChecked);
            }
        });

        Switch swtFastSanity = (Switch) findViewById(R.id.swtFastSanity);
        swtFastSanity.setChecked(preferences.isUseFastSanityMode());
        swtFastSanity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setUseFastSanityMode(isChecked);
            }
        });

        // Also used by the FAMACHA screens.
        Switch swtFastVerminosisControl = (Switch) findViewById(R.id.swtFastVerminosisControl);
        swtFastVerminosisControl.setChecked(preferences.isUseFastVerminosisControlMode());
        swtFastVerminosisControl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setUseFastVerminosisControlMode(isChecked);
            }
        });

        Switch swtFastMatingResult = (Switch) findViewById(R.id.swtFastMatingResult);
        swtFastMatingResult.setChecked(preferences.isUseFastMatingResultMode());
        swtFastMatingResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setUseFastMatingResultMode(isChecked);
            }
        });

        Switch swtFastFertilization = (Switch) findViewById(R.id.swtFastFertilization);
        swtFastFertilization.setChecked(preferences.isUseFastFertilizationMode());
        swtFastFertilization.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This switch is read through isUseFastFertilizationMode and written through
                // setUseFastFertilizationResultMode.
                preferences.setUseFastFertilizationResultMode(isChecked);
            }
        });

        // The switch says "one lot per animal", the preference the opposite.
        Switch swtOneLotPerAnimal = (Switch) findViewById(R.id.swtOneLotPerAnimal);
        swtOneLotPerAnimal.setChecked(!preferences.isPermiteInsercaoAnimalVariosLotes());
        swtOneLotPerAnimal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: checking the switch stores false, so an animal is kept to a single lot.
                preferences.setPermiteInsercaoAnimalVariosLotes(!isChecked);
            }
        });
    }

    /**
     * "Today" clears the stored event date, so the forms start on the current day; "fixed date"
     * stores the picked date as text, which the forms then show.
     */
    private void setupEventDate() {
        RadioGroup rgEventDate = (RadioGroup) findViewById(R.id.rgEventDate);
        RadioButton rbEventDateDefined = (RadioButton) findViewById(R.id.rbEventDateDefined);
        RadioButton rbEventDateActual = (RadioButton) findViewById(R.id.rbEventDateActual);
        txtEventDate = (TextView) findViewById(R.id.txtEventDate);

        // A defined choice with no stored date text falls back to today, so the group never shows
        // a fixed date beside an empty field.
        if (preferences.getEventDatePreference() == Preferences.EVENT_DATE_TYPE_DEFINED && preferences.getEventDate() != null) {
            rbEventDateDefined.setChecked(true);
            txtEventDate.setText(preferences.getEventDate());
            txtEventDate.setEnabled(true);
        } else {
            rbEventDateActual.setChecked(true);
            txtEventDate.setEnabled(false);
        }

        // The listener is attached after the initial check, so restoring the stored choice neither
        // saves nor clears anything.
        rgEventDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbEventDateDefined) {
                    txtEventDate.setEnabled(true);
                    // Stores eventDate at once, so choosing a fixed date without opening the
                    // picker saves the current day, or the last date picked on this screen.
                    saveEventDate();
                } else {
                    preferences.setEventDatePreference(Preferences.EVENT_DATE_TYPE_ACTUAL);
                    preferences.setEventDate(null);
                    txtEventDate.setText("");
                    txtEventDate.setEnabled(false);
                }
            }
        });

        // The field is disabled in today mode, so the picker only opens while a fixed date is
        // chosen.
        txtEventDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEventDateDialog();
            }
        });
    }

    /**
     * The field and the stored value get the same DateUtils.getTextDate text, so they match after
     * every save.
     */
    private void saveEventDate() {
        txtEventDate.setText(DateUtils.getTextDate(eventDate));
        preferences.setEventDatePreference(Preferences.EVENT_DATE_TYPE_DEFINED);
        preferences.setEventDate(DateUtils.getTextDate(eventDate));
    }

    private void showEventDateDialog() {
        final DatePicker dpEventDate = new DatePicker(this);
        // The maximum is the current moment, so no future day can be picked.
        dpEventDate.setMaxDate(new Date().getTime());
        // Opens on eventDate, so the picker starts on today or on the last day picked here, even
        // when a different fixed date is stored.
        dpEventDate.updateDate(eventDate.get(Calendar.YEAR), eventDate.get(Calendar.MONTH), eventDate.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_data_evento)
                .setView(dpEventDate)
                .setPositiveButton(R.string.positive_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only year, month and day are set; the calendar keeps the time of day it
                        // already held.
                        eventDate.set(dpEventDate.getYear(), dpEventDate.getMonth(), dpEventDate.getDayOfMonth());
                        saveEventDate();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.negative_button_cancelar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves eventDate and the stored date unchanged.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
