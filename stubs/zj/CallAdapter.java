// Stand-in for Retrofit's CallAdapter (renamed zj.CallAdapter): the response type it adapts and
// the wrapping of a call.
package zj;

import java.lang.reflect.Type;

public interface CallAdapter {

    Type getType();

    Object wrapCallback(Call call);
}
