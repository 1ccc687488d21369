package gb;

import app.model.UserInfo;

/**
 * Who joins a lesson, as the join request sends it: the user's nickname ("sn") and phone number
 * ("spn"), each left null when the user has none.
 */
public class JoinInfo {

    public final String screenName;
    public final String spnName;

    public JoinInfo(UserInfo user) {
        this.screenName = user.nickname;
        this.spnName = user.phoneNum;
    }
}
