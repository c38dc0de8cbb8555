/*
 * Lists an animal's zoo events in a BaseAdapter, inflating one card per event and filling it with
 * the event's type, date, detail and picture, plus the animal's age, locator codes, category and
 * breed when the event has an animal. Each card carries its event as the view tag and uses the
 * click listener passed in, so the caller reads the tag to find the clicked event and can toggle
 * it with selectOrUnselectEvent. Selected events are kept in a list inside the adapter. They are
 * drawn with a green card background the next time getView binds them.
 */
package br.com.calvedex.controller.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.calvedex.R;
import br.com.calvedex.controller.util.DateUtils;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.ZooEventUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AnimalZooEventAdapter extends BaseAdapter {

	/**
	 * Reference instant fixed when the adapter is built; every elapsed-time text is measured up to
	 * it, not to the moment a row is drawn.
	 */
	private DateTime end;
	private View.OnClickListener onItemClickListener;
	private List<ZooEventRealm> events;
	/**
	 * Holds the event objects themselves, so contains and remove depend on ZooEventRealm's equals.
	 */
	private List<ZooEventRealm> selectedEvents;
	
	public AnimalZooEventAdapter(List<ZooEventRealm> events, View.OnClickListener onItemClickListener){
		super();
		this.end = new DateTime();
		this.events = events;
		this.onItemClickListener = onItemClickListener;
		
		this.selectedEvents = new ArrayList<ZooEventRealm>();
	}
	
	@Override
	public int getCount() {
		// A null event list counts as zero rows rather than failing.
		return this.events == null ? 0 : this.events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Reuses the recycled row when one is given; otherwise inflates a new card without
		// attaching it to the parent.
		if(view == null){
			LayoutInflater inflater 	= (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view 						= inflater.inflate(R.layout.animal_zoo_event, null);
		}
		
		ZooEventRealm zooEvent 			= events.get(position);		
		
		// The background is set in both branches because a recycled row may still carry the other
		// colour from its previous event.
		if(isEventSelected(zooEvent)){
			view.findViewById(R.id.card_view).setBackgroundColor(Color.parseColor("#9CCC65"));
		}else{
			view.findViewById(R.id.card_view).setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		
		
		
		// The tag lets the shared click listener recover which event this row shows.
		view.setTag(zooEvent);
		view.setOnClickListener(onItemClickListener);
		
		TextView txtVwEvntNm 	= (TextView) view.findViewById(R.id.txtVwEvntNm);
		TextView txtVwEventDt 	= (TextView) view.findViewById(R.id.txtVwEventDt);
		TextView txtVwTm 		= (TextView) view.findViewById(R.id.txtVwTm);
		txtVwTm.setText(DateUtils.getTempoDMA(new DateTime(zooEvent.getDateOfOccurrence()), end, txtVwTm));
		TextView txtVwDtl 		= (TextView) view.findViewById(R.id.txtVwDtl);
		TextView txtVwAg 		= (TextView) view.findViewById(R.id.txtVwAg);
		
		ImageView imgVwEvnt = (ImageView) view.findViewById(R.id.imgVwEvnt);
		
		txtVwEvntNm.setText(ZooEventUtil.getInstance().getTypeToShow(zooEvent.getType(), view.getContext()));
		txtVwEventDt.setText(br.com.ixnebex.DateUtils.getTextDate(zooEvent.getDateOfOccurrence()));
		txtVwDtl.setText(ZooEventUtil.getInstance().getDetail(zooEvent, view.getContext()));
		
		imgVwEvnt.setImageResource(zooEvent.getPicturePath());
		
		TextView txtVwTg 		= (TextView) view.findViewById(R.id.txtVwTg);

		
		TextView txtVwCtgry = (TextView) view.findViewById(R.id.txtVwCtgry);

		
		TextView txtVwBrrd 	= (TextView) view.findViewById(R.id.txtVwBrrd);

		
		ImageView imgVwCtgry 	= (ImageView) view.findViewById(R.id.imgVwCtgry);		
		imgVwCtgry.setImageResource(ImageUtil.getInstance().getImageSpecieHerd_16(view.getContext()));
		
		// The age, locator, category and breed fields are filled only when the event has an animal
		// attached.
		AnimalRealm animalDoEvento = zooEvent.getAnimalDoEvento();
		if(animalDoEvento != null){
			txtVwAg.setText(animalDoEvento.getAgeDMA());
			
			final String activeLocatorsCode = animalDoEvento.getActiveLocatorsCodeWithDescription();
			// When the animal has no active locator code, whether null or "", the "identificar"
			// string is shown instead.
			if (activeLocatorsCode != null && !activeLocatorsCode.isEmpty()) {
				txtVwTg.setText(activeLocatorsCode);
			} else {
				txtVwTg.setText(view.getContext().getString(R.string.identificar));
			}
			
			txtVwCtgry.setText(animalDoEvento.getCategory().getDescription());
			txtVwBrrd.setText(animalDoEvento.getBreed().getDescription());
		}
		
		return view;
	}
	
	public boolean isEventSelected(ZooEventRealm event) {
		return selectedEvents.contains(event) ;
	}
	
	/**
	 * Toggles the event's membership and returns true only when it ended up selected. It does not
	 * redraw, so the caller must refresh the list for the colour to change.
	 */
	public boolean selectOrUnselectEvent(ZooEventRealm zooEvent) {
		boolean isSelected = false;
		if (isEventSelected(zooEvent)) {
			selectedEvents.remove(zooEvent);
		}else{
			selectedEvents.add(zooEvent) ;
			isSelected = true;
		}
			
		return isSelected;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return this.events == null || this.events.size() ==0 ;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports itself disabled, so list item clicks don't fire. Clicks arrive instead
		// through the listener that getView sets on each row.
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {}

	/**
	 * Replaces the list reference only; nothing is notified here, so the caller refreshes the
	 * list.
	 */
	public void setEvents(List<ZooEventRealm> events) {
		this.events = events;
	}
	
	/**
	 * Returns the adapter's own list, so changes made through it change the selection.
	 */
	public List<ZooEventRealm> getSelectedEvents() {
		return selectedEvents;
	}

}
