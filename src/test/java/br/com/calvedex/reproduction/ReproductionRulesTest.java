/*
 * Checks AnimalRealm's reproduction rules directly on Realm objects, with no screen. Each test
 * starts from a fresh female and male made inside one open transaction, calls the add...ByFemale
 * methods, and reads back the situation, the linked events and the pregnancy lookups. The
 * transaction is never committed: close cancels it, so nothing a test writes outlives that test.
 * Dates are set relative to the current time, so what a test controls is the order of events, not
 * their calendar days.
 */
package br.com.calvedex.reproduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import br.com.calvedex.AppTestBase;
import br.com.calvedex.exception.MaleNotFoundException;
import br.com.calvedex.exception.MatingEventNotFoundException;
import br.com.calvedex.model.history.MatingSituation;
import br.com.calvedex.modelRealm.AnimalRealm;
import br.com.calvedex.modelRealm.CategoryRealm;
import br.com.calvedex.modelRealm.RealmAutoIncrement;
import br.com.calvedex.modelRealm.ZooEventRealm;
import br.com.calvedex.view.util.ZooEventUtil;
import io.realm.Realm;

/** The AnimalRealm rules the reproduction screens rest on, on a cow and a bull made in Realm. */
public class ReproductionRulesTest extends AppTestBase {

    /**
     * Rebuilt before every test and shared by the helpers, which all write through this realm.
     */
    private Realm realm;
    private AnimalRealm cow, bull;

    @Before
    public void herd() {
        realm = Realm.getDefaultInstance();
        // The transaction stays open for the whole test, because every create and set below writes
        // Realm objects and needs one.
        realm.beginTransaction();
        cow = animal("F");
        bull = animal("M");
    }

    @After
    public void close() {
        // Cancelling with no transaction open would throw in Realm, so the check guards a test
        // that ended its own transaction.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        realm.close();
    }

    private AnimalRealm animal(String sex) {
        // Each animal gets its own category, since the category's sex is what tells the cow from
        // the bull; ids come from RealmAutoIncrement's next id for each model.
        CategoryRealm category = realm.createObject(CategoryRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(CategoryRealm.class));
        category.setSexo(sex);
        AnimalRealm animal = realm.createObject(AnimalRealm.class, RealmAutoIncrement.getInstance(realm).getNextIdFromModel(AnimalRealm.class));
        animal.setCategory(category);
        animal.setActive(true);
        // Sets the starting situation, which the first test expects to read "Vazia" for the cow
        // and "Não se aplica" for the bull.
        animal.updateReproductiveStatus(realm);
        return animal;
    }

    private static Date daysAgo(int days) {
        // For example, daysAgo(60) is the current time minus 60 × 86,400,000 = 5,184,000,000 ms.
        return new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days));
    }

    private ZooEventRealm mate(int daysAgo) {
        // Every mating in these tests is by the same bull, with only its date varying.
        return cow.addFertilizationEventByFemale(realm, null, bull.getOid(), daysAgo(daysAgo), "Monta Natural", null);
    }

    @Test
    public void aMatingIsMirroredOnTheBullAndMarksOnlyTheCow() {
        assertEquals("Vazia", cow.getMatingSituation());
        assertEquals("Não se aplica", bull.getMatingSituation());
        ZooEventRealm mating = mate(60);

        assertEquals(bull, mating.getCoberturaPar());
        ZooEventRealm mirror = bull.getEvents(realm, "MatingEvent").first();
        assertEquals(cow, mirror.getCoberturaPar());
        assertEquals(mating.getDateOfOccurrence(), mirror.getDateOfOccurrence());
        // Only the bull's side is marked for upload: his mirrored mating and the bull himself, but
        // not the cow's own mating.
        assertTrue(mirror.getAbleToUpload() && bull.getAbleToUpload() && !mating.getAbleToUpload());
        assertEquals("Coberta", cow.getMatingSituation());
        assertEquals("Não se aplica", bull.getMatingSituation());
        assertEquals(mating, cow.getLastFertilizationEvent(realm));
    }

    @Test
    public void aTestResultFollowsTheMatingOrIsRefused() throws Exception {
        // With no mating passed and none recorded, the result is refused with
        // MatingEventNotFoundException.
        try {
            cow.addMatingResultEventByFemale(realm, null, null, MatingSituation.PREGNANT, daysAgo(30));
            fail("no mating");
        } catch (MatingEventNotFoundException expected) {
        }
        ZooEventRealm mating = mate(60);
        // Clearing the mating's partner makes the result fail for the missing male.
        mating.setCoberturaPar(null);
        try {
            cow.addMatingResultEventByFemale(realm, null, mating, MatingSituation.PREGNANT, daysAgo(30));
            fail("no male");
        } catch (MaleNotFoundException expected) {
        }
        mating.setCoberturaPar(bull);
        // With the partner restored but the bull's mirrored mating inactive, he has no open mating
        // with her, so the refusal is MatingEventNotFoundException again.
        bull.getEvents(realm, "MatingEvent").first().setActive(false);
        try {
            cow.addMatingResultEventByFemale(realm, null, mating, MatingSituation.PREGNANT, daysAgo(30));
            fail("the bull has no open mating with her");
        } catch (MatingEventNotFoundException expected) {
        }

        // A second mating gives the cow and the bull a fresh open pair, so this result is
        // accepted.
        ZooEventRealm second = mate(20);
        ZooEventRealm empty = cow.addMatingResultEventByFemale(realm, null, second, MatingSituation.NOT_PREGNANT, daysAgo(1));
        assertEquals(empty, second.getCoberturaExamePrenhez());
        assertEquals("Não Prenha", cow.getMatingSituation());
        // The bull's mirrored result is linked as the exam of his mirrored mating, just as hers
        // is.
        assertEquals(bull.getEvents(realm, "MatingResultEvent").first(),
                bull.getEvents(realm, "MatingEvent").first().getCoberturaExamePrenhez());
        // A cow tested empty has no mating carrying a pregnancy, so the lookup returns null.
        assertNull(cow.getMatingEventOIDForAPregnantAnimal(new Date(), realm));
    }

    @Test
    public void aPregnancyEndsInAnAbortionOrAParturitionOnlyOnce() throws Exception {
        ZooEventRealm mating = mate(200);
        cow.addMatingResultEventByFemale(realm, null, mating, MatingSituation.PREGNANT, daysAgo(150));
        assertEquals("Prenha", cow.getMatingSituation());
        // While she is pregnant, both lookups return the oid of the mating the test confirmed.
        assertEquals(mating.getOid(), cow.getMatingEventOIDForAPregnantAnimal(new Date(), realm));
        assertEquals(mating.getOid(), cow.getMatingEventOIDForNewParturition(new Date(), realm));

        // The abortion comes 100 days ago, after the test at 150 days; it links back to that
        // mating, returns her to "Vazia" and records 3.0 as her current score.
        ZooEventRealm abortion = cow.addAbortionEventByFemale(realm, null, 3.0, daysAgo(100), mating);
        assertEquals(mating, abortion.getAbortoCobertura());
        assertEquals("Vazia", cow.getMatingSituation());
        assertEquals(3.0, cow.getActualScore(realm), 0);
        // Once the pregnancy has ended, neither lookup finds a mating.
        assertNull(cow.getMatingEventOIDForNewParturition(new Date(), realm));
        assertNull(cow.getMatingEventOIDForAPregnantAnimal(new Date(), realm));
        try {
            // A parturition with no mating given fails, because after the abortion there is no
            // pregnancy to end.
            cow.addParturitionEventByFemale(realm, null, null, null, null, null);
            fail("no mating");
        } catch (MatingEventNotFoundException expected) {
        }
    }

    @Test
    public void theLatestActiveEventByDateSetsTheSituation() throws Exception {
        ZooEventRealm mating = mate(60);
        ZooEventRealm result = cow.addMatingResultEventByFemale(realm, null, mating, MatingSituation.PREGNANT, daysAgo(10));
        mate(90); // back-dated: the later pregnancy test still decides
        assertEquals("Prenha", cow.getMatingSituation());
        // With the result inactive and the situation recomputed, a mating is the latest active
        // event, so she reads "Coberta".
        result.setActive(false);
        cow.updateReproductiveStatus(realm);
        assertEquals("Coberta", cow.getMatingSituation());
        // With every mating inactive too, no active event is left, and she returns to "Vazia".
        for (ZooEventRealm event : cow.getEvents(realm, "MatingEvent")) {
            event.setActive(false);
        }
        cow.updateReproductiveStatus(realm);
        assertEquals("Vazia", cow.getMatingSituation());
    }

    /** Synced events are undone by inactivating them: an undone abortion no longer holds its mating back. */
    @Test
    public void afterAnUndoneAbortionTheTestAndTheMatingAreUndone() throws Exception {
        ZooEventRealm mating = mate(200);
        ZooEventRealm test = cow.addMatingResultEventByFemale(realm, null, mating, MatingSituation.PREGNANT, daysAgo(150));
        ZooEventRealm abortion = cow.addAbortionEventByFemale(realm, null, null, daysAgo(100), mating);
        // Nonzero codes make all three events count as synced, the case in which the util
        // inactivates rather than deletes.
        mating.setCode(1L);
        test.setCode(2L);
        abortion.setCode(3L);

        // The events are undone latest first, from the abortion back to the mating, so nothing
        // still active points to an event already undone.
        ZooEventUtil.getInstance().toDeleteOrInactiveZooEvent(abortion, realm);
        ZooEventUtil.getInstance().toDeleteOrInactiveZooEvent(test, realm);
        ZooEventUtil.getInstance().toDeleteOrInactiveZooEvent(mating, realm);
        assertFalse(test.getActive());
        assertFalse(mating.getActive());
        assertEquals("Vazia", cow.getMatingSituation());
    }
}
