/*
 * Shows a home screen for the farm and species saved in Preferences: a dated greeting, a one-line
 * summary, and a list of zoo events from the last 30 days. onCreateView sets up a vertical list
 * and computes the window from now minus 30 days to now. It then runs updateList to fill mList and
 * the summary text, and hands the same list and window to EventHomeAdapter. The realm instance
 * comes from BaseFragment. onStart reads a hint preference to hide the hint overlay and to set
 * whether the activity's main layout takes clicks.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.EventHomeAdapter;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.controller.util.Repository;
import br.com.calvedex.model.animal.v2.Specie;
import br.com.calvedex.modelRealm.FarmRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import io.realm.OrderedRealmCollection;
import io.realm.RealmQuery;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

public class EventHomeFragment extends BaseFragment {

    private TextView cabecalho = null;
    private EmptyRecyclerView mRecyclerView;
    private OrderedRealmCollection<ZooEventRealm> mList;
    private EventHomeAdapter adapter = null;
    private ImageView imageempty;
    private View tooltipLayout;
    private TextView txtVwDetail;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_event_home, container, false);

        mRecyclerView = (EmptyRecyclerView) layout.findViewById(R.id.rv_list);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // These two views must be found before updateList runs, because updateList writes the
        // empty-state image and the summary text into them.
        imageempty = (ImageView) layout.findViewById(R.id.empty_events_home_image);
        txtVwDetail = (TextView) layout.findViewById(R.id.txtVwDetail);

        // The same two Dates go to both the query and the adapter, so both work on the same range.
        Date dateTo = new Date();

        Date dateFrom = getDateFrom();
        updateList(dateFrom, dateTo);

        adapter = new EventHomeAdapter(mList, dateFrom, dateTo, realm);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setEmptyView(layout.findViewById(R.id.empty_events_home));

        setupCabecalho(layout);

        return layout;
    }

    private void updateList(Date dateFrom, Date dateTo) {

        // Keeps events whose animal belongs to the saved farm code and species description, drops
        // animals with origin "Externo" or "E", and keeps only those dated inside the window, both
        // ends included. distinct on "type" keeps one event per event type, so the list has at
        // most one row for each kind of event.
        RealmQuery<ZooEventRealm> query = realm
                .where(ZooEventRealm.class)
                .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                .notEqualTo("animalDoEvento.origin", "Externo")
                .notEqualTo("animalDoEvento.origin", "E")
                .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                .between("dateOfOccurrence", dateFrom, dateTo)
                .distinct("type");
        mList = query.findAll();

        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));
        String strSpecie = Specie.getText(Repository.getSpecie());
        // The farm name is looked up by the same saved farm code the query uses, while the species
        // text comes from Repository.getSpecie() rather than from Preferences.
        FarmRealm farmSelected = realm.where(FarmRealm.class).equalTo("code", Preferences.getInstance(getContext()).getFarmCode()).findFirst();
        String strFarm = farmSelected.getName();
        // The parts are joined with the white_space resource between them, in this order: intro,
        // species, the "em" word, farm name, then the last-thirty-days suffix.
        txtVwDetail.setText(getString(R.string.visualizando_resumo)+getString(R.string.white_space) +strSpecie+getString(R.string.white_space)  + getString(R.string.em) + getString(R.string.white_space) + strFarm + getString(R.string.white_space)+getString(R.string.ultimos_trinta_dias));
    }

    //Método para exibir cabeçalho com a data formatada
    private void setupCabecalho(View layout) {
        // MEDIUM date style in the configuration's first locale, so the greeting's date follows
        // the device language.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, getCurrentLocale());
        String date = dateFormat.format(new Date());

        cabecalho = layout.findViewById(R.id.tVTp);
        cabecalho.setText(getString(R.string.ola_hoje_dia) + getString(R.string.white_space) + date);
    }

    //Método para obter o locale atual da configuração
    public Locale getCurrentLocale() {
        // Configuration.getLocales() exists from API level 24. Index 0 is the highest-priority
        // locale.
        return getResources().getConfiguration().getLocales().get(0);
    }

    //Método para obter data até 30 dias antes
    private Date getDateFrom() {

        // Joda subtracts 30 calendar days in the default time zone and keeps the current time of
        // day.
        DateTime dataTime = new DateTime();
        DateTime subtractedDateTime = dataTime.minusDays(30);
        return subtractedDateTime.toDate();
    }

    @Override
    public void onStart(){
        super.onStart();
        View layout = getActivity().findViewById(R.id.llPrncpl);
        // When the hint is not to be shown, the hint overlay is hidden and the main layout becomes
        // clickable. Otherwise the main layout is made non-clickable. Both views are looked up on
        // the activity, so either may be absent, and each is null-checked.
        if (!Preferences.getInstance(getActivity()).isShowHintEventHome()){
            tooltipLayout = getActivity().findViewById(R.id.hint_event_home);
            if (tooltipLayout != null){
                tooltipLayout.setVisibility(View.GONE);
            }
            if (layout != null){
                layout.setClickable(true);
            }

        } else {
            if (layout != null){
                layout.setClickable(false);
            }

        }
    }
}
