// Stand-in for Firebase Crashlytics' FileStore (renamed tf.MarkerFiles): the directory that
// Crashlytics keeps its marker files in.
package tf;

import java.io.File;

public class MarkerFiles {

    public final File directory;

    public MarkerFiles(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }
}
