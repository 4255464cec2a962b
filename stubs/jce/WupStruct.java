// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

import java.io.Serializable;

/**
 * A message of the JCE (WUP) tag/type/value wire format: each field is written under its tag by
 * {@link #writeTo} and read back by {@link #readFrom}; {@link #display} prints it for logs.
 */
public abstract class WupStruct implements Serializable {
    public static final int JCE_MAX_STRING_LENGTH = 104857600;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    /** The struct encoded on its own (without a surrounding struct head). */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
