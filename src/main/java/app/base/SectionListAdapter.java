package app.base;

import static app.text.Utils.appendExceptionMessage;
import static app.strings.StringUtil.concat;
import static app.util.SomoimHelper.logError;
import static app.util.SomoimHelper.logException;

import android.view.View;
import android.view.ViewGroup;

import app.core.AppContext;
import app.state.HeaderViewHolder;
import app.state.SpacerViewHolder;

import com.dralevel.somoim.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each non-empty section becomes an optional title row followed by its items. An empty section
 * adds no rows, not even its title.
 */
public abstract class SectionListAdapter extends RecyclerView.Adapter {

    public SectionListAdapter() {
    }

    /** Loads once the list is attached, when the subclass's own fields are set (not from the constructor, before them). */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        init();
    }

    // ------------------------------------------------------------------------
    // Abstract方法
    // ------------------------------------------------------------------------

    /**
     * 分區數量
     */
    public abstract int getSectionCount();

    /**
     * 指定分區的資料筆數
     */
    public abstract int getSectionSize(int section);

    /**
     * 第 index 筆的 ViewType
     */
    public abstract int getItemViewType(int section, int index);

    /**
     * 根據 viewType 建立 ViewHolder
     * 回傳 null 時改用隱藏的空白 ViewHolder
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 將資料綁定到 ViewHolder
     */
    public abstract void bindItem(int section, int index, RecyclerView.ViewHolder holder);

    // ------------------------------------------------------------------------
    // 可選 Override
    // ------------------------------------------------------------------------

    /**
     * 標題 ViewType，預設為 -1
     */
    public int getSectionViewType() {
        // -1 matches the first case in createSectionHeader. Returning -2 selects the thick header
        // layout, and any other value must be built by createItemViewHolder.
        return -1;
    }

    /**
     * 標題文字
     * 回傳 null 表示此分區無標題
     */
    public String getSectionTitle(int section) {
        // When every section returns null, no title rows are counted and positions map straight to
        // item indexes.
        return null;
    }

    /**
     * 綁定標題
     * 預設以 String 設定 titleText
     */
    public void bindSectionTitle(int section, RecyclerView.ViewHolder holder, String title) {
        // The cast holds only for holders made by createSectionHeader. A subclass that builds its
        // own title holder must override this as well.
        HeaderViewHolder headerVH = (HeaderViewHolder)holder;
        headerVH.titleText.setText(title);
    }

    /**
     * 建立 viewType 為 -1 或 -2 的標題 ViewHolder
     * 其他 viewType 回傳 null
     */
    public HeaderViewHolder createSectionHeader(ViewGroup parent, int viewType) {
        // -1 and -2 are claimed here before createItemViewHolder is asked. Item view types must
        // therefore avoid both, and also -100, which getItemViewType(int) returns for positions it cannot resolve.
        switch (viewType) {
            case -1: {
                int size = HeaderViewHolder.ZERO_VALUE;
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_sectionheader);
                return new HeaderViewHolder(itemView);
            }
            case -2: {
                int size = HeaderViewHolder.ZERO_VALUE;
                View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_sectionheader_thick);
                return new HeaderViewHolder(itemView);
            }
        }
        return null;
    }

    /**
     * 初始資料載入（建構時與 refresh 時呼叫）
     */
    public void init(){
    }

    /**
     * 重載資料并通知更新
     */
    public final synchronized void refresh() {
        // Data is reloaded by init() before notifyDataSetChanged() is called.
        init();
        notifyDataSetChanged();
    }

    // ------------------------------------------------------------------------
    // getItemCount / getItemViewType / createViewHolder / bindViewHolder
    // ------------------------------------------------------------------------

    @Override
    public final int getItemCount() {
        // Example: sizes {2, 0, 3}, with titles on sections 0 and 2, give (1+2) + 0 + (1+3) = 7.
        // Any exception yields 0 rows.
        try {
            int totalCount = 0;
            int sectionCount = getSectionCount();
            for (int section = 0; section < sectionCount; section++) {
                int sectionSize = getSectionSize(section);
                if (sectionSize != 0) {
                    if (getSectionTitle(section) != null) {
                        // 標題項目
                        totalCount++;
                    }
                    totalCount += sectionSize;
                }
            }
            return totalCount;
        } catch (Exception e) {
            logException(e);
            return 0;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Position is consumed section by section. Example: sizes {2, 3}, both titled, position 4:
        // section 0 takes 3 rows, leaving 1, which is item 0 of section 1.
        try {
            int sectionCount = getSectionCount();
            for (int section = 0; section < sectionCount; section++) {
                int sectionSize = getSectionSize(section);
                if (sectionSize != 0) {
                    int titleCount;
                    int index;
                    if (getSectionTitle(section) != null) {
                        titleCount = 1;
                        index = position - 1;
                        if (position == 0) {
                            return getSectionViewType();
                        }
                    } else {
                        index = position;
                        titleCount = 0;
                    }
                    // For a titled section, position 0 has already returned above, so a
                    // non-negative position never reaches here with index -1.
                    if (index < sectionSize) {
                        return getItemViewType(section, index);
                    }
                    position -= (sectionSize + titleCount);
                }
            }
        } catch (Exception e) {
            // Out-of-range positions leave the loop and end at -100, like exceptions do. The
            // logged position is the offset remaining when the failure happened, not the one
            // passed in.
            appendExceptionMessage(e, concat("exception #", position, " = "));
        }
        // 錯誤類型
        return -100;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Returns before any lookup when holder.getItemViewType() is -100, the value getItemViewType(int) reports for a
            // position it cannot resolve.
            if (holder.getItemViewType() == -100) {
                return;
            }
            int sectionCount = getSectionCount();
            for (int section = 0; section < sectionCount; section++) {
                int sectionSize = getSectionSize(section);
                if (sectionSize != 0) {
                    // This walk must match getItemViewType(int) and getItemCount() step for step; otherwise a holder is bound
                    // with the data of a different row.
                    String sectionTitle = getSectionTitle(section);
                    int titleCount;
                    int index;
                    if (sectionTitle != null) {
                        titleCount = 1;
                        index = position - 1;
                        if (position == 0) {
                            // 標題項目
                            bindSectionTitle(section, holder, sectionTitle);
                            return;
                        }
                    } else {
                        index = position;
                        titleCount = 0;
                    }
                    if (index < sectionSize) {
                        // 內容項目
                        bindItem(section, index, holder);
                        return;
                    }
                    position -= (sectionSize + titleCount);
                }
            }
        } catch (Exception e) {
            appendExceptionMessage(e, concat("exception #", position, " = "));
        }
        // Reached for an out-of-range position or after an exception. The holder is left unbound.
        logError("error2 : position = " + position);
    }

    /**
     * 統一入口
     * - 先以 createSectionHeader 建立標題
     * - 否則由子類 createItemViewHolder 建立
     * - 皆未建立時回傳隱藏的空白 ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // A viewType accepted here never reaches createItemViewHolder.
            HeaderViewHolder headerVH = createSectionHeader(parent, viewType);
            if (headerVH != null){
                return headerVH;
            }
            // 子類建立
            RecyclerView.ViewHolder itemVH = createItemViewHolder(parent, viewType);
            if (itemVH != null){
                return itemVH;
            }
        } catch (Exception e) {
            logException(e);
        }
        // 不應發生
        int height = SpacerViewHolder.DEFAULT_SIZE;
        View spacerView = new View(AppContext.context);
        spacerView.setVisibility(View.GONE);
        return new SpacerViewHolder(spacerView);
    }

    // ------------------------------------------------------------------------
    // 工具方法
    // ------------------------------------------------------------------------

    /**
     * 將 (section, index) 轉為 flat position（計入標題項目）
     */
    public final int getFlatPosition(int targetSection, int targetIndex) {
        int position = 0;
        // Section 0 adds its own title row when it is non-empty and titled.
        if (targetSection == 0) {
            boolean hasTitle = getSectionSize(targetSection) > 0 &&
                    getSectionTitle(targetSection) != null;
            position = hasTitle ? 1 : 0;
        } else {
            // Each earlier section counts its items, plus one title row only when it is non-empty
            // and titled, as in getItemCount().
            for (int section = 0; section < targetSection; section++) {
                int sectionSize = getSectionSize(section);
                int titleCount = (sectionSize > 0 &&
                        getSectionTitle(section) != null) ? 1 : 0;
                position += (sectionSize + titleCount);
            }
            if (getSectionSize(targetSection) > 0 && getSectionTitle(targetSection) != null) {
                position++;
            }
        }
        return position + targetIndex;
    }

}
