// Stand-in for a library style type (renamed common.StyleSpec) that a settings object holds; the
// library it comes from is not in this build.
package common;

public class StyleSpec {
}
