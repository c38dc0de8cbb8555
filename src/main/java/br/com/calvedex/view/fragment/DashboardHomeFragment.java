/*
 * Builds the home dashboard: a vertical list of summary cards, each filled from Realm counts
 * limited to the farm code and species stored in Preferences. onCreateView gets the cards from
 * getCards, which creates them once and then reuses them while the list is non-empty.
 * updateDashboard then writes each card's main figure and pending-sync note before the adapter is
 * attached. notifyDataSetChanged repeats the queries on the same card objects and asks the adapter
 * to redraw. Card taps go to the adapter, and onResume hides the dashboard hint and sets whether
 * the activity's llPrncpl view is clickable, based on a preference.
 */
package br.com.calvedex.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.DashboardCardsAdapter;
import br.com.calvedex.controller.interfaces.RecyclerViewOnClickListenerFarmin;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.DashboardCard;
import br.com.calvedex.view.util.EmptyRecyclerView;
import br.com.calvedex.view.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own card click listener, so the adapter calls back into onClickListener with the
 * tapped position.
 */
public class DashboardHomeFragment extends BaseFragment
        implements RecyclerViewOnClickListenerFarmin {

    /**
     * Hint overlay looked up in the host activity on each resume, not in this fragment's inflated
     * layout.
     */
    private View tooltipLayout;
    /**
     * Card list handed to the adapter; updateDashboard edits these card objects in place instead
     * of building a new list.
     */
    private List<DashboardCard> mList;
    private EmptyRecyclerView mRecyclerView;
    private DashboardCardsAdapter adapter;

    private ImageView imageempty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_home, container, false);

        mRecyclerView = (EmptyRecyclerView) view.findViewById(R.id.rv_list);
        // Declares that item changes don't change the list's size, which holds here because
        // updateDashboard only edits existing cards and never adds or removes any.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // getCards also assigns mList itself and builds cards only when mList is null or empty, so
        // a view recreated for the same fragment instance keeps the card objects already held in
        // the field.
        mList = getCards();

        // Fills the figures before the adapter exists, so the first bind already shows current
        // counts; updateDashboard needs mList to be non-null, which the previous line guarantees.
        updateDashboard();

        adapter = new DashboardCardsAdapter(mList);
        adapter.setRecyclerViewOnClickListenerFarmin(this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_dashboard_home));

        imageempty = (ImageView) view.findViewById(R.id.empty_dashboard_home_image);
        imageempty.setImageResource(ImageUtil.getInstance().getImageBackGroundResource(getContext()));

        return view;
    }

    /**
     * Delegates to the DashboardCardsAdapter set in onCreateView, passing the tapped position and
     * view to its showDetail.
     */
    @Override
    public void onClickListener(View view, int position) {
       ( (DashboardCardsAdapter)mRecyclerView.getAdapter()).showDetail(position, view);
    }

    /**
     * Creates seven cards in display order when mList is null or empty: total animals, males,
     * females, females in the PROCEEDING mating situation, pregnant females, weight sum, and
     * animals with no active identifier. If mList already has cards, it returns them untouched.
     * Each card gets a numeric code that updateDashboard matches through getTipo, and the codes
     * are not in display order: for example, the males card is second but uses 6. The weight card
     * is the only one whose two string arguments differ.
     */
    public List<DashboardCard> getCards() {
        if (mList == null || mList.isEmpty()) {
            mList = new ArrayList<>();

            // The first card's image comes from ImageUtil.getImageSpecieHerd and is fetched again
            // on every updateDashboard, so it can change without rebuilding the cards.
            int imageRebanho = getImageSpecieRebanho();

            mList.add(
                    new DashboardCard(
                            getString(R.string.dashboard_card_total_animais),
                            getString(R.string.dashboard_card_total_animais),
                            0,
                            imageRebanho
                    ));

            mList.add(
                    new DashboardCard(
                            getString(R.string.dashboard_card_total_animais_machos),
                            getString(R.string.dashboard_card_total_animais_machos),
                            6,
                            R.drawable.ic_male_white_64
                    ));

            mList.add(
                    new DashboardCard(
                            getString(R.string.dashboard_card_total_animais_femeas),
                            getString(R.string.dashboard_card_total_animais_femeas),
                            7,
                            R.drawable.ic_female_white_64
                    ));


            mList.add(
                    new DashboardCard(
                            getString(R.string.dashboard_card_femeas_cobertas),
                            getString(R.string.dashboard_card_femeas_cobertas),
                            1,
                            R.drawable.ic_pregnancy_test_white_64
                    ));
            mList.add(
                    new DashboardCard(
                            getString(R.string.dashboard_card_femeas_prenhes),
                            getString(R.string.dashboard_card_femeas_prenhes),
                            2,
                            R.drawable.ic_stork_carrying_bag_white_64
                    ));

            mList.add(
                    new DashboardCard(
                            getString(R.string.dashboard_card_peso),
                            getString(R.string.dashboard_card_peso_total),
                            3,
                            R.drawable.ic_weight_white_64
                    ));

            mList.add(
                    new DashboardCard(
                            getString(R.string.dashboard_card_sem_identificacao),
                            getString(R.string.dashboard_card_sem_identificacao),
                            5,
                            R.drawable.ic_tag_removed_white_64
                    ));
        }

        return mList;
    }

    private int getImageSpecieRebanho() {
        return ImageUtil.getInstance().getImageSpecieHerd(getContext());
    }

    /**
     * Walks every card and, by its getTipo code, sets the main figure and a sync note; a card
     * whose code has no branch is left unchanged. Every query keeps only active animals whose
     * origin is neither "Externo" nor "E" and whose farm code and species match Preferences. Event
     * queries apply these filters to the event's linked animal through animalDoEvento.
     */
    public void updateDashboard() {
        for (int i = 0; i < mList.size(); i++) {
            DashboardCard dashboardCard = mList.get(i);
            // Type 0: total animal count, and as the sync note, how many of those same animals are
            // flagged ableToUpload.
            if (dashboardCard.getTipo() == 0) {

                dashboardCard.setTextoPrincipal(Long.toString(realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count()));

                long waitToSync = realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("ableToUpload", true)
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count();

                // Example: 3 pending animals give "3", then the white_space string, then
                // para_sincronizar; this branch uses those resources, while every other branch
                // uses a literal space and dasboard_card_para_sincronizar. A zero count clears the
                // note to an empty string.
                if (waitToSync > 0) {
                    dashboardCard.setTextoAvisoSync(waitToSync + getString(R.string.white_space) +
                            getString(R.string.para_sincronizar));
                } else {
                    dashboardCard.setTextoAvisoSync("");
                }

                // Refreshes the herd image so it follows the current ImageUtil result.
                dashboardCard.setImage(getImageSpecieRebanho());

            }else if (dashboardCard.getTipo() == 1) {
                // Type 1: active females whose matingSituation equals the text of
                // MatingSituation.PROCEEDING.
                dashboardCard.setTextoPrincipal(
                        Long.toString(realm.where(AnimalRealm.class)
                                .equalTo("active", true)
                                .notEqualTo("origin", "Externo")
                                .notEqualTo("origin", "E")
                                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PROCEEDING))
                                .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                                .equalTo("category.sexo", Animal.FEMALE)
                                .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                                .count())
                );

                // The sync note counts active MatingEvent records flagged ableToUpload, not
                // animals, so a female with two pending events counts twice.
                long waitToSync = realm.where(ZooEventRealm.class)
                        .equalTo("ableToUpload", true)
                        .equalTo("type", "MatingEvent")
                        .equalTo("active", true)
                        .equalTo("animalDoEvento.category.sexo", Animal.FEMALE)
                        .equalTo("animalDoEvento.active", true)
                        .notEqualTo("animalDoEvento.origin", "Externo")
                        .notEqualTo("animalDoEvento.origin", "E")
                        .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count();

                if (waitToSync > 0) {
                    dashboardCard.setTextoAvisoSync(waitToSync + " " + getString(R.string.dasboard_card_para_sincronizar));
                } else {
                    dashboardCard.setTextoAvisoSync("");
                }

            } else if (dashboardCard.getTipo() == 2) {
                // Type 2: same filters as type 1 but with MatingSituation.PREGNANT, and the sync
                // note counts MatingResultEvent records.
                dashboardCard.setTextoPrincipal(
                        Long.toString(realm.where(AnimalRealm.class)
                                .equalTo("active", true)
                                .notEqualTo("origin", "Externo")
                                .notEqualTo("origin", "E")
                                .equalTo("matingSituation", MatingSituation.getText(MatingSituation.PREGNANT))
                                .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                                .equalTo("category.sexo", Animal.FEMALE)
                                .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                                .count())
                );

                long waitToSync = realm.where(ZooEventRealm.class)
                        .equalTo("ableToUpload", true)
                        .equalTo("type", "MatingResultEvent")
                        .equalTo("active", true)
                        .equalTo("animalDoEvento.category.sexo", Animal.FEMALE)
                        .equalTo("animalDoEvento.active", true)
                        .notEqualTo("animalDoEvento.origin", "Externo")
                        .notEqualTo("animalDoEvento.origin", "E")
                        .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count();

                if (waitToSync > 0) {
                    dashboardCard.setTextoAvisoSync(waitToSync + " " + getString(R.string.dasboard_card_para_sincronizar));
                } else {
                    dashboardCard.setTextoAvisoSync("");
                }

            } else if (dashboardCard.getTipo() == 5) {
                // Type 5: animals whose identifiers list is empty or has no element with active
                // true. A Realm condition on a list field matches when any element satisfies it,
                // so not() keeps only animals where none does. An animal with one inactive and one
                // active identifier is therefore not counted.
                dashboardCard.setTextoPrincipal(
                        Long.toString(realm.where(AnimalRealm.class)
                                .equalTo("active", true)
                                .notEqualTo("origin", "Externo")
                                .notEqualTo("origin", "E")
                                .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                                .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                                .beginGroup()
                                .isEmpty("identifiers")
                                .or()
                                .not()
                                .equalTo("identifiers.active", true)
                                .endGroup()
                                .count())
                );

                // Counts pending IdentificationEvent records; unlike types 1 and 2, there is no
                // sex filter.
                long waitToSync = realm.where(ZooEventRealm.class)
                        .equalTo("ableToUpload", true)
                        .equalTo("type", "IdentificationEvent")
                        .equalTo("active", true)
                        .equalTo("animalDoEvento.active", true)
                        .notEqualTo("animalDoEvento.origin", "Externo")
                        .notEqualTo("animalDoEvento.origin", "E")
                        .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count();

                if (waitToSync > 0) {
                    dashboardCard.setTextoAvisoSync(waitToSync + " " + getString(R.string.dasboard_card_para_sincronizar));
                } else {
                    dashboardCard.setTextoAvisoSync("");
                }

            } else if (dashboardCard.getTipo() == 3) {

                // Type 3: sums weight over matching animals whose weight is above zero, and
                // longValue drops the fraction; for example, 250.6 + 300.7 = 551.3 is shown as
                // 551.
                long peso = realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .greaterThan("weight", 0.0)
                        .findAll()
                        .sum("weight")
                        .longValue();

                dashboardCard.setTextoPrincipal(new Long(peso).toString());

                // Counts pending WeighingEvent records for the same animal filters.
                long weighingEventsToSync = realm.where(ZooEventRealm.class)
                        .equalTo("ableToUpload", true)
                        .equalTo("type", "WeighingEvent")
                        .equalTo("active", true)
                        .equalTo("animalDoEvento.active", true)
                        .notEqualTo("animalDoEvento.origin", "Externo")
                        .notEqualTo("animalDoEvento.origin", "E")
                        .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count();

                if (weighingEventsToSync > 0) {
                    dashboardCard.setTextoAvisoSync(weighingEventsToSync + " " + getString(R.string.dasboard_card_para_sincronizar));
                } else {
                    dashboardCard.setTextoAvisoSync("");
                }
            }else if (dashboardCard.getTipo() == 7 ){

                // Type 7: active females; the sync note counts the female animals themselves
                // flagged ableToUpload, not events.
                dashboardCard.setTextoPrincipal(Long.toString(realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("category.sexo", Animal.FEMALE)
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count()));

                long waitToSync = realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.FEMALE)
                        .equalTo("ableToUpload", true)
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count();

                if (waitToSync > 0) {
                    dashboardCard.setTextoAvisoSync(waitToSync + " " + getString(R.string.dasboard_card_para_sincronizar));
                } else {
                    dashboardCard.setTextoAvisoSync("");
                }
            }else if (dashboardCard.getTipo() == 6 ){

                // Type 6: mirrors type 7 using Animal.MALE.
                dashboardCard.setTextoPrincipal(Long.toString(realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("category.sexo", Animal.MALE)
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count()));

                long waitToSync = realm.where(AnimalRealm.class)
                        .equalTo("active", true)
                        .notEqualTo("origin", "Externo")
                        .notEqualTo("origin", "E")
                        .equalTo("category.sexo", Animal.MALE)
                        .equalTo("ableToUpload", true)
                        .equalTo("farm.code", Preferences.getInstance(getContext()).getFarmCode())
                        .equalTo("genero.description", Preferences.getInstance(getContext()).getSpecie())
                        .count();

                if (waitToSync > 0) {
                    dashboardCard.setTextoAvisoSync(waitToSync + " " + getString(R.string.dasboard_card_para_sincronizar));
                } else {
                    dashboardCard.setTextoAvisoSync("");
                }
            }
        }
    }

    /**
     * Re-runs every query on the existing cards, then tells the adapter that all items may have
     * changed. It is only valid after onCreateView has set adapter and mRecyclerView.
     */
    public void notifyDataSetChanged() {
        updateDashboard();

        adapter.notifyDataSetChanged();
        mRecyclerView.invalidate();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // llPrncpl and the hint layout belong to the host activity's view tree, so either lookup
        // can return null, and each use is null-checked.
        View llPrncpl = getActivity().findViewById(R.id.llPrncpl);


        // When the dashboard hint preference is off, the hint is hidden and llPrncpl is made
        // clickable; while the hint is still meant to show, llPrncpl is made non-clickable.
        if (!Preferences.getInstance(getActivity()).isShowHintDashboardHome()) {
            tooltipLayout = getActivity().findViewById(R.id.hint_dashboard_home);
            if (tooltipLayout != null) {
                tooltipLayout.setVisibility(View.GONE);
            }

            if (llPrncpl != null)
                llPrncpl.setClickable(true);
        } else {
            if (llPrncpl != null)
                llPrncpl.setClickable(false);
        }
    }
}
