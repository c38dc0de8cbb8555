/*
 * Shows one animal's events as a vertical list of cards, with an empty-state view when there are
 * none. The hosting context must implement GetEvents. onAttach stores it, and onCreateView reads
 * the events through it and gives them to a ZooEventCardsRecycleViewAdapter. Later, filter and
 * updateTimeline ask the callback again and pass the fresh collection to the adapter. updateHeader
 * refreshes a nested AnimalHeaderFragment if one is present. onDestroy drops the view, data,
 * adapter and callback references, after which filter returns without doing anything.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.ZooEventCardsRecycleViewAdapter;
import br.com.calvedex.controller.interfaces.ActionDelete;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;
import br.com.ixnebex.DateUtils;

import io.realm.OrderedRealmCollection;

public class TimelineAnimalFragment extends BaseFragment implements ActionDelete{
    private EmptyRecyclerView mRecyclerView;
    private OrderedRealmCollection<ZooEventRealm> events;
    private ZooEventCardsRecycleViewAdapter adapter = null;

    private LinearLayoutManager llm = null;
    /**
     * Only stored and returned through the getter and setter in this class.
     */
    protected boolean highLightSelected = false;

    /**
     * Set in onAttach from the hosting context and cleared in onDestroy.
     */
    GetEvents mGetEventsCallback;
    private ImageView imageempty;

    /**
     * Realiza a atualização de dados no cabeçalho dessa tela.
     */
    public void updateHeader(){
        // Looks in the child fragment manager, so the header must be nested inside this fragment's
        // layout. If no header is found, nothing happens.
        AnimalHeaderFragment fragment = (AnimalHeaderFragment)
                getChildFragmentManager().findFragmentById(R.id.frgmntHdr);
        if(fragment != null){
            fragment.setupHeader();
        }
    }
    
    /**
     * Contract the host must meet. It supplies the animal's current event collection each time the
     * list is built or filtered.
     */
    public interface GetEvents {

        OrderedRealmCollection<ZooEventRealm> getEvents();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the host does not implement GetEvents, the cast fails at attach time and is
            // rethrown with a message that names the context.
            mGetEventsCallback = (GetEvents) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement GetLotsType");
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_timeline_animal, container, false);

        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        // Improves performance if RecyclerView changes in content are not changing the
        // ’RecyclerView' layout size.
        mRecyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        // The collection is read once here to build the adapter. Later refreshes come from filter
        // asking the callback again.
        events = mGetEventsCallback.getEvents();

        adapter = new ZooEventCardsRecycleViewAdapter(events,this, realm);
        adapter.setMode(2);

        // Draws a divider in dividerColor, 2 thick, with no side insets, between the cards.
        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0, 0);
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_events));
        imageempty = (ImageView) view.findViewById(R.id.emptyanimals);

        // The empty-state image is chosen by ImageUtil from the context.
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
        return view;
    }

    public void updateTimeline(){
        filter();
    }

    /**
     * Returns the registration prompt string when the animal has no birth date, otherwise the date
     * formatted by DateUtils.
     */
    private String getBirth(AnimalRealm animal){
        if(animal.getDateOfBirth() == null){
            return getString(R.string.cadastrar);
        }
        return DateUtils.getTextDate(animal.getDateOfBirth());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public boolean isHighLightSelected() {
        return highLightSelected;
    }

    public void setHighLightSelected(boolean highLightSelected) {
        this.highLightSelected = highLightSelected;
    }

    /**
     * Gives the adapter a fresh collection from the host. The null check covers calls made after
     * onDestroy has cleared the callback.
     */
    public void filter() {
        if (mGetEventsCallback != null) {
            adapter.filterResults(mGetEventsCallback.getEvents());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mRecyclerView = null;
        events = null;
        adapter = null;
        mGetEventsCallback = null;
    }

    @Override
    public void actionDelete() {
    }

    /**
     * Null until onCreateView has run.
     */
    public LinearLayoutManager getRecyclerViewLinearLayoutManager() {
        return llm;
    }
}
