/*
 * Shows the male/female report for the breed descriptions received in the "racas" extra as tabs in
 * a ViewPager. LoadViewTask shows a horizontal progress dialog, builds the ViewPagerAdapter with a
 * chart fragment and a listing fragment for each description in the background, then sets the
 * layout and binds the pager and tabs on the main thread. The chart fragments ask for their counts
 * through GetCountOfActiveMales and GetCountOfActiveFemales, which this activity answers from the
 * first description. No layout exists until the task finishes, so views can only be looked up in
 * onPostExecute.
 */
package br.com.calvedex.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.calvedex.R;
import br.com.calvedex.model.animal.v2.Breed;
import br.com.calvedex.view.fragment.ItemRelatoryAnimalFragment;
import br.com.calvedex.view.fragment.MaleFemaleGraphicFragment;

import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MaleFemaleRelatoryActivity
        extends BaseActivity
        implements  MaleFemaleGraphicFragment.GetCountOfActiveMales,
                    MaleFemaleGraphicFragment.GetCountOfActiveFemales{

    // [TABS E FRAGMENTS]
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;

    /**
     * Stays null when the activity starts without extras; both count callbacks then return 0 and
     * no fragments are built.
     */
    private ArrayList<String> aListOfBreedDescription = null;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                aListOfBreedDescription = bundle.getStringArrayList("racas");
            }
        }

        new LoadViewTask().execute();

        invalidateOptionsMenu(new int[]{
                R.id.action_settings,
                R.id.action_filter,
                R.id.action_sanity,
                R.id.action_weighing,
                R.id.action_body_condition_score,
                R.id.action_maternal_skill});
    }

    @Override
    public Long getCountOfActiveFemales() {
        // Counts only for the first description, using the activity's realm; an empty or missing
        // list gives 0.
        return (aListOfBreedDescription != null && !aListOfBreedDescription.isEmpty()) ?
                getCountOfActiveFemales(aListOfBreedDescription.get(0), realm) :
                new Long(0);
    }

    @Override
    public Long getCountOfActiveMales() {
        // Same rule as the female count: first description only, otherwise 0.
        return (aListOfBreedDescription != null && !aListOfBreedDescription.isEmpty()) ?
                getCountOfActiveMales(aListOfBreedDescription.get(0), realm) :
                new Long(0);
    }

    // [ADAPTER]
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Builds the report pages behind a progress dialog, then installs the layout and the adapter
     * once they are ready.
     */
    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

        // tarefa logo antes dá inicio
        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(MaleFemaleRelatoryActivity.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle(getString(R.string.progress_dialog_preparando_relatorios));
            mProgressDialog.setMessage(getString(R.string.progress_dialog_preparamos_relatorios));

            // [OPTIONS]
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(false);
            // Progress runs from 0 to 100, fed by publishProgress in doInBackground.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(0);

            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // A Realm is opened for the worker thread and always closed in the finally block.
            Realm realm = Realm.getDefaultInstance();

            try {

                // [CREATE ADAPTER]
                adapter = new ViewPagerAdapter(getSupportFragmentManager());

                Breed breed;

                if (aListOfBreedDescription != null && !aListOfBreedDescription.isEmpty()) {

                    // One Breed carrying the first description is shared by every chart fragment
                    // built below.
                    breed = new Breed();
                    breed.setDescription(aListOfBreedDescription.get(0));

                    for (int i = 0; i < aListOfBreedDescription.size(); i++) {

                        synchronized (this) {
                            // Progress is 10 times i times the list size: with two descriptions it
                            // reports 0 and then 20 of 100, and with one it reports only 0.
                            publishProgress(10 * i*aListOfBreedDescription.size());
                        }

                        MaleFemaleGraphicFragment graphic = new MaleFemaleGraphicFragment();
                        graphic.setBreed(breed);
                        // Each pass adds two pages, chart then listing, so one description yields
                        // two tabs and two yield four.
                        adapter.addFragment(graphic, getString(R.string.fragment_name_grafico));

                        ItemRelatoryAnimalFragment relatory = new ItemRelatoryAnimalFragment();
                        // Each listing fragment receives the whole description list, not just one
                        // entry.
                        relatory.setListOfBreedDescription(aListOfBreedDescription);
                        adapter.addFragment(relatory, getString(R.string.fragment_name_listagem));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            return null;
        }

        // atualiza o progresso do Progress Dialog
        @Override
        protected void onProgressUpdate(Integer... values) {
            mProgressDialog.setProgress(values[0]);
        }

        // depois de executado fecha o mProgressDialog e aplica o adapter
        @Override
        protected void onPostExecute(Void result) {

            // The dialog is closed before the content view replaces the empty screen.
            mProgressDialog.dismiss();

            // [SET VIEW ADAPTER]
            setContentView(R.layout.male_female_relatory);
            setTitle(R.string.title_machos_x_femeas);

            // The layout was only just set, so the pager and tabs can be found from here on;
            // setupWithViewPager takes the tab labels from getPageTitle.
            viewPager = findViewById(R.id.viewpager);
            viewPager.setAdapter(adapter);

            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        }
    }
}
