/*
 * Shows one animal's individual record: a timeline of its active events plus a floating menu that
 * opens the animal's GMD report, weight report and profile. The animal oid comes from the
 * "ANIMALOID" extra, and the animal is loaded from Realm once in onCreate. The
 * AnimalHeaderFragment asks this activity for the oid, the lot names and a new photo through its
 * callback interfaces. The photo flow runs getPhotoForHeader, then the dialog's choice in
 * onFinishPhotoDialog, then the camera or gallery result in onActivityResult, which passes the
 * image path back to the header fragment.
 */
package br.com.calvedex.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import br.com.calvedex.R;
import br.com.calvedex.controller.adapter.ZooEventAdapter;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.DeathEvent;
import br.com.calvedex.model.history.MedicationEvent;
import br.com.calvedex.model.history.OutputEvent;
import br.com.calvedex.model.history.VaccinationEvent;
import br.com.calvedex.model.history.WeighingEvent;
import br.com.calvedex.model.history.ZooEvent;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.dialog.DialogPhotoFragmentNew;
import br.com.calvedex.view.fragment.AnimalHeaderFragment;
import br.com.ixnebex.DateUtils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimeLineActivity extends BaseActivity
        implements AnimalHeaderFragment.GetAnimalOIDForHeader,
        AnimalHeaderFragment.GetLotesDoAnimalForHeader,
        AnimalHeaderFragment.GetPhotoForHeader,
        DialogPhotoFragmentNew.DialogPhotoListener {

    /**
     * Null when the intent has no extras or the extra is 0, which getLong also returns for a
     * missing key. The header fragment and the options-menu handler both read it.
     */
    private Long animalOID;
    private ListView listEvents;
    private RelativeLayout timeline_fields;
    /**
     * Assigned in onCreate and read by onBackPressed to close the menu before leaving.
     */
    private FloatingActionMenu fam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            this.animalOID = null;
        else {
            this.animalOID = extras.getLong("ANIMALOID");
            // Example: an intent without "ANIMALOID" but with other extras gives getLong 0, so the
            // record is treated as having no animal.
            if (this.animalOID.intValue() == 0)
                this.animalOID = null;
        }

        setContentView(R.layout.timeline_layout);
        setTitle(R.string.title_ficha_individual);

        // Has to run before setValues, because setValues fills listEvents and shows
        // timeline_fields, both found here.
        initComponents();

        // When no animal matches, the event list gets no adapter and the record area stays
        // invisible.
        final AnimalRealm actualAnimal = realm.where(AnimalRealm.class).equalTo("oid", animalOID).findFirst();

        if(actualAnimal != null)
            setValues(actualAnimal);
        else
            timeline_fields.setVisibility(View.INVISIBLE);

        fam = (FloatingActionMenu)findViewById(R.id.float_menu);
        // Closes the menu when the user touches outside it.
        fam.setClosedOnTouchOutside(true);

        FloatingActionButton ects = (FloatingActionButton)findViewById(R.id.btnEditAnimal);
        ects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TimeLineActivity.this, TimeLineActivity.this.getString(R.string.mensagem_em_breve), Toast.LENGTH_LONG).show();
            }
        });
        FloatingActionButton btnGMD = (FloatingActionButton)findViewById(R.id.btnGMD);
        btnGMD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent it = new Intent(TimeLineActivity.this, AnimalGMDRelatoryLineActivity.class);
                    Bundle b = new Bundle();
                    // The GMD and weight reports receive the oid under the key "oid", while the
                    // profile screen gets it under "ANIMALOID".
                    b.putLong("oid",actualAnimal.getOid());
                    it.putExtras(b);
                    startActivity(it);
                }catch(Exception ex) {
                }
            }
        });
        FloatingActionButton btnPeso = (FloatingActionButton)findViewById(R.id.btnPeso);
        btnPeso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent it = new Intent(TimeLineActivity.this, AnimalWeightRelatoryActivity.class);
                    Bundle b = new Bundle();
                    b.putLong("oid",actualAnimal.getOid());
                    it.putExtras(b);
                    startActivity(it);
                }catch(Exception ex) {
                }
            }
        });

        FloatingActionButton btnDetalhes = (FloatingActionButton)findViewById(R.id.btnDetalhes);
        btnDetalhes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent it = new Intent(TimeLineActivity.this, AnimalProfileActivity.class);
                    Bundle b = new Bundle();
                    b.putLong("ANIMALOID", actualAnimal.getOid());
                    it.putExtras(b);
                    startActivity(it);
                }catch(Exception ex) {
                }
            }
        });

        invalidateOptionsMenu(new int[]{ R.id.action_settings, R.id.action_filter});
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // An open floating menu takes the first back press and closes with animation. Only the
        // next press leaves the screen.
        if(fam.isOpened())
            fam.close(true);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                // Hands the record's animal to the base class before it handles the menu action.
                if (animalOID != null)
                    setArrayOfAnimalOID(new long[]{animalOID});
                return super.onOptionsItemSelected(item);
        }
    }

    private void initComponents() {
        listEvents = (ListView)findViewById(R.id.listTimeLine);
        timeline_fields = (RelativeLayout) findViewById(R.id.timeline_fields);
        listEvents.setClickable(true);
        // Returning false leaves the long press unconsumed, so it gets no action of its own.
        listEvents.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return false;
            }
        });
    }

    private boolean validadeEvent(ZooEvent zooEvent, Animal animal) {
        if(zooEvent instanceof MedicationEvent
                || zooEvent instanceof VaccinationEvent
                || zooEvent instanceof DeathEvent
                || zooEvent instanceof OutputEvent)
            return true;
        else if((zooEvent instanceof WeighingEvent) && validadeWeights(animal))
            return true;
        else
            return false;
    }

    private boolean validadeWeights(Animal animal) {
        List<ZooEvent> events = animal.getActiveEvents();
        int count = 0;
        for(ZooEvent z : events){
            if(z instanceof WeighingEvent)
                count++;
        }
        if(count > 1)
            return true;
        else
            return false;
    }


    /**
     * For male animals, "MatingResultEvent" entries are collected first and then removed in one
     * step, so the list is not changed while the loop walks it. Example: a male with Weighing,
     * MatingResult and Vaccination events shows only Weighing and Vaccination. Other animals keep
     * every active event.
     */
    private void setValues(AnimalRealm actualAnimal) {
        List<ZooEventRealm> events = actualAnimal.getActiveEvents();
        if(actualAnimal.getCategory().getSexo().equals(Animal.MALE) && events != null && !events.isEmpty()){
            List<ZooEventRealm> del = new ArrayList<>();
            for(int i = 0; i < events.size(); i++){
                if(events.get(i).getType().equals("MatingResultEvent"))
                    del.add(events.get(i));
            }
            events.removeAll(del);
        }
        setEventAdapter(listEvents, events);
        timeline_fields.setVisibility(View.VISIBLE);
    }

    private List<ZooEventRealm> getEventosDeNascimentoDosFilhosDe(AnimalRealm animal){
        if(animal.getCategory().getSexo().equals(Animal.MALE)) {
            return realm.where(ZooEventRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .equalTo("type", "BornEvent")
                    .equalTo("animalDoEvento.father.oid", animal.getOid())
                    .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        } else {
            return realm.where(ZooEventRealm.class)
                    .equalTo("active", Boolean.TRUE)
                    .equalTo("type", "BornEvent")
                    .equalTo("animalDoEvento.mother.oid", animal.getOid())
                    .equalTo("animalDoEvento.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                    .equalTo("animalDoEvento.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                    .findAll();
        }
    }

    private String getWeight(AnimalRealm animal) {
        return animal.getWeight() == null? "" : animal.getWeight() + getString(R.string.white_space) + getString(R.string.kg);
    }

    private String getBirth(AnimalRealm animal) {
        return animal.getDateOfBirth() == null? getString(R.string.cadastrar) : DateUtils.getTextDate(animal.getDateOfBirth());
    }

    private String getAge(AnimalRealm animal) {
        return animal.getAgeDMA();
    }

    /**
     * Sorts the list in place by ZooEventRealm's natural ordering before building a new adapter. A
     * null list is not sorted and goes to the adapter as is. invalidateViews makes the rows redraw
     * from the new adapter.
     */
    private void setEventAdapter(ListView listEvents, List<ZooEventRealm> events) {
        if(events != null)
            Collections.sort(events);
        listEvents.setAdapter(new ZooEventAdapter(this, events));
        listEvents.invalidateViews();
    }

    @Override
    public Long getAnimalOIDForHeader() {
        return animalOID;
    }

    @Override
    public String getAnimaLotesDoAnimalForHeader(AnimalRealm a) {
        return super.getNomeDosLotesDoAnimal(a);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 123: photo taken with the camera, 124: image picked from the gallery
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                // Uses the path the base class keeps in mCurrentPhotoPath for the camera capture.
                // If the header fragment with id frgmntHdr is absent, the photo is not applied.
                AnimalHeaderFragment headerFragment = (AnimalHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.frgmntHdr);
                if (headerFragment != null) {
                    headerFragment.setPhotoPath(mCurrentPhotoPath);
                    headerFragment.updateAnimalProfileImage();
                }
            }
        } else if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                // A gallery result carries a content Uri, which the header fragment turns into a
                // file path before updating the image. Cancelled results and other request codes
                // are ignored.
                Uri selectedImage = intent.getData();
                if(selectedImage != null) {
                    AnimalHeaderFragment headerFragment = (AnimalHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.frgmntHdr);
                    if (headerFragment != null) {
                        headerFragment.setPhotoPath(headerFragment.getFullPath(selectedImage));
                        headerFragment.updateAnimalProfileImage();
                    }
                }
            }
        }
    }

    @Override
    public void onFinishPhotoDialog(int option) {
        // Option 0 is the camera and option 1 the gallery. Any other value does nothing.
        if(option == 0)
            dispatchTakePictureIntent();
        else if(option == 1)
            dispatchGalleryIntent();
    }

    @Override
    public void getPhotoForHeader() {
        // Nothing happens on a device without a camera. Without photo permission, only the
        // permission request runs, and the user must tap again once it is granted. Otherwise the
        // chooser dialog opens, and its choice comes back through onFinishPhotoDialog.
        if(deviceHasCamera){
            if(!hasPhotoPermission()){
                callPhotoPermission();
            } else {
                FragmentManager fm = getSupportFragmentManager();
                DialogPhotoFragmentNew dialogPhotoFragment = DialogPhotoFragmentNew.newInstance(getString(R.string.title_pick_image));
                dialogPhotoFragment.show(fm, "dialog_photo_fragment");
            }
        }
    }

}
