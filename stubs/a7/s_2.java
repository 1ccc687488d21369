// Stand-in for smithy-kotlin's HttpBody.Empty (renamed a7.s_2): a request body with no content.
package a7;

public class s_2 {
}
