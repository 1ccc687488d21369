// Stand-in for the library receiver target of app.dialog.BroadcastDispatcher kind 0 (renamed
// app.dialog.PhotoFolderHolder; the library is not identified and no app code builds one):
// refreshFolders runs once per broadcast received and counts them.
package app.dialog;

public class PhotoFolderHolder {
    public int refreshCount;

    public void refreshFolders() {
        refreshCount++;
    }
}
