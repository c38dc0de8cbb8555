// Stand-in for io.realm.RealmConfiguration of Realm Java: the file is default.realm in the files
// directory of the context given to Realm.init.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private final File file;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.directory, "default.realm");
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public static class Builder {
        private final File directory;

        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = Realm.applicationContext.getFilesDir();
        }

        /** Accepted and not needed: the store reads its files by field name, whatever the version. */
        public Builder schemaVersion(long schemaVersion) {
            // The version is ignored here; Realm Java records it and runs the migration when an
            // existing file has an older version.
            return this;
        }

        /** Accepted and never called, for the same reason. */
        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
