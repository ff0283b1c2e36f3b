package util;

/**
* The toolchain's version, as in pom.xml.
**/

public class Version {
    public static String getFullVersion() {
        return "1.0.0";
    }
}
