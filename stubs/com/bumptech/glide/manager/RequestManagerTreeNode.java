// Stand-in for Glide's RequestManagerTreeNode: gives the request managers below a fragment or
// activity in the tree.
package com.bumptech.glide.manager;

import com.bumptech.glide.RequestManager;

import java.util.Set;

public interface RequestManagerTreeNode {
    Set<RequestManager> getDescendants();
}
