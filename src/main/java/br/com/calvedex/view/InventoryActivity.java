/*
 * Builds a tabbed inventory with one tab per breed that has active animals. Each tab is an
 * InventoryFragment holding a per-category bar chart and total, female and male counts. onCreate
 * loads the breed and category lists into fields and starts LoadViewTask. The task shows a
 * progress dialog and fills the pager adapter on a worker thread. When the task finishes, it sets
 * the layout, binds ViewPager and TabLayout to that adapter and wires the floating button, which
 * opens AnalyticInventoryAnimalActivity for the breed on the current tab.
 */
package br.com.calvedex.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.calvedex.R;
import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.view.fragment.InventoryFragment;

import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class InventoryActivity extends BaseActivity {
	
	/**
	 * Filled in doInBackground and attached to the ViewPager only in onPostExecute;
	 * openAnalyticInventoyOfAnimals reads pages back from it by pager position.
	 */
	private ViewPagerAdapter adapter;

	/**
	 * Loaded once in onCreate before the task starts; the task reads both lists on its worker
	 * thread, and openAnalyticInventoyOfAnimals reads them again to build the extras.
	 */
	private List<BreedRealm> aListOfBreed;
	private List<CategoryRealm> aListOfCategory;

	private ProgressDialog progressDialog;
	/**
	 * Assigned only in onPostExecute, in the same step that wires the floating button, so the
	 * button's handler never sees it unassigned.
	 */
	private ViewPager viewPager;
	private TabLayout tabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both lists must be set before execute, since doInBackground reads them.
		aListOfBreed = getBreeds();
		aListOfCategory = getCategories();
		LoadViewTask loadViewTask = new LoadViewTask();
		loadViewTask.execute();

		//Ações que serão mostradas na action Bar
		final int[] IDS_TO_ENABLE = { R.id.action_settings, R.id.action_filter, R.id.action_sanity,
				R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill};
		invalidateOptionsMenu(IDS_TO_ENABLE);
	}

	/**
	 * AsyncTask order: onPreExecute, onProgressUpdate and onPostExecute run on the UI thread, and
	 * doInBackground runs on a worker thread in between.
	 */
	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

		//Antes de começar o processamento assincrono exibimos um ProgressDialog
		@Override
		protected void onPreExecute() {
			// The dialog is non-cancelable and determinate on a 0 to 100 scale, so it stays up
			// until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(InventoryActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setTitle(getString(R.string.progress_dialog_preparando_relatorios));
			progressDialog.setMessage(getString(R.string.progress_dialog_aguarde_relatorios));
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

		//Processamento assincrono dos gráficos
		@Override
		protected Void doInBackground(Void... params) {
			try {
                Realm aRealm = Realm.getDefaultInstance();
                adapter = new ViewPagerAdapter(getSupportFragmentManager());

				// A null or empty breed list leaves the adapter with no pages, and the pager opens
				// with no tabs.
				if(aListOfBreed != null && !aListOfBreed.isEmpty()){
					for (int i = 0; i < aListOfBreed.size(); i++) {
						
						synchronized(this) {
				            // The published value is i times 10 times the breed count; with 3
				            // breeds the steps are 0, 30 and 60.
				            publishProgress(i*10*aListOfBreed.size());
				        }

						Long countAnimalOfBreed = getCountOfActiveAnimals(aListOfBreed.get(i));
						// Breeds whose active count is null or zero get no tab, so a tab's
						// position need not equal that breed's index in aListOfBreed.
						if(countAnimalOfBreed != null && countAnimalOfBreed > 0){

							ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
							// One entry per category in list order, with j as the BarEntry's
							// second argument; j is the same index the fragment sees in the
							// category list set on it.
							for (int j = 0; j < aListOfCategory.size(); j++) {

								yVals1.add(new BarEntry(getCountOfActiveAnimals(aListOfCategory.get(j), aListOfBreed.get(i)), j));
							}

							InventoryFragment aInventoryFragment = new InventoryFragment();
							aInventoryFragment.setBreed(aListOfBreed.get(i));
							aInventoryFragment.setListOfCategory(aListOfCategory);
							aInventoryFragment.setyValsBarGraph(yVals1);
							aInventoryFragment.setQuantityOfAnimals(countAnimalOfBreed);
							aInventoryFragment.setQuantityOfFemales(getCountOfActiveFemales(aListOfBreed.get(i).getDescription(), aRealm));
							aInventoryFragment.setQuantityOfMales(getCountOfActiveMales(aListOfBreed.get(i).getDescription(), aRealm));
							// The breed description becomes the tab title through getPageTitle.
							adapter.addFragment(aInventoryFragment, aListOfBreed.get(i).getDescription());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
                if (realm != null) {
                    realm.close();
                }
            }
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
	    	// Runs on the UI thread with the value sent by publishProgress.
	    	progressDialog.setProgress(values[0]);
	    }

		@Override
		protected void onPostExecute(Void result) {
			// The layout is set only here, so the activity has no content view of its own until
			// every page is built.
			progressDialog.dismiss();

			InventoryActivity.this.setContentView(R.layout.inventory);
			InventoryActivity.this.setTitle(R.string.title_estoque);

			viewPager = (ViewPager) findViewById(R.id.viewpager);
			// setupWithViewPager labels the tabs from getPageTitle, so tab order follows the order
			// pages were added.
			viewPager.setAdapter(adapter);

			tabLayout = (TabLayout) findViewById(R.id.tabs);
			tabLayout.setupWithViewPager(viewPager);
			
			// Set the OnClickListener 
			FloatingActionButton btnAnalytic = (FloatingActionButton) findViewById(R.id.fab_analytic);
			btnAnalytic.setOnClickListener(new View.OnClickListener() { 
				
				@Override 
				public void onClick(View v) {
					
					openAnalyticInventoyOfAnimals();
				}
			});
		}
	}
	
	/**
	 * Reads the fragment on the current page, so the pager must hold at least one page; racas and
	 * categorias carry every loaded breed and category, not only the breeds that got a tab.
	 */
	private void openAnalyticInventoyOfAnimals() {
		
		//Obter dados dos fragmentes para encaminhar
		String quantidadeDeAnimais = ((InventoryFragment)adapter.getItem(viewPager.getCurrentItem())).getQuantityOfAnimals().toString();
		String descricaoRaca = ((InventoryFragment)adapter.getItem(viewPager.getCurrentItem())).getBreed().getDescription();
		
		Intent intent = new Intent(InventoryActivity.this, AnalyticInventoryAnimalActivity.class); 
		Bundle bundle = new Bundle();

		ArrayList<String> racas = new ArrayList<String>();
		for (int i = 0; i < aListOfBreed.size(); i++) {
			racas.add(aListOfBreed.get(i).getDescription());
		}
		
		ArrayList<String> categorias = new ArrayList<String>();
		for (int i = 0; i < aListOfCategory.size(); i++) {
			categorias.add(aListOfCategory.get(i).getDescription());
		}
		
		bundle.putStringArrayList("categorias", categorias);
		bundle.putStringArrayList("racas", racas);
		bundle.putString("quantidadeDeAnimais", quantidadeDeAnimais);
		bundle.putString("breedDescription", descricaoRaca);

		intent.putExtras(bundle); 
		startActivity(intent); 
	}
	
	/**
	 * Keeps two parallel lists in which index n of each describes the same page; addFragment keeps
	 * them aligned by appending to both.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList();
        private final List<String> mFragmentTitleList = new ArrayList();
        

        public ViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one, which
            // openAnalyticInventoyOfAnimals relies on when casting it to InventoryFragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String aString) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(aString);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
