/*
 * Holds one poll: who wrote it, its name and type, its end date and time, and its items, filled
 * from JSON and written to a Parcel. The end day is a six-digit yymmdd int and the end time a
 * four-digit hhmm int. getDateText, getEndTimeText, getSummary, isClosed and getRemainingTime
 * build display text and the open/closed state from them through SomoimUtil. Item names and voter
 * counts are packed strings split on ";" and ":", and entries at the same position belong to the
 * same item.
 */
package app.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import app.check.MiscUtils;
import app.util.ColorPalette;
import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;
import app.util.TextHelper;
import app.json.JsonReader;
import app.text.StringFormatter;

public final class Poll extends MiscUtils implements Parcelable, Cloneable {

	public String groupId; // 그룹 id

	public long writeTime; // 작성시간
	public String writerId; // 작성자 회원 id

	public String voteName;
    public int voteType;
	public int voteEndDay; // 투표 종료일
	public int voteEndTime; // 투표 종료시간
	public int itemsCount; // 항목수
	public String itemNames; // 항목명, ";" 로 구분
	public String itemVotersCounts; // 각 항목의 투표자 수, ":" 로 구분
	public String itemImgNums; // 항목별 이미지 번호
	public int selectableCount; // 선택가능갯수
	public String useAnon; //투표익명여부
	public String allowPlusItem; //항목추가허용여부
	public int totalVotersCount; //총투표자인원수

	/**
	 * Starting values for a new poll: type 1, one selectable item, not anonymous. End day and time
	 * are 0 and must be set before the date helpers give meaningful text.
	 */
	public static Poll createDefault() {
        Poll poll = new Poll();
        poll.voteType = 1;
        poll.voteEndDay = 0;
        poll.voteEndTime = 0;
		poll.selectableCount = 1;
		poll.useAnon = "N";
		return poll;
	}

	/**
	 * Joins date, end time and a closed/upcoming suffix chosen by isClosed, so the suffix depends
	 * on the current clock.
	 */
	public String getSummary() {
		return getDateText() + " " + getEndTimeText() + (isClosed() ? "됨" : "예정");
	}

	/**
	 * Splits the yymmdd int by division: 240315 gives yy 24, MM 3, dd 15, formatted as "24.3.15
	 * (weekday)". %d drops leading zeros.
	 */
	public String getDateText() {
		int hms = voteEndDay;
		int yy = hms / 10000;
		int MM = (hms%10000) / 100;
		int dd = (hms%100);
		String ko = SomoimUtil.getKoreanWeekdayOf(hms);
		return String.format("%d.%d.%d (%s)", yy, MM, dd, ko);
	}

    /**
     * Splits hhmm by division, so 1830 passes hour 18 and minute 30 to formatAmPm.
     */
    public String getEndTimeText() {
        int hms = voteEndTime;
        return SomoimUtil.formatAmPm(hms/100, hms%100) + " 종료";
    }

	/**
	 * Splits itemNames again on every call. An index past the end returns null, but i must not be
	 * negative, since -1 passes the size check and makes get throw.
	 */
	public String getItemName(int i) {
		ArrayList<String> arrayList = splitItemNames();
		return arrayList.size() > i ? arrayList.get(i) : null;
	}

	/**
	 * A blank string gives an empty list. String.split drops trailing empty pieces, so "a;b;"
	 * gives [a, b], while "a;;b" keeps an empty middle entry.
	 */
	public ArrayList<String> splitItemNames() {
		if (TextHelper.isBlank(this.itemNames)) {
			return new ArrayList<String>();
		} else {
			String[] mainArr = this.itemNames.split(";");
			return new ArrayList<String>(Arrays.asList(mainArr));
		}
	}

	/**
	 * Splits on ":" and parses the entry at i, so "3:0:5" with i = 2 returns 5. A blank string, an
	 * index past the end or a non-numeric entry returns 0, and parse errors are logged.
	 */
	public int getItemVoterCount(int i) {
		try {
			ArrayList<String> arrayList;
			if (TextHelper.isBlank(this.itemVotersCounts)) 	{
				arrayList = new ArrayList<String>();
			}	else	{
				String[] mainArr = this.itemVotersCounts.split(":");
				arrayList = new ArrayList<String>(Arrays.asList(mainArr));
			}
			if (arrayList.size() > i) {
				return Integer.parseInt(arrayList.get(i));
			}
		} catch (Exception error) {
			FCLog.exLog(error);
		}
		return 0;
	}

	/**
	 * A missing or JSON-null key keeps the current value. An uncoercible number throws
	 * JSONException and leaves earlier fields set.
	 */
	public void fromJson(JSONObject jo, ContentValues cv) throws JSONException {
		if (!jo.isNull("gid")) {
			this.groupId = jo.getString("gid");
		}
		if (!jo.isNull("w_t")) {
			this.writeTime = jo.getLong("w_t");
		}
		if (!jo.isNull("wid")) {
			this.writerId = jo.getString("wid");
		}
		if (!jo.isNull("vn")) {
			this.voteName = jo.getString("vn");
		}
		if (!jo.isNull("typ")) {
			this.voteType = jo.getInt("typ");
		}
		if (!jo.isNull("end_d")) {
			this.voteEndDay = jo.getInt("end_d");
		}
		if (!jo.isNull("end_t")) {
			this.voteEndTime = jo.getInt("end_t");
		}
		if (!jo.isNull("ics")) {
			this.itemsCount = jo.getInt("ics");
		}
		if (!jo.isNull("ins")) {
			this.itemNames = jo.getString("ins");
		}
		if (!jo.isNull("ivcs")) {
			this.itemVotersCounts = jo.getString("ivcs");
		}
		if (!jo.isNull("iins")) {
			this.itemImgNums = jo.getString("iins");
		}
		if (!jo.isNull("sc")) {
			this.selectableCount = jo.getInt("sc");
		}
		if (!jo.isNull("anon")) {
			this.useAnon = jo.getString("anon");
		}
		if (!jo.isNull("apit")) {
			this.allowPlusItem = jo.getString("apit");
		}
		if (!jo.isNull("tvc")) {
			this.totalVotersCount = jo.getInt("tvc");
		}
	}

	/**
	 * Builds an end time from the yymmdd day and the hhmm time, subtracting 1 from the month for
	 * the zero-based month argument, then compares it in the same int form as nowTimeInt. The poll
	 * counts as closed only when its end is strictly earlier than now.
	 */
	public boolean isClosed() {
		long endTime = SomoimUtil.millisToTimeInt(SomoimUtil.makeTimeMillis(
			SomoimUtil.yymmddToYear(this.voteEndDay),
			SomoimUtil.yymmddToMonth(this.voteEndDay)-1,
			SomoimUtil.getLastTwoDigits(this.voteEndDay),
			SomoimUtil.yymmddToYearMonth(this.voteEndTime),
			SomoimUtil.yymmddToDay(this.voteEndTime), 0));
		return endTime < SomoimUtil.nowTimeInt();
	}

	/**
	 * The creator must read the fifteen values in the order writeToParcel writes them.
	 */
	public static final Creator<Poll> CREATOR = new ParcelCreator2(3);

	/**
	 * A null source does nothing. Otherwise every field is assigned, and the String references are
	 * shared with the source.
	 */
	public void copyFrom(Poll src) {
		if (src == null)
			return;
		this.groupId = src.groupId;
		this.writeTime = src.writeTime;
		this.writerId = src.writerId;
		this.voteName = src.voteName;
		this.voteType = src.voteType;
		this.voteEndDay = src.voteEndDay;
		this.voteEndTime = src.voteEndTime;
		this.itemsCount = src.itemsCount;
		this.itemNames = src.itemNames;
		this.itemVotersCounts = src.itemVotersCounts;
		this.itemImgNums = src.itemImgNums;
		this.selectableCount = src.selectableCount;
		this.useAnon = src.useAnon;
		this.allowPlusItem = src.allowPlusItem;
		this.totalVotersCount = src.totalVotersCount;
	}

	// 남은 시간 구하기: 하루 미만이면 남은 시간, 하루 남으면 n일 남음, 그 이상은 종료 일시 표시
	public String getRemainingTime(int nextEndDate, int nextEndTime, TextView remainTimeTxt) {
		// differDate of 0 or below, including an end date already past, goes to the hours branch,
		// and the hour difference there can be negative. Only the two-or-more-days branch uses
		// this poll's own end fields through getSummary; the other branches use the arguments.
		// Because it sets the TextView color, it must run on the UI thread.
		int differDate = SomoimUtil.daysUntilYymmdd(nextEndDate);
		int differDateLeft = differDate;
		int currentHours = SomoimUtil.yymmddToYearMonth(SomoimUtil.getCurrentHhmm());
		if (differDateLeft <1)
		{
			int endHours = SomoimUtil.yymmddToYearMonth(nextEndTime);
			remainTimeTxt.setTextColor(ColorPalette.colorCoral);
			// Only whole hours are compared: if endHours is 22 and currentHours is 19, this
			// returns "3시간 남음".
			return endHours - currentHours + "시간 남음";
		}	else	{
			if (differDateLeft == 1)
			{
				remainTimeTxt.setTextColor(ColorPalette.colorGray);
				return differDate + "일 남음";
			}	else	{
				remainTimeTxt.setTextColor(ColorPalette.colorGray);
				return getSummary();
			}
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return (Poll) super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.groupId);
		dest.writeLong(this.writeTime);
		dest.writeString(this.writerId);
		dest.writeString(this.voteName);
		dest.writeInt(this.voteType);
		dest.writeInt(this.voteEndDay);
		dest.writeInt(this.voteEndTime);
		dest.writeInt(this.itemsCount);
		dest.writeString(this.itemNames);
		dest.writeString(this.itemVotersCounts);
		dest.writeString(this.itemImgNums);
		dest.writeInt(this.selectableCount);
		dest.writeString(this.useAnon);
		dest.writeString(this.allowPlusItem);
		dest.writeInt(this.totalVotersCount);
	}

	@Override
	public String toString() {
		String s = "(voteName: " + voteName;
        s = StringFormatter.join(s, ", voteEndDay: ").append(voteEndDay).toString();
        s = StringFormatter.join(s, ", voteEndTime: ").append(voteEndTime).toString();
        s = StringFormatter.join(s, ", itemsCount: ").append(itemsCount).toString();
        s = StringFormatter.join(s, ", itemNames: ").append(itemNames).toString();
        s = StringFormatter.join(s, ", itemVotersCounts: ").append(itemVotersCounts).toString();
        s = StringFormatter.join(s, ", itemImgNums: ").append(itemImgNums).toString();
        s = StringFormatter.join(s, ", selectableCount: ").append(selectableCount).toString();
        s = StringFormatter.join(s, ", useAnon: ").append(useAnon).toString();
        s = StringFormatter.join(s, ", allowPlusItem: ").append(allowPlusItem).toString();
        s = StringFormatter.join(s, ", totalVotersCount: ").append(totalVotersCount).toString();
        s = StringFormatter.join(s, ", groupId: ").append(groupId).toString();
        s = StringFormatter.join(s, ", writeTime: ").append(writeTime).toString();
        s = StringFormatter.join(s, ", writerId: ").append(writerId).toString();
        s += ")";
        return s;
    }

	@Override
	public void readJsonField(JsonReader reader, String name) {
		try {
			if (name.equals("gid")) {
				this.groupId = reader.readString();
			} else if (name.equals("w_t")) {
				this.writeTime =  reader.readLong();
			} else if (name.equals("wid")) {
				this.writerId = reader.readString();
			} else if (name.equals("vn")) {
				this.voteName = reader.readString();
			} else if (name.equals("typ")) {
                this.voteType = reader.readInt();
			} else if (name.equals("end_d")) {
                this.voteEndDay = reader.readInt();
			} else if (name.equals("end_t")) {
                this.voteEndTime = reader.readInt();
			} else if (name.equals("ics")) {
                this.itemsCount = reader.readInt();
			} else if (name.equals("ins")) {
				this.itemNames = reader.readString();
			} else if (name.equals("ivcs")) {
				this.itemVotersCounts = reader.readString();
			} else if (name.equals("iins")) {
				this.itemImgNums = reader.readString();
			} else if (name.equals("sc")) {
                this.selectableCount = reader.readInt();
			} else if (name.equals("anon")) {
				this.useAnon = reader.readString();
			} else if (name.equals("apit")) {
				this.allowPlusItem = reader.readString();
			} else if (name.equals("tvc")) {
				this.totalVotersCount = reader.readInt();
            }
		} catch (Exception error) {
			FCLog.exLog(error);
		}
	}

}
