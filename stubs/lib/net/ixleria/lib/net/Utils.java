// Stand-in for the net.ixleria.lib.net network library: its text helper.
package net.ixleria.lib.net;

public class Utils {

    public static class TextUtil {

        public static boolean isEmpty(CharSequence s) {
            return s == null || s.length() == 0;
        }
    }
}
