// Stand-in for Glide's RequestManagerRetriever.RequestManagerFactory (renamed
// glidemanager.ManagerFactory): builds the request manager for one lifecycle.
package glidemanager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public interface ManagerFactory {
    RequestManager create(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context);
}
