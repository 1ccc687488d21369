/*
 * Handles taps in the event member screen, with behaviour fixed by an action code set at
 * construction. Codes 0 and 1 read a list position from the view's tag and pick the member list
 * that matches the activity's memberListStatus. They then show a confirm dialog naming that
 * member, which hands the list code and member to EventMemberDialogListener2. Any other code reads
 * a member id from the tag, finds the matching member under membersLock and opens a profile. Each
 * path logs its exceptions and does not rethrow them.
 */
package app.handlers;

import android.view.View;

import app.model.GroupMember;
import app.model.UserProfile2;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventMemberActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventMemberClickListener2 implements View.OnClickListener {
    public final int action;
    public final FCEventMemberActivity activity;

    public EventMemberClickListener2(FCEventMemberActivity fCEventMemberActivity, int i) {
        this.action = i;
        this.activity = fCEventMemberActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        ArrayList arrayList;
        GroupMember groupMember;
        ArrayList arrayList2;
        GroupMember groupMember2;
        GroupMember groupMember3;
        int i4 = this.action;
        FCEventMemberActivity fCEventMemberActivity = this.activity;
        switch (i4) {
            case 0:
                try {
                    int intValue = ((Integer) view.getTag()).intValue();
                    // Statuses 2, 3, 4 and 5 map to lessonMembers, eventMembers, chatMembers and
                    // publicMembers with list codes 1 to 4. Any other status leaves the list null
                    // and the code -1.
                    int i5 = fCEventMemberActivity.memberListStatus;
                    int i6 = 2;
                    if (i5 == 2) {
                        arrayList2 = fCEventMemberActivity.lessonMembers;
                        i6 = 1;
                    } else {
                        i6 = -1;
                        arrayList2 = null;
                    }
                    if (i5 == 3) {
                        arrayList2 = fCEventMemberActivity.eventMembers;
                        i6 = 2;
                    }
                    if (i5 == 4) {
                        arrayList2 = fCEventMemberActivity.chatMembers;
                        i6 = 3;
                    }
                    if (i5 == 5) {
                        arrayList2 = fCEventMemberActivity.publicMembers;
                        i6 = 4;
                    }
                    // A position at or beyond the list size yields no member and no dialog; for
                    // example, position 5 in a five-member list is skipped.
                    if (arrayList2 == null || arrayList2.size() <= intValue || i6 < 0) {
                        groupMember = null;
                    } else {
                        groupMember = (GroupMember) arrayList2.get(intValue);
                    }
                    if (groupMember != null) {
                        try {
                            // The last argument, 0 here and 1 in the next case, tells
                            // EventMemberDialogListener2 which click path built it.
                            PurchaseHelper.showConfirmDialog(fCEventMemberActivity,
                                    groupMember.memberName
                                    + "\ub2d8\uc758 \ucc38\uc11d\uc744\n\uac15\uc81c\ub85c \ucde8\uc18c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
                                    new EventMemberDialogListener2(fCEventMemberActivity, i6, groupMember, 0));
                        } catch (Exception e4) {
                            SomoimHelper.logException(e4);
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                try {
                    int intValue2 = ((Integer) view.getTag()).intValue();
                    // Same mapping as action 0, except that manage-members mode blocks every
                    // status, so no dialog appears while it is on.
                    if (fCEventMemberActivity.isManageMembersMode || fCEventMemberActivity.memberListStatus != 2) {
                        i = -1;
                        arrayList = null;
                    } else {
                        arrayList = fCEventMemberActivity.lessonMembers;
                        i = 1;
                    }
                    if (!fCEventMemberActivity.isManageMembersMode && fCEventMemberActivity.memberListStatus == 3) {
                        arrayList = fCEventMemberActivity.eventMembers;
                        i = 2;
                    }
                    if (!fCEventMemberActivity.isManageMembersMode && fCEventMemberActivity.memberListStatus == 4) {
                        arrayList = fCEventMemberActivity.chatMembers;
                        i = 3;
                    }
                    if (!fCEventMemberActivity.isManageMembersMode && fCEventMemberActivity.memberListStatus == 5) {
                        arrayList = fCEventMemberActivity.publicMembers;
                        i = 4;
                    }
                    // An unmatched status keeps the code at -1 and the list null, and either one
                    // suppresses the dialog.
                    if (arrayList == null || arrayList.size() <= intValue2 || i < 0) {
                        groupMember2 = null;
                    } else {
                        groupMember2 = (GroupMember) arrayList.get(intValue2);
                    }
                    if (groupMember2 != null) {
                        try {
                            PurchaseHelper.showConfirmDialog(fCEventMemberActivity,
                                    groupMember2.memberName
                                    + "\ub2d8\uc758 \ucc38\uc11d\uc744\n\uac15\uc81c\ub85c \ucde8\uc18c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
                                    new EventMemberDialogListener2(fCEventMemberActivity, i, groupMember2, 1));
                        } catch (Exception e5) {
                            SomoimHelper.logException(e5);
                        }
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            default:
                try {
                    String str = (String) view.getTag();
                    ArrayList arrayList3 = fCEventMemberActivity.members;
                    GroupMember groupMember4 = null;
                    // Without a member list or an id, groupMember4 stays null, and a profile is
                    // still opened from the id alone.
                    if (arrayList3 != null && str != null) {
                        // The scan holds membersLock, so code that changes members under the same
                        // lock cannot modify the list mid-iteration.
                        synchronized (fCEventMemberActivity.membersLock) {
                            Iterator it = fCEventMemberActivity.members.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    groupMember3 = (GroupMember) it.next();
                                    // The first member whose memberId equals the tag wins, and
                                    // later duplicates are never reached.
                                    if (TextHelper.safeEquals(groupMember3.memberId, str)) {
                                        break;
                                    }
                                } else {
                                    groupMember3 = null;
                                    break;
                                }
                            }
                            groupMember4 = groupMember3;
                        }
                    }
                    UserProfile2 userProfile2 = new UserProfile2(groupMember4);
                    // fcid is set from the tag after construction, so the profile carries the
                    // tapped id even when no member matched.
                    userProfile2.fcid = str;
                    FCEventMemberActivity.openProfile(fCEventMemberActivity, userProfile2, groupMember4);
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
        }
    }
}
