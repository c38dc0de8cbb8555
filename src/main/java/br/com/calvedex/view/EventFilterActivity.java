/*
 * Collects event filter criteria (event type, tag, date range, breed and category), runs a query
 * for matching events and returns their ids to the calling activity as its result. onCreate loads
 * the breed, category and event lists. initComponents then binds the views and puts an "all" entry
 * at the front of the breed and category lists before those lists back the spinners. The Calendar
 * fields dataInicial and dataFinal are shared: showDateDialog writes them, isValidToFilter
 * compares them and filter reads them. The filter button calls filter only after isValidToFilter
 * passes.
 */
package br.com.calvedex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.ixnebex.DateUtils;
import br.com.ixnebex.MyKeyListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventFilterActivity extends BaseActivity {

	/**
	 * Its text is sent as the tag criterion, or null when the field is empty.
	 */
	private TextView txtTagInicial;

	private List<BreedRealm> racas;
	private List<CategoryRealm> categorias;
	private List<String> eventos = null;
	private Spinner spnEvento;
	/**
	 * Used only to fill both date fields with the current date at start, so both fields begin
	 * non-empty and validation of the range applies by default.
	 */
	private Calendar dateOfOccurrence = Calendar.getInstance();

	private TextView txtDataInicial;
	private TextView txtDataFinal;
	/**
	 * These hold the chosen range. The text fields only display it; validation and the query read
	 * these Calendars.
	 */
	private Calendar dataInicial;
	private Calendar dataFinal;

	private DatePicker dpDate;
	private FloatingActionButton btnFilter;
	private ScrollView scrollView;
	private Spinner spnRaca;
	private Spinner spnCategoria;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_filter_layout);

		// The lists must be loaded before initComponents, which inserts into racas and categorias
		// at index 0.
		this.racas = getBreeds();
		this.categorias = getCategories();
		this.eventos = getEventos();

		setTitle(getString(R.string.title_filtro));

		// Assigns every view field used below, so it must run before any listener or adapter is
		// set.
		initComponents();

		btnFilter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (isValidToFilter())
					filter();
			}
		});

		txtDataInicial.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
		txtDataInicial.setKeyListener(new MyKeyListener());
		// The picker opens on ACTION_UP only, so one tap opens one dialog. Returning false leaves
		// normal touch handling in place.
		txtDataInicial.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP)
					showDateDialog(dataInicial, txtDataInicial);
				return false;
			}
		});

		txtDataFinal.setText(DateUtils.getTextDate(dateOfOccurrence.getTime()));
		txtDataFinal.setKeyListener(new MyKeyListener());
		txtDataFinal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP)
					showDateDialog(dataFinal, txtDataFinal);
				return false;
			}
		});

		// Position 0 of categorias and racas is the "all" entry added in initComponents, so the
		// spinners start on it.
		spnCategoria.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, categorias));

		spnRaca.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, racas));

		spnEvento.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, eventos));

		// Taking focus on touch lets the scroll view handler below find and clear it. Returning
		// false still lets the spinner open its list.
		spnEvento.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				v.requestFocus();
				return false;
			}
		});

		spnCategoria.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				v.requestFocus();
				return false;
			}
		});

		spnRaca.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				v.requestFocus();
				return false;
			}
		});

		final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Touching outside the fields drops their focus and hides the keyboard
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			// Each check overwrites iBinder, so the token comes from the last focused view in this
			// order. When nothing had focus the keyboard call is skipped.
			public boolean onTouch(View v, MotionEvent event) {

				IBinder iBinder = null;

				if (txtTagInicial.hasFocus()) {
					txtTagInicial.clearFocus();
					iBinder = txtTagInicial.getWindowToken();
				}

				if (txtDataInicial.hasFocus()) {
					txtDataInicial.clearFocus();
					iBinder = txtDataInicial.getWindowToken();
				}

				if (txtDataFinal.hasFocus()) {
					txtDataFinal.clearFocus();
					iBinder = txtDataFinal.getWindowToken();
				}

				if (spnRaca.hasFocus()) {
					spnRaca.clearFocus();
					iBinder = spnRaca.getWindowToken();
				}

				if (spnCategoria.hasFocus()) {
					spnCategoria.clearFocus();
					iBinder = spnCategoria.getWindowToken();
				}
				if (spnEvento.hasFocus()) {
					spnEvento.clearFocus();
					iBinder = spnEvento.getWindowToken();
				}

				if (iBinder != null)
					imm.hideSoftInputFromWindow(iBinder, 0);

				// Focus moves to the scroll view so a cleared field does not take it back.
				// Returning false lets the touch still scroll.
				scrollView.requestFocusFromTouch();

				return false;
			}
		});

		invalidateOptionsMenu(new int[]{
				R.id.action_filter, R.id.action_settings, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
	}

	/**
	 * The date checks run only if at least one date field has text. With both fields empty,
	 * filtering goes ahead with no date bounds. On each failure it shows a toast, focuses the
	 * start or end field, and returns false.
	 */
	private boolean isValidToFilter() {

		if ((txtDataInicial.getText() != null && !txtDataInicial.getText().toString().isEmpty())||(txtDataFinal.getText() != null && !txtDataFinal.getText().toString().isEmpty())) {

			if (txtDataInicial.getText() == null || txtDataInicial.getText().toString().isEmpty()) {
				Toast.makeText(this, R.string.toast_informe_data_inicial, Toast.LENGTH_SHORT).show();
				txtDataInicial.requestFocus();
				return false;
			}

			if (txtDataFinal.getText() == null || txtDataFinal.getText().toString().isEmpty()) {
				Toast.makeText(this, R.string.toast_informe_data_final, Toast.LENGTH_SHORT).show();
				txtDataFinal.requestFocus();
				return false;
			}

			// Compares the Calendar values, not the text. Until a date is picked, the start holds
			// midnight of the day initComponents ran and the end holds its creation time.
			if (dataInicial.compareTo(dataFinal) > 0) {
				Toast.makeText(this, R.string.toast_data_inicial_deve_ser_menor, Toast.LENGTH_SHORT).show();
				txtDataInicial.requestFocus();
				return false;
			}
		}

		return true;
	}

	/**
	 * Both list insertions change the lists fetched in onCreate, so this runs once per load. Each
	 * run adds one more "all" entry.
	 */
	private void initComponents() {

		dataInicial = Calendar.getInstance();
		dataInicial.set(Calendar.HOUR_OF_DAY, 0);
		dataInicial.set(Calendar.MINUTE, 0);
		dataInicial.set(Calendar.SECOND, 0);
		dataInicial.set(Calendar.MILLISECOND, 0);
		dataFinal = Calendar.getInstance();

		txtTagInicial = (TextView) findViewById(R.id.edtTxtTagInicial);
		spnRaca = (Spinner) findViewById(R.id.spnRaca);
		spnCategoria = (Spinner) findViewById(R.id.spnCategoria);
		spnEvento = (Spinner) findViewById(R.id.spnEvento);
		txtDataInicial = (TextView) findViewById(R.id.edtTxtDataInicial);
		txtDataFinal = (TextView) findViewById(R.id.edtTxtDataFinal);
		btnFilter = (FloatingActionButton) findViewById(R.id.btnFilter);

		CategoryRealm category = new CategoryRealm();
		category.setDescription(getString(R.string.spn_todas_uppercase));
		categorias.add(0, category);

		BreedRealm breed = new BreedRealm();
		breed.setDescription(getString(R.string.spn_todas_uppercase));
		racas.add(0, breed);
	}

	/**
	 * Edits the given Calendar in place, so passing dataInicial or dataFinal changes what
	 * isValidToFilter and filter read. The picker starts on that Calendar's date and cannot go
	 * past the current moment. Cancel leaves both the Calendar and the text as they were.
	 */
	protected void showDateDialog(final Calendar aDate, final TextView aDateField) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle(R.string.title_data_evento);
		// A new picker is made for each dialog and kept in dpDate, which the OK handler reads.
		dpDate = new DatePicker(this);
		dpDate.setMaxDate(new Date().getTime());
		final int day = aDate.get(Calendar.DAY_OF_MONTH);
		final int month = aDate.get(Calendar.MONTH);
		final int year = aDate.get(Calendar.YEAR);
		dpDate.updateDate(year, month, day);
		alertDialog.setView(dpDate);

		alertDialog.setPositiveButton(getString(R.string.positive_button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// The text is written before the time fields are cleared. Calendar.HOUR_OF_DAY is
				// the 24-hour field, so the value becomes 00:00:00.000.
				aDate.set(Calendar.DATE, dpDate.getDayOfMonth());
				aDate.set(Calendar.MONTH, dpDate.getMonth());
				aDate.set(Calendar.YEAR, dpDate.getYear());
				aDateField.setText(DateUtils.getTextDate(aDate.getTime()));

				// Example: the end Calendar holds today at 14:30 and today is picked again. It
				// becomes today 00:00, equal to a start of today, so compareTo gives 0 and
				// validation passes.
				aDate.set(Calendar.HOUR_OF_DAY, 0);
				aDate.set(Calendar.MINUTE, 0);
				aDate.set(Calendar.SECOND, 0);
				aDate.set(Calendar.MILLISECOND, 0);

				dialog.dismiss();
			}
		});

		alertDialog.setNegativeButton(getString(R.string.negative_button_cancelar), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		alertDialog.show();
	}

	/**
	 * An empty tag or date field sends null for that criterion. Breed and category go as selected,
	 * including the "all" entry. On success the activity returns RESULT_OK with the matching oids
	 * under "eventos" and closes. If anything throws, the trace is printed and the activity stays
	 * open with no result set.
	 */
	protected void filter() {

		try {

			String evento = (String) spnEvento.getSelectedItem();

			ArrayList<ZooEventRealm> lZooEvents = getZooEventByContext(evento,
							(txtTagInicial.getText() != null && txtTagInicial.getText().length() != 0) ? txtTagInicial.getText().toString() : null,
							(txtDataInicial.getText() != null && txtDataInicial.getText().length() != 0) ? dataInicial.getTime() : null,
							(txtDataFinal.getText() != null && txtDataFinal.getText().length() != 0) ? dataFinal.getTime() : null,
							(BreedRealm) spnRaca.getSelectedItem(),
							(CategoryRealm) spnCategoria.getSelectedItem(),
							2,
							0);

			// Stays null when the query returns null or an empty list, so the caller receives a
			// null array, not an empty one.
			long[] eventsId = null;

			if (lZooEvents != null && lZooEvents.size() > 0) {

				eventsId = new long[lZooEvents.size()];

				// The ids keep the order of lZooEvents.
				for (int i = 0; i < lZooEvents.size(); i++)

					eventsId[i] = lZooEvents.get(i).getOid();
			}

			Bundle bundle = new Bundle();
			bundle.putLongArray("eventos", eventsId);

			Intent returnIntent = new Intent();
			returnIntent.putExtras(bundle);
			setResult(RESULT_OK, returnIntent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// Runs after super.onDestroy and removes the adapters built on the three lists from the
		// spinners.
		spnCategoria.setAdapter(null);

		spnEvento.setAdapter(null);

		spnRaca.setAdapter(null);
	}
}
