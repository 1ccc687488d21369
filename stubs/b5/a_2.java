// Stand-in for the smithy-kotlin query-parameter block of an SSO request serializer (renamed
// b5.a_2): kind 6 adds GetRoleCredentials' role_name and account_id.
package b5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class a_2 implements Function1<Object, Unit> {

    private final int kind;

    private final Object request;

    public a_2(int kind, Object request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public Unit invoke(Object parameters) {
        if (kind == 6) {
            f4.a_2 roleRequest = (f4.a_2) request;
            w6.h_2 view = (w6.h_2) parameters;
            if (roleRequest.c != null) {
                view.p(roleRequest.c, "role_name");
            }
            if (roleRequest.b != null) {
                view.p(roleRequest.b, "account_id");
            }
        }
        return Unit.INSTANCE;
    }
}
