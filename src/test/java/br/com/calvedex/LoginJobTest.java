package br.com.calvedex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import br.com.calvedex.modelRealm.BreedRealm;
import br.com.calvedex.modelRealm.UserRealm;
import io.realm.Realm;

public class LoginJobTest extends AppTestBase {

    @Test
    public void seedUserLogsInAndReachesMainScreen() {
        loggedInAndSynced();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(SEED_EMAIL, realm.where(UserRealm.class).findFirst().getEmail());
        assertEquals(server.store("taxonomias/mobile").size(), realm.where(BreedRealm.class).count());
        realm.close();
    }
}
