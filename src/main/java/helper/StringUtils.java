package helper;

import android.text.TextUtils;

import com.tencent.halley.IUserPrivacy;

import java.util.regex.Pattern;

/**
 * Host text checks of the download SDK's address parsing.
 */
public final class StringUtils {

    /** One DNS label: letters, digits and inner hyphens, at most 63 characters. */
    private static final Pattern LABEL = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");

    /** The host app's privacy hook (QDDownloaderConfig.Builder.setUserPrivacy); null until set. */
    public static volatile IUserPrivacy userPrivacy;

    private StringUtils() {
    }

    /**
     * True for a host name or dotted IPv4 address: dot-separated labels, 253 characters at most
     * (for example "dl.example.com" or "10.0.0.1"; not "", "a..b" or "-a.com").
     */
    public static boolean isValidHost(String host) {
        if (TextUtils.isEmpty(host) || host.length() > 253) {
            return false;
        }
        for (String label : host.split("\\.", -1)) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for an IPv6 address literal without brackets, e.g. "::1" or "2001:db8::8a2e:370:7334"
     * (an IPv4 tail such as "::ffff:10.0.0.1" is allowed).
     */
    public static boolean isIpv6Address(String text) {
        if (TextUtils.isEmpty(text) || text.indexOf(':') < 0) {
            return false;
        }
        String rest = text;
        int groupsLeft = 8;
        int lastColon = text.lastIndexOf(':');
        String tail = text.substring(lastColon + 1);
        if (tail.indexOf('.') >= 0) {
            // An IPv4 tail counts as two groups.
            String[] parts = tail.split("\\.", -1);
            if (parts.length != 4) {
                return false;
            }
            for (String part : parts) {
                if (part.isEmpty() || part.length() > 3 || !TextUtils.isDigitsOnly(part) || Integer.parseInt(part) > 255) {
                    return false;
                }
            }
            rest = text.substring(0, lastColon + 1) + "0";
            groupsLeft = 7;
        }
        int doubleColon = rest.indexOf("::");
        if (doubleColon >= 0 && rest.indexOf("::", doubleColon + 1) >= 0) {
            return false;
        }
        String[] groups = rest.split(":", -1);
        int count = 0;
        for (int i = 0; i < groups.length; i++) {
            String group = groups[i];
            if (group.isEmpty()) {
                // Empty groups are allowed only as part of the one "::".
                if (doubleColon < 0) {
                    return false;
                }
                continue;
            }
            if (group.length() > 4 || !group.matches("[0-9A-Fa-f]+")) {
                return false;
            }
            count++;
        }
        return doubleColon >= 0 ? count < groupsLeft : count == groupsLeft;
    }
}
