// Stand-in for Material's TabLayoutMediator.TabConfigurationStrategy under a second renamed name
// (tablayout.TabLayoutMediatorOptions), which app.common.CognitoRequestSerializer implements; the
// other name is le.l_2, whose onConfigureTab it carries.
package tablayout;

public interface TabLayoutMediatorOptions extends le.l_2 {
}
