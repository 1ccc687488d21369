// Stand-in for smithy-kotlin's interceptor/params object as ConfigProvider binds it (renamed
// requests.Params): carries the value it was bound with.
package requests;

public class Params {
    public Object value;
}
