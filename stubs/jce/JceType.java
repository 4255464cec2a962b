// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

/** The value types of a JCE field head (the low four bits of the head byte). */
public final class JceType {
    public static final int BYTE = 0;
    public static final int SHORT = 1;
    public static final int INT = 2;
    public static final int LONG = 3;
    public static final int FLOAT = 4;
    public static final int DOUBLE = 5;
    public static final int STRING1 = 6;
    public static final int STRING4 = 7;
    public static final int MAP = 8;
    public static final int LIST = 9;
    public static final int STRUCT_BEGIN = 10;
    public static final int STRUCT_END = 11;
    public static final int ZERO_TAG = 12;
    public static final int SIMPLE_LIST = 13;

    private JceType() {
    }
}
