/*
 * Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (AndroidX ViewPager2): each page
 * is a fragment from createFragment, added through the host's FragmentManager into its page's
 * container once the page is shown, and removed when the page is let go.
 */
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {

    final FragmentManager mFragmentManager;
    /** The fragments made for item ids, kept while their pages are in use. */
    final HashMap<Long, Fragment> mFragments = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager());
    }

    public FragmentStateAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private FragmentStateAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        super.setHasStableIds(true);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        if (holder.mBoundItemId != RecyclerView.NO_ID && holder.mBoundItemId != itemId) {
            removeFragment(holder.mBoundItemId);
        }
        holder.mBoundItemId = itemId;
        if (!mFragments.containsKey(itemId)) {
            mFragments.put(itemId, createFragment(position));
        }
        if (holder.itemView.isAttachedToWindow()) {
            placeFragmentInViewHolder(holder);
        }
    }

    @Override
    public final void onViewAttachedToWindow(FragmentViewHolder holder) {
        placeFragmentInViewHolder(holder);
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        if (holder.mBoundItemId != RecyclerView.NO_ID) {
            removeFragment(holder.mBoundItemId);
            holder.mBoundItemId = RecyclerView.NO_ID;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException(
                "Stable Ids are required for the adapter to function properly, and the adapter takes care of setting the flag.");
    }

    /** Adds the holder's fragment into its container, or moves the fragment's view there. */
    void placeFragmentInViewHolder(FragmentViewHolder holder) {
        Fragment fragment = mFragments.get(holder.mBoundItemId);
        // When the manager's state is saved, the library waits and places the fragment once the
        // host resumes; here nothing is placed until the page is bound or attached again.
        if (fragment == null || mFragmentManager.isStateSaved()) {
            return;
        }
        FrameLayout container = holder.getContainer();
        if (!fragment.isAdded()) {
            if (container.getParent() == null || !container.isAttachedToWindow()) {
                return;
            }
            mFragmentManager.beginTransaction()
                    .add(container.getId(), fragment, "f" + holder.mBoundItemId)
                    .commitNow();
            return;
        }
        View view = fragment.getView();
        if (view != null && view.getParent() != container) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
        }
    }

    private void removeFragment(long itemId) {
        // The library saves the fragment's state when it removes it and gives that state back when
        // the page is made again; here the fragment is dropped, so createFragment makes a fresh
        // one.
        Fragment fragment = mFragments.remove(itemId);
        if (fragment != null && fragment.isAdded() && !mFragmentManager.isStateSaved()) {
            mFragmentManager.beginTransaction().remove(fragment).commitNow();
        }
    }
}
