// Stand-in for the smithy-kotlin query-parameter block of an SSO request serializer (renamed
// b5.a_2): kind 6 adds GetRoleCredentials' role_name and account_id.
package b5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import aws.sdk.kotlin.runtime.auth.credentials.internal.sso.model.GetRoleCredentialsRequest;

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
            GetRoleCredentialsRequest roleRequest = (GetRoleCredentialsRequest) request;
            w6.h_2 view = (w6.h_2) parameters;
            if (roleRequest.getRoleName() != null) {
                view.p(roleRequest.getRoleName(), "role_name");
            }
            if (roleRequest.getAccountId() != null) {
                view.p(roleRequest.getAccountId(), "account_id");
            }
        }
        return Unit.INSTANCE;
    }
}
