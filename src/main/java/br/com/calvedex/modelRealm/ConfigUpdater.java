/*
 * Builds a Config sync model from the ConfigRealm record held by the Updater base class. It copies
 * credentials, device and environment details, remote update value, registration timestamp and the
 * general last-download date.
 */
package br.com.calvedex.modelRealm;

import br.com.calvedex.model.core.Persistent;
import br.com.calvedex.model.core.Updater;
import br.com.calvedex.model.sync.Config;

public class ConfigUpdater extends Updater {

    public ConfigUpdater(Object object) {
        super(object);
    }

    @Override
    public Persistent getUpdateValues() {
        Object realmObj = getObject();
        Config newObj = null;
        // Any other type, or no object, leaves newObj null, and null is returned.
        if (realmObj instanceof ConfigRealm) {
            newObj = new Config();
            ConfigRealm config = (ConfigRealm) realmObj;
            newObj.setAppKey(config.getAppKey());
            newObj.setAppSecret(config.getAppSecret());
            newObj.setDeviceInfo(config.getDeviceInfo());
            newObj.setEnvironmentInfo(config.getEnvironmentInfo());
            newObj.setEnvironmentVersion(config.getEnvironmentVersion());
            newObj.setDateOfLastDownload(config.getDateOfLastDownload());
            newObj.setRemoteUpdate(config.getRemoteUpdate());
            // Neither oid nor any of the per-kind dateOfLast...Download fields is carried over.
            // Only the fields above reach Config.
            newObj.setRegistredTimestamp(config.getRegistredTimestamp());
        }
        return newObj;
    }
}
