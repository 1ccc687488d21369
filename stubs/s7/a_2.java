// Stand-in for smithy-kotlin's ExecutionContext as a serializer receives it (renamed s7.a_2).
package s7;

public class a_2 {
}
