/*
 * Shows a read-only profile of one animal whose oid comes in the ANIMALOID extra. onCreate looks
 * the animal up in Realm, picks the female or male timeline layout from the category's sex, binds
 * the shared views in initComponents and then fills them in setValues. setValues relies on small
 * get helpers that each return display text or a placeholder string. Views used for only one sex
 * are looked up inside the matching branch of setValues. If no animal matches, no layout is set
 * and only the title is applied.
 */
package br.com.calvedex.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;

import br.com.calvedex.R;
import br.com.calvedex.application.FarminApp;
import br.com.calvedex.controller.rfid.XRFIDActivity;
import br.com.calvedex.controller.util.Preferences;
import br.com.calvedex.model.animal.v2.Animal;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.IdentifierRealm;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ImageUtil;
import br.com.calvedex.view.util.TextFormatterWeight;
import br.com.ixnebex.DateUtils;

import io.realm.RealmResults;

import org.joda.time.DateTime;

public class AnimalProfileActivity extends XRFIDActivity {
    private Long animalOID;
    private RelativeLayout timeline_fields;
    private TextView txtProfileName;
    private TextView txtProfileCategory;
    private TextView txtProfileAge;
    private TextView txtProfileBirth;
    private TextView txtProfileOrigin;
    private TextView txtProfileWeight;
    private TextView txtProfileFilhos;
    private TextView txtProfileMae;
    private TextView txtProfilePai;
    private TextView txtProfileLote;
    private TextView txtProfileGender;

    private TextView txtProfileCheia;
    private TextView txtProfileCastrado;

    private TextView txtProfileUltimoParto;
    private TextView txtProfileGMD;
    private TextView txtProfileTrinket;
    private TextView txtProfileDesmamado;
    private ImageView imgProfile;

    private ImageView imgStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.animalOID = null;
        } else {
            this.animalOID = Long.valueOf(extras.getLong("ANIMALOID"));
            // getLong returns 0 for a missing key, so 0 means no animal and the lookup below finds
            // nothing to show.
            if (this.animalOID == 0) this.animalOID = null;
        }

        AnimalRealm animal = realm.where(AnimalRealm.class).equalTo("oid", this.animalOID).findFirst();
        if (animal != null) {
            // The category's sex decides both the layout here and the female or male branch in
            // setValues.
            if (animal.getCategory().getSexo().equals(Animal.FEMALE))
                setContentView(R.layout.timeline_layout_female_full);
            else
                setContentView(R.layout.timeline_layout_male_full);

            initComponents();
            setValues(animal);
        }
        setTitle(R.string.title_animal_details);

        super.invalidateOptionsMenu(new int[]{R.id.action_settings, R.id.action_filter, R.id.action_sanity, R.id.action_weighing, R.id.action_body_condition_score, R.id.action_maternal_skill});
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void initComponents() {
        timeline_fields = findViewById(R.id.timeline_fields);
        txtProfileName = findViewById(R.id.txtProfileBreed);
        txtProfileCategory = findViewById(R.id.txtProfileCategory);
        txtProfileAge = findViewById(R.id.txtProfileAge);
        txtProfileTrinket = findViewById(R.id.txtProfileTrinket);
        txtProfileWeight = findViewById(R.id.txtProfileWeight);
        txtProfileGender = findViewById(R.id.txtProfileGender);
        txtProfileBirth = findViewById(R.id.txtProfileBirth);
        txtProfileOrigin = findViewById(R.id.txtProfileOrigin);
        txtProfileFilhos = findViewById(R.id.txtProfileFilhos);
        txtProfileDesmamado = findViewById(R.id.txtProfileDesmamado);
        txtProfileGMD = findViewById(R.id.txtProfileGMD);
        txtProfileLote = findViewById(R.id.txtProfileLote);
        txtProfilePai = findViewById(R.id.txtProfilePai);
        txtProfileMae = findViewById(R.id.txtProfileMae);

        imgProfile = findViewById(R.id.imgProfile);

        imgStatus = findViewById(R.id.img_status);
    }

    private void setValues(AnimalRealm ar) {

        txtProfileName.setText(ar.getBreed().getDescription());
        txtProfileCategory.setText(ar.getCategory().getDescription());

        txtProfileAge.setText(this.getAge(ar));

        String codeOfAnimal = ar.getCode() == null ? getString(R.string.sem_codigo) : ar.getCode().toString();

        // Shows the active locator codes, or the prompt to identify the animal when there are
        // none.
        String trinket = ar.getActiveLocatorsCode();
        if (trinket == null || trinket.isEmpty()) txtProfileTrinket.setText(getString(R.string.identificar));
        else txtProfileTrinket.setText(trinket);

        String weight = this.getWeight(ar);
        // getWeight returns an empty string when no weight is recorded, which is shown as the
        // no-weight text.
        txtProfileWeight.setText(weight == null || weight.isEmpty() ? getString(R.string.sem_peso) : weight);

        txtProfileBirth.setText(this.getBirth(ar));

        // Origin defaults to the herd label; an origin of "Aquisição" or the short "A", in any
        // letter case, shows the acquisition label instead.
        String txtOrigem = "" + getString(R.string.origem_plantel);
        if (ar.getOrigin().equalsIgnoreCase("Aquisição") || ar.getOrigin().equalsIgnoreCase("A"))
            txtOrigem = getString(R.string.origem_aquisicao);
        txtProfileOrigin.setText(txtOrigem);

        txtProfileGMD.setText(ar.getGMD(realm));

        txtProfileLote.setText(getNomeDosLotesDoAnimal(ar));

        // The plain count is shown first. For females with at least one child it is rewritten
        // below as "(count) - identifiers", e.g. "(2) - A1, B2 ".
        int countOfAnimalFilhos = ar.getCountOfFilhos(this.realm);
        txtProfileFilhos.setText(String.valueOf(countOfAnimalFilhos));
        txtProfileDesmamado.setText(ar.getIsWean() ? getString(R.string.sim) : getString(R.string.nao));

        txtProfilePai.setText(this.getPai(ar));

        txtProfileMae.setText(this.getMae(ar));

        if (ar.getCategory().getSexo().equals(Animal.FEMALE)) {

            if (countOfAnimalFilhos > 0) {
                String identifierOfFilhos = this.getActiveIdentifierOfSon(ar);
                txtProfileFilhos.setText("(" + countOfAnimalFilhos + ") - " + identifierOfFilhos);
            }

            txtProfileCheia = findViewById(R.id.txtProfileCheia);
            // Pregnant shows yes only when the mating situation equals the text of
            // MatingSituation.PREGNANT.
            txtProfileCheia.setText(ar.getMatingSituation().equals(MatingSituation.getText(MatingSituation.PREGNANT)) ? getString(R.string.sim) : getString(R.string.nao));

            txtProfileUltimoParto = findViewById(R.id.txtProfileUltimoParto);
            txtProfileUltimoParto.setText(this.getUltimoParto(ar));

            imgProfile.setImageResource(ImageUtil.getInstance().getImageResource(this, ar));

            txtProfileGender.setText(getString(R.string.sexo_feminino));
        } else {
            txtProfileCastrado = findViewById(R.id.txtProfileCastrado);
            txtProfileCastrado.setText(ar.getIsCastrate() ? getString(R.string.sim) : getString(R.string.nao));

            imgProfile.setImageResource(ImageUtil.getInstance().getImageResource(this, ar));

            txtProfileGender.setText(getString(R.string.sexo_masculino));
        }

        // The status icon reflects whether the animal is active.
        if (ar.getActive()) imgStatus.setImageResource(R.drawable.ic_checked_16);
        else imgStatus.setImageResource(R.drawable.ic_cancel_16);
    }

    /**
     * Returns the not-found text unless a match exists. Matches are active identifiers whose
     * animal is active, has mom as mother and belongs to the farm code and species stored in
     * Preferences. The query runs over identifiers, so a child with two active identifiers is
     * listed twice.
     */
    private String getActiveIdentifierOfSon(AnimalRealm mom) {
        StringBuilder sbReturnResult = new StringBuilder();
        sbReturnResult.append(getString(R.string.nao_encontrados));

        RealmResults<IdentifierRealm> sons = realm.where(IdentifierRealm.class)
                .equalTo("active", true)
                .equalTo("animalDoIdentificador.active", true)
                .equalTo("animalDoIdentificador.farm.code", Preferences.getInstance(getApplicationContext()).getFarmCode())
                .equalTo("animalDoIdentificador.genero.description", Preferences.getInstance(getApplicationContext()).getSpecie())
                .equalTo("animalDoIdentificador.mother.oid", mom.getOid())
                .findAll();

        if (sons != null && sons.size() > 0) {
            sbReturnResult = new StringBuilder();
            for (int i = 0; i < sons.size(); i++) {
                sbReturnResult.append(sons.get(i).getLocator());
                sbReturnResult.append(", ");
            }
            // delete removes from length - 2 up to but not including length - 1, i.e. only the
            // last comma: "A1, B2, " becomes "A1, B2 ", keeping the trailing space.
            sbReturnResult.delete(sbReturnResult.length() - 2, sbReturnResult.length() - 1);
        }
        return sbReturnResult.toString();
    }

    /**
     * Starts from the identify prompt and switches to the father's active locator codes when a
     * father is linked; getMae does the same for the mother.
     */
    private String getPai(AnimalRealm animal) {
        String txtReturnResult = getString(R.string.identificar);

        if (animal.getFather() != null) txtReturnResult = animal.getFather().getActiveLocatorsCode();

        return txtReturnResult;
    }

    private String getMae(AnimalRealm animal) {
        String txtReturnResult = getString(R.string.identificar);

        if (animal.getMother() != null) txtReturnResult = animal.getMother().getActiveLocatorsCode();

        return txtReturnResult;
    }

    private String getWeight(AnimalRealm animal) {
        String result = "";
        // A missing weight gives an empty string, with no unit appended.
        if (animal.getWeight() == null) return result;
        TextFormatterWeight txtFormatterWeight = new TextFormatterWeight();
        // Formats with the first locale of the app's current configuration, then appends the kg
        // unit after a space.
        result = txtFormatterWeight.getFormattedWeight(
                animal.getWeight(),
                ConfigurationCompat.getLocales(FarminApp.getContext().getResources().getConfiguration()).get(0));
        return result + " " + getString(R.string.kg);
    }

    private String getBirth(AnimalRealm animal) {
        String txtReturnResult = getString(R.string.datar_nascimento);

        // Without a birth date the prompt to date the birth is shown instead.
        if (animal.getDateOfBirth() == null) return txtReturnResult;
        txtReturnResult = DateUtils.getTextDate(animal.getDateOfBirth());

        return txtReturnResult;
    }


    private String getAge(AnimalRealm animal) {
        return animal.getAgeDMA();
    }

    private String getUltimoParto(AnimalRealm animal) {
        String txtReturnResult = getString(R.string.nao_encontrado);

        // Combines the date of the last parturition with the animal's age on that day, as "date -
        // age"; with no parturition the not-found text is returned.
        ZooEventRealm zooEvent = animal.getUltimoParto(this.realm);
        if (zooEvent != null) {
            return DateUtils.getTextDate(zooEvent.getDateOfOccurrence()).concat(" - " + animal.getAgeDMA(new DateTime(zooEvent.getDateOfOccurrence())));
        }

        return txtReturnResult;
    }

}
