/*
 * Binds the views of a calendar-style header row in a RecyclerView list. A static helper fills up
 * to twenty interest buttons from a list of Interest objects. The instance methods collect seven
 * day slots and label them with the coming seven days. initDayHolders must run before
 * updateDayLabels, because updateDayLabels walks the arrayList that initDayHolders builds;
 * otherwise the resulting exception is only logged. setupRecyclerView separately binds the
 * horizontal list and gives it one-page-at-a-time snapping. Views are looked up by id inside
 * itemView or the passed view, so a missing layout id makes the following child lookup throw.
 */
package app.state;

import android.widget.ImageView;
import app.ui.ViewHelper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dralevel.somoim.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;
import app.model.Interest;
import app.util.StringFormatter;
import androidx.recyclerview.widget.PagerSnapHelper;

public class CalendarHeaderHolder extends BaseArticleViewHolder
{
    public ImageView categoryImage;
    public TextView categoryText;
    public TextView commentText;
    public View divider;
    public View headerView;
    public View pictureContainerLayout;
    public TextView pictureNumText;
    public ViewHelper slot1;
    public ViewHelper slot2;
    public ViewHelper slot3;
    public ViewHelper slot4;
    public ViewHelper slot5;
    public View textE;

    public ViewHelper leftSlot;
    public ViewHelper rightSlot;

    public CalendarHeaderHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * Left empty; the day slots and the horizontal list are bound by initDayHolders and
     * setupRecyclerView instead.
     */
    @Override
    public void initViews()
    {
    }

    public ViewHelper viewHelper0, viewHelper1, viewHelper2, viewHelper3, viewHelper4;
    public ViewPager2 viewPager;
    public RecyclerView recyclerView;
    public TabLayout tabLayout;
    public View footerView;


    /**
     * Wires the twenty slots layout0 through layout19 of view, each with its button as title, and
     * binds interest i of arrayList to slot i. addHolder receives the list and the filled holder,
     * and the holder it returns is the one the next lines fill; the last holder is added directly.
     * Returns the twenty holders in slot order. arrayList must not be null, and interests past the
     * twentieth get no slot.
     */
    public static ArrayList bindInterestItems(View view, ArrayList arrayList, View.OnClickListener onClickListener)
    {
        ArrayList list = new ArrayList();
        ViewHelper vh = new ViewHelper(0);
        vh.headerView = view.findViewById(R.id.layout0);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout1);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout2);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout3);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout4);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout5);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout6);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout7);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout8);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout9);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout10);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout11);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout12);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout13);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout14);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout15);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout16);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout17);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout18);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        vh = StringFormatter.addHolder(list, vh);
        vh.headerView = view.findViewById(R.id.layout19);
        vh.titleText = vh.headerView.findViewById(R.id.button);
        list.add(vh);
        view.setBackgroundColor(0xffffFFFF);
        // Show one slot per interest; slots beyond the interest count stay hidden
        for ( int i = 0, i2 = 0, n = list.size(); i < n; i++ )
        {
            vh = (ViewHelper)list.get(i);
            vh.headerView.setVisibility(View.GONE);
            // i2 advances together with i, so it always equals the slot index; with three
            // interests, slots 0 to 2 show and slots 3 to 19 stay GONE.
            if ( arrayList.size() > i2 )
            {
                Interest o = (Interest)arrayList.get(i2);
                vh.headerView.setVisibility(View.VISIBLE);
                vh.titleText.setText(o.name);
                vh.titleText.setOnClickListener(onClickListener);
                // The interest id goes in the tag, so the one listener shared by all buttons can
                // read from getTag which interest was tapped.
                vh.titleText.setTag(o.id);
            }
            i2++;
        }
        return list;
    }

    /**
     * Day slot holders built by initDayHolders; updateDayLabels shows in slot i the day i days
     * after today.
     */
    public ArrayList<ViewHelper> arrayList;

    /**
     * Labels each day slot. The title is the two-digit day of month and the subtitle is the
     * weekday, or "오늘" for the slot matching getTodayYymmdd. The slot's headerView tag is set to
     * addDaysYymmdd(i). Everything runs inside one try, so an exception, including a null
     * arrayList before initDayHolders, is logged and leaves the later slots unlabeled.
     */
    public final void updateDayLabels()
    {
        try
        {
            itemView.setBackgroundColor(0xffffFFFF);
            for ( int i = 0, n = arrayList.size(); i < n; i++ )
            {
                ViewHelper view1 = arrayList.get(i);
                // A fresh calendar is taken on each pass and moved i days forward. Calendar.add
                // rolls the month and year, so adding 3 days to the 30th of a 31-day month lands
                // on the 2nd of the next month.
                Calendar calendar = SomoimUtil.getKstCalendar();
                calendar.add(Calendar.DATE, i);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DATE);
                // DAY_OF_WEEK is read from a new calendar built from only the year, month and day
                // taken above.
                GregorianCalendar calendar2 = new GregorianCalendar(year, month, date);
                calendar2.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
                int dayOfWeek = calendar2.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is an unused
                // placeholder and the following entries are weekday names starting with Sunday.
                String[] sa = {"", "일", "월", "화", "수", "목", "금", "토"};
                String dayOfWeekString = sa[dayOfWeek];
                view1.titleText.setText(SomoimUtil.padTwoDigits(date));
                // MONTH is zero-based, so 1 is added. The result packs year, month and day as
                // YYYYMMDD digits, so month index 0 and day 5 give a value ending in 0105, which
                // is compared with getTodayYymmdd.
                int yymmdd = year * 10000 + (month + 1) * 100 + date;
                TextView view2 = view1.subtitleText;
                if ( yymmdd == SomoimUtil.getTodayYymmdd() )
                {
                    view2.setText("오늘");
                }
                else
                {
                    view2.setText(dayOfWeekString);
                }
                int offset = i;
                view1.headerView.setTag(SomoimUtil.addDaysYymmdd(offset));
            }
        }
        catch ( Exception e )
        {
            FCLog.exLog(e);
        }
    }

    /**
     * Finds the horizontal list and, when it is present, attaches a PagerSnapHelper so a fling
     * settles on one item at a time. ViewHelper.setupRecycler is then called even if the lookup
     * returned null.
     */
    public final void setupRecyclerView()
    {
        recyclerView = (RecyclerView)itemView.findViewById(R.id.horizontal_recyclerview);
        if ( recyclerView != null )
        {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        ViewHelper.setupRecycler(recyclerView);
    }

    /**
     * Builds the seven day slots layout1 through layout7, each with a title from text and a
     * subtitle from text2. They are built in the order updateDayLabels labels them, so slot 0 is
     * today. Uses the same addHolder chaining as bindInterestItems. Calling it again replaces
     * arrayList with new holders.
     */
    public final void initDayHolders()
    {
        arrayList = new ArrayList();
        ViewHelper vh = new ViewHelper(0);
        vh.headerView = itemView.findViewById(R.id.layout1);
        vh.titleText = vh.headerView.findViewById(R.id.text);
        vh.subtitleText = vh.headerView.findViewById(R.id.text2);
        vh = StringFormatter.addHolder(arrayList, vh);
        vh.headerView = itemView.findViewById(R.id.layout2);
        vh.titleText = vh.headerView.findViewById(R.id.text);
        vh.subtitleText = vh.headerView.findViewById(R.id.text2);
        vh = StringFormatter.addHolder(arrayList, vh);
        vh.headerView = itemView.findViewById(R.id.layout3);
        vh.titleText = vh.headerView.findViewById(R.id.text);
        vh.subtitleText = vh.headerView.findViewById(R.id.text2);
        vh = StringFormatter.addHolder(arrayList, vh);
        vh.headerView = itemView.findViewById(R.id.layout4);
        vh.titleText = vh.headerView.findViewById(R.id.text);
        vh.subtitleText = vh.headerView.findViewById(R.id.text2);
        vh = StringFormatter.addHolder(arrayList, vh);
        vh.headerView = itemView.findViewById(R.id.layout5);
        vh.titleText = vh.headerView.findViewById(R.id.text);
        vh.subtitleText = vh.headerView.findViewById(R.id.text2);
        vh = StringFormatter.addHolder(arrayList, vh);
        vh.headerView = itemView.findViewById(R.id.layout6);
        vh.titleText = vh.headerView.findViewById(R.id.text);
        vh.subtitleText = vh.headerView.findViewById(R.id.text2);
        vh = StringFormatter.addHolder(arrayList, vh);
        vh.headerView = itemView.findViewById(R.id.layout7);
        vh.titleText = vh.headerView.findViewById(R.id.text);
        vh.subtitleText = vh.headerView.findViewById(R.id.text2);
        arrayList.add(vh);
    }
}
