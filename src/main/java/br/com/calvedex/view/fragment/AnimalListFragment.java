/*
 * Shows the host activity's animals as a recycler list of cards, with the forward, done and delete
 * actions turned off, and registers an empty view for when the list has nothing. onAttach requires
 * the host to implement GetAnimals. onCreateView then reads the collection from that callback once
 * to build the adapter; the fragment lifecycle attaches the fragment before it creates the view,
 * so the callback is set by then. setAdapter lets the host swap the adapter, and onDestroy drops
 * the callback, adapter and recycler references.
 */
package br.com.calvedex.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.AnimalCardsRecycleViewAdapter;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.view.decorator.SeparatorDecoration;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;

/**
 * Fragmento apenas com a lista de Animais.
 * @file br.com.calvedex.view.fragment AnimalListFragment.java
 */
public class AnimalListFragment extends BaseFragment {

    private EmptyRecyclerView mRecyclerView;
    private TextView txtVwTtl;
    private AnimalCardsRecycleViewAdapter adapter = null;
    private ImageView imageempty;

    /**
     * Set in onAttach and cleared in onDestroy.
     */
    GetAnimals mGetAnimalCallback;

    public AnimalListFragment() {
        // Required empty public constructor
    }

    /**
     * The host activity implements this to supply the animals shown in the list.
     */
    public interface GetAnimals {
        OrderedRealmCollection<AnimalRealm> getAnimals();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time, with a message naming the host, when the host does not
            // implement GetAnimals; otherwise the failure would come later in setUpRecyclerView.
            mGetAnimalCallback = (GetAnimals) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement GetAnimals");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View onView = inflater.inflate(R.layout.fragment_animal_list, container, false);
        setUpRecyclerView(onView);
        return onView;
    }

    private void setUpRecyclerView(View onView) {
        mRecyclerView = (EmptyRecyclerView) onView.findViewById(R.id.rv_list);
        imageempty = (ImageView) onView.findViewById(R.id.emptyanimals);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
        // Builds the adapter from the host's collection and the fragment's realm.
        adapter = new AnimalCardsRecycleViewAdapter(mGetAnimalCallback.getAnimals(), realm);
        adapter.setShowActionForward(false);
        adapter.setShowActionDone(false);
        // Together with the two calls above, this leaves the cards read-only.
        adapter.setShowActionDelete(false);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Registers the view used when the adapter has no items.
        mRecyclerView.setEmptyView(onView.findViewById(R.id.empty_animals));
        mRecyclerView.setLayoutManager(llm);
        SeparatorDecoration decoration = new SeparatorDecoration(getResources().getColor(R.color.dividerColor), 2f, 0f, 0f);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        txtVwTtl = (TextView) onView.findViewById(R.id.txtVwTtl);
        txtVwTtl.setText(getString(R.string.txtVw_lista_de_animais_nao_contados_esta_vazia));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public AnimalCardsRecycleViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AnimalCardsRecycleViewAdapter adapter) {
        this.adapter = adapter;
        // A null adapter is stored in the field but not given to the recycler, which keeps showing
        // the previous adapter.
        if(adapter!=null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGetAnimalCallback=null;
        // Detaches the adapter so the recycler view no longer references it.
        mRecyclerView.setAdapter(null);
        mRecyclerView=null;
        adapter=null;
    }
}
