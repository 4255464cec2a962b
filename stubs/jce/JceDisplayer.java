// Stand-in for Tencent's JCE/WUP codec (the tag/type/value wire format of its TAF services), which no registry
// serves: the encoder and decoder that the vendored login SDK and its messages call, written from those callers.
package jce;

import java.util.Collection;
import java.util.Map;

/**
 * Prints JCE struct fields for logs, one "name: value" line each, indented one tab per nesting
 * level; nested structs print their own fields one level deeper.
 */
public final class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void prefix(String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
    }

    public JceDisplayer displayByte(byte value, String name) {
        prefix(name);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer displayInt(int value, String name) {
        prefix(name);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer displayLong(long value, String name) {
        prefix(name);
        sb.append(value).append('\n');
        return this;
    }

    public JceDisplayer displayString(String value, String name) {
        prefix(name);
        sb.append(value == null ? "null" : value).append('\n');
        return this;
    }

    public JceDisplayer displayBytes(String name, byte[] value) {
        prefix(name);
        if (value == null) {
            sb.append("null\n");
        } else {
            sb.append(value.length).append(", ");
            for (byte b : value) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            sb.append('\n');
        }
        return this;
    }

    public JceDisplayer displayList(Collection<?> value, String name) {
        prefix(name);
        if (value == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(value.size()).append(", [\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Object element : value) {
            inner.displayObject(null, element);
        }
        prefix(null);
        sb.append("]\n");
        return this;
    }

    public JceDisplayer displayMap(String name, Map<?, ?> value) {
        prefix(name);
        if (value == null) {
            sb.append("null\n");
            return this;
        }
        sb.append(value.size()).append(", {\n");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            inner.displayObject(String.valueOf(entry.getKey()), entry.getValue());
        }
        prefix(null);
        sb.append("}\n");
        return this;
    }

    public JceDisplayer displayStruct(String name, WupStruct value) {
        prefix(name);
        if (value == null) {
            sb.append("null\n");
            return this;
        }
        sb.append("{\n");
        value.display(sb, level + 1);
        prefix(null);
        sb.append("}\n");
        return this;
    }

    private void displayObject(String name, Object value) {
        if (value instanceof WupStruct) {
            displayStruct(name, (WupStruct) value);
        } else if (value instanceof byte[]) {
            displayBytes(name, (byte[]) value);
        } else if (value instanceof Collection) {
            displayList((Collection<?>) value, name);
        } else if (value instanceof Map) {
            displayMap(name, (Map<?, ?>) value);
        } else {
            prefix(name);
            sb.append(value).append('\n');
        }
    }
}
