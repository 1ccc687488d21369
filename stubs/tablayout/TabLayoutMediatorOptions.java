// Stand-in for a renamed Material TabLayout option interface (tablayout.TabLayoutMediatorOptions)
// that app.common.CognitoRequestSerializer implements without any member of it being called.
package tablayout;

public interface TabLayoutMediatorOptions {
}
