// Stand-in for Retrofit's Converter (renamed zj.Converter): turns a response body into a value.
package zj;

public interface Converter {

    Object readFromBody(Object body) throws java.io.IOException;
}
