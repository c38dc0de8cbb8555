/*
 * Lists the animals of a weaning event, one row each with locator tags, age, current weight with
 * gender, breed, category and an editable wean weight. The edit text writes back into the Animal
 * objects of the shared list when it loses focus. Each bind first fills an empty wean weight from
 * the user's preference, so the list handed in is both read and changed. The edit text's view id
 * is reused to carry the row position for that write-back.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.animal.v2.Identifier;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.TextFormatterWeight;
import br.com.calvedex.view.util.TextWatcherWeight;

import java.util.ArrayList;

public class WeanEventAdapter extends BaseAdapter {

	/**
	 * The same list the caller passed in; wean weights entered here are stored on these Animal
	 * objects.
	 */
	private ArrayList<Animal> data;

	public WeanEventAdapter(
			ArrayList<Animal> data) {
		this.data = data;
	}

	@Override
	public int getCount() {		
		return data.size();
	}

	@Override
	public Object getItem(int position) {		
		return data.get(position);
	}

	@Override
	public long getItemId(int id) {		
		// Positions double as ids, so ids do not stay with an animal when the list changes.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.simple2column_wean, null);
			
			holder.edtTxtWghng = (EditText) convertView.findViewById(R.id.editTextPeso);
			// The watcher is added only when the row is created, so reused rows do not gather
			// extra watchers.
			holder.edtTxtWghng.addTextChangedListener(new TextWatcherWeight(holder.edtTxtWghng));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Store the value still being typed on the previous animal before the row is reused.
			if (holder.edtTxtWghng.hasFocus()) {
				holder.edtTxtWghng.clearFocus();
			}
		}
		
		// The preference fills only an animal with no wean weight, so a value typed earlier stays
		// when the row is redrawn.
        int wean = Preferences.getInstance(convertView.getContext())
                .getWeanWeightPreference();

        // 2: use the animal's own weight; 3: use the configured fixed value
        if (wean == 2 && data.get(position).getWeightWean() == null) {
            data.get(position).setWeightWean(
                    data.get(position).getWeight());
        } else if (wean == 3 && data.get(position).getWeightWean() == null) {
            data.get(position).setWeightWean(
                new Double(Preferences.getInstance(convertView.getContext()).getWeanWeightValue()));
        }

		Double weightWean = data.get(position).getWeightWean();
        if (weightWean != null) {
            holder.edtTxtWghng.setText(new TextFormatterWeight().getFormattedWeight(weightWean, ConfigurationCompat.getLocales(holder.edtTxtWghng.getResources().getConfiguration()).get(0)));
		} else {
            holder.edtTxtWghng.setText("");
		}

		// Para obter posicao do editText
		holder.edtTxtWghng.setId(position);			
		Animal item = data.get(position);
		
		TextView textViewTag  = (TextView)convertView.findViewById(R.id.textViewTag);

		String locatorCode = getActiveLocatorsCode(item, convertView);

        textViewTag.setText(locatorCode);

		TextView textViewIdade = (TextView)convertView.findViewById(R.id.textViewIdade);
		textViewIdade.setText(item.getAgeDMA());
		
		TextView textViewPeso = (TextView)convertView.findViewById(R.id.textViewPeso);
		// A missing current weight is shown as 0 rather than left blank.
		double weight = item.getWeight() != null ? item.getWeight().doubleValue() : 0;
        textViewPeso.setText(new TextFormatterWeight().getFormattedWeight(Double.valueOf(weight), ConfigurationCompat.getLocales(holder.edtTxtWghng.getResources().getConfiguration()).get(0)) + convertView.getContext().getString(R.string.white_space) + convertView.getContext().getString(R.string.kg) + convertView.getContext().getString(R.string.white_space) + item.getGender());

		holder.edtTxtWghng.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean arg1) {

				if (!arg1) {
					// Obtem posicao do editText
					int editText = v.getId();					
					
					// Obtem conteudo do editText					
					String value = ((EditText)v).getText().toString();
					
					Double weight = getWeight(value);
					
					// Zero, negative or blank input stores null, so with preference 2 or 3 the
					// value is filled in again at the next redraw.
					if(weight != null && !(weight <= 0.0)) {
						data.get(editText).setWeightWean(weight);
					} else {
						data.get(editText).setWeightWean(null);
					}					
				}
			}
		});		
				
		ImageUtil iUtil = ImageUtil.getInstance();
		ImageView imgView = (ImageView)convertView.findViewById(R.id.sexo);
		int imageResource = iUtil.getImageResource(convertView.getContext(), item);
		imgView.setImageResource(imageResource);

		TextView textViewRaca = (TextView)convertView.findViewById(R.id.textViewRaca);
		textViewRaca.setText(item.getBreed().getDescription());

		TextView textViewCategoria = (TextView)convertView.findViewById(R.id.textViewCategoria);
		textViewCategoria.setText(item.getCategory().getDescription());
		
		return convertView;			
	}

	class ViewHolder {

		EditText edtTxtWghng;

	}

	/**
	 * Strips every comma and dot and divides by 100, so the text is read as having exactly two
	 * decimal digits: "12,50" gives 1250 and then 12.5, "1.234,56" gives 1234.56, while "12,5"
	 * gives 1.25. Null or blank text gives null; other non-numeric text makes parseDouble throw
	 * NumberFormatException.
	 */
	private Double getWeight(String valor) {
		if (valor == null) {
			return null;
		}

		if (valor.trim().isEmpty()) {
			return null;
		}

		Double result = Double.parseDouble(valor.replaceAll("[,.]", ""));
		Double teste = (result/100);

		return teste;
	}
	
	/**
	 * Joins the locators of identifiers that are active or have no active flag, each followed by a
	 * space; with locators A1 active and B2 inactive, the result is "A1 ". With no identifiers, or
	 * none active, the identificar string is shown instead.
	 */
	private String getActiveLocatorsCode(Animal item, View convertView){
		
		String locatorCode = convertView.getResources().getString(R.string.identificar);
		ArrayList<Identifier> identifiers = (ArrayList<Identifier>)item.getIdentifiers();
		
		if (identifiers != null && identifiers.size() > 0) {
			String lCode = "";
			for (int i = 0; i < identifiers.size(); i++) {
				if (identifiers.get(i).getActive() == null || identifiers.get(i).getActive()) {
					lCode = lCode.concat(identifiers.get(i).getLocator()).concat(" ");
				}
			}
			if (lCode.equals("")) {
				lCode = convertView.getResources().getString(R.string.identificar);
			}
			locatorCode = lCode;
		}
		
		return locatorCode;
	}

}
