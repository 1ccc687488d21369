// Stand-in for Apollo's ApolloInterceptorChain (renamed interceptor.InterceptorChain): passes a
// request on and gives the flow of its responses.
package interceptor;

import kotlinx.coroutines.flow.Flow;
import shared.OperationRequest;

public interface InterceptorChain {
    Flow<?> proceed(OperationRequest request);
}
