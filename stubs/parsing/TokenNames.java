// Stand-in for kotlinx.serialization's JSON token classes and their descriptions in error
// messages, under the renamed name parsing.TokenNames.
package parsing;

public final class TokenNames {

    public static final byte OTHER = 0;
    public static final byte STRING = 1;
    public static final byte STRING_ESCAPE = 2;
    public static final byte WHITESPACE = 3;
    public static final byte COMMA = 4;
    public static final byte COLON = 5;
    public static final byte BEGIN_OBJECT = 6;
    public static final byte END_OBJECT = 7;
    public static final byte BEGIN_LIST = 8;
    public static final byte END_LIST = 9;
    public static final byte EOF = 10;
    public static final byte INVALID = 127;

    private TokenNames() {
    }

    public static String describe(byte token) {
        switch (token) {
            case STRING:
                return "quotation mark '\"'";
            case STRING_ESCAPE:
                return "string escape sequence '\\'";
            case COMMA:
                return "comma ','";
            case COLON:
                return "colon ':'";
            case BEGIN_OBJECT:
                return "start of the object '{'";
            case END_OBJECT:
                return "end of the object '}'";
            case BEGIN_LIST:
                return "start of the array '['";
            case END_LIST:
                return "end of the array ']'";
            case EOF:
                return "end of the input";
            case INVALID:
                return "invalid token";
            default:
                return "valid token";
        }
    }
}
