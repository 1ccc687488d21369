// Stand-in for Firebase Crashlytics' FileStore (com.google.firebase.crashlytics.internal.persistence.FileStore):
// the directory that Crashlytics keeps its marker files in.
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public class FileStore {

    public final File directory;

    public FileStore(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }
}
