// Stand-in for the AWS SSO GetRoleCredentialsRequest (renamed f4.a_2): access token (a), account
// id (b) and role name (c).
package f4;

public class a_2 {

    public final String a;

    public final String b;

    public final String c;

    public a_2(String accessToken, String accountId, String roleName) {
        this.a = accessToken;
        this.b = accountId;
        this.c = roleName;
    }
}
