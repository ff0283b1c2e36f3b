package util;

/**
* Small helpers shared by the tools.
**/

public class Util {
    /**
    * Eight hex digits, zero-padded: 26 gives 0000001a.
    **/
    public static String paddedHexString(int i) {
        String s = Integer.toHexString(i);
        while (s.length() < 8)
            s = "0" + s;
        return s;
    }
}
