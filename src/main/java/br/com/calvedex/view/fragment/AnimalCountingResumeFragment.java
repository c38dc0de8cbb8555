/*
 * Shows two totals from the host, animals counted and animals not counted, as zero-padded numbers,
 * and refreshes them every time the fragment resumes. Tapping either total opens a list screen and
 * passes along the management oid from the host. The host must implement GetAnimalCountingResume.
 * The two TextViews are looked up through the activity in onActivityCreated, which runs before
 * onResume, so they are set before the first update.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ManagementRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.AnimalCountingEventListActivity;
import br.com.calvedex.view.AnimalsNotCountedActivity;

/**
 * Exibe as informações dos resumos da contagem de animais
 */
public class AnimalCountingResumeFragment extends BaseFragment {

	public interface GetAnimalCountingResume {
		long getTotalOfAnimalsCounted();
		long getTotalOfAnimalsNotCounted();
		long getAnimalManagementCountOID();
	}
	/**
	 * Set in onAttach; every total and oid shown or passed on comes through it.
	 */
	GetAnimalCountingResume mGetAnimalCountingResumeCallback;
	
	/**
	 * Looked up in the activity's view hierarchy, not in the inflated view directly, so the
	 * fragment's layout must already be attached when they are fetched.
	 */
	private TextView txtVwQnttyAnmlsFnd, txtVwQnttyAnmlsNtFnd;
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// A host that lacks the interface fails here with a message naming it, rather than later
		// when a total is read.
		try {
			mGetAnimalCountingResumeCallback = (GetAnimalCountingResume) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement GetAnimalCountingResume");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}
	
	/**
	 * The view lookups happen here because the activity's findViewById only finds this fragment's
	 * views once onCreateView has returned and the view is attached.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initComponents();
    }
	
	@Override
			public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
			}

	private void initComponents() {
		txtVwQnttyAnmlsFnd = (TextView) getActivity().findViewById(R.id.txtVwQnttyAnmlsFnd);
		
		txtVwQnttyAnmlsFnd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mostrar a activity para listar os animais contados
				Intent mIntent = new Intent(getActivity(),
						AnimalCountingEventListActivity.class);
				
				// Passar os parametros necessários
				mIntent.putExtra("ANIMALMANAGEMENTOID",
						mGetAnimalCountingResumeCallback.getAnimalManagementCountOID());
				
				startActivity(mIntent);
			}
		});
		
		txtVwQnttyAnmlsNtFnd = (TextView) getActivity().findViewById(R.id.txtVwQnttyAnmlsNtFnd);
		
		txtVwQnttyAnmlsNtFnd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ir para a tela que irá listar os animais não contados
				Intent mIntent = new Intent(getActivity(),
						AnimalsNotCountedActivity.class);

				// Passar os parametros necessários
				mIntent.putExtra("ANIMALMANAGEMENTOID",
						mGetAnimalCountingResumeCallback.getAnimalManagementCountOID());
				
				startActivity(mIntent);
			}
		});
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.animal_counting_resume_fragment, container, false);
	}
	
	/**
	 * %04d sets a minimum width of four digits: a total of 37 shows as 0037, and 12345 shows in
	 * full as 12345.
	 */
	public void updateCounterOfAnimalsCounted() {
		long total = mGetAnimalCountingResumeCallback.getTotalOfAnimalsCounted();
		txtVwQnttyAnmlsFnd.setText(String.format("%04d", total));
	}
	
	public void updateCounterOfAnimalsNotCounted() {
		long total = mGetAnimalCountingResumeCallback.getTotalOfAnimalsNotCounted();
		txtVwQnttyAnmlsNtFnd.setText(String.format("%04d", total));
	}
	
	/**
	 * Runs on every resume, so the totals are current again after returning from either list
	 * screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateCounterOfAnimalsCounted();
		updateCounterOfAnimalsNotCounted();
	}
	
	private void addNewAnimalCountEvent() {
		try {
			realm.beginTransaction();
			
			// Recuperando o manejo que o evento de contagem de animal será registrado
			ManagementRealm mnjRealm = realm
					.where(ManagementRealm.class)
					.equalTo("oid",
							mGetAnimalCountingResumeCallback
									.getAnimalManagementCountOID())
					.findFirst();
			
			if (mnjRealm != null) {
				mnjRealm.setAbleToUpload(true);
				
				// Criando evento de contagem realmente
				ZooEventRealm eventRealm = realm.createObject(
						ZooEventRealm.class,
						RealmAutoIncrement.getInstance(realm)
								.getNextIdFromModel(ZooEventRealm.class));
				
				eventRealm.setType("CountingEvent");
				eventRealm.setManejo(mnjRealm);
				eventRealm.setDateOfOccurrence(eventRealm.getDateOfRegistry());
				eventRealm.setAbleToUpload(true);
				
				// Por enquanto esse evento está pertencendo ao primeiro animal da lista
				List<AnimalRealm> animaisRealm = realm
						.where(AnimalRealm.class)
						.equalTo("active", true)
						.notEqualTo("origin", "Externo")
						.notEqualTo("origin", "E")
						.equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
						.equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
					    .findAll();
				
				AnimalRealm aRealm = animaisRealm.get(0);
				
				eventRealm.setAnimalDoEvento(aRealm);
				
				mnjRealm.getZooEvents().add(eventRealm);
				
				aRealm.getEventos().add(eventRealm);
				aRealm.setAbleToUpload(true);
				
				realm.commitTransaction();
				Toast.makeText(getContext(), getString(R.string.toast_contagem_registrada), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			realm.cancelTransaction();
			e.printStackTrace();
			Toast.makeText(getContext(),R.string.toast_algo_deu_errado,Toast.LENGTH_LONG).show();
		} finally {
        	if (realm.isInTransaction())
        		realm.cancelTransaction();
		}
	}
}
