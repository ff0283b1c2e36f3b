package util;

/**
* Messages shared by the tools.
**/

public class Msg {
    /**
    * Print the message to stderr and end the program with status 1.
    **/
    public static void fatal(String msg) {
        System.err.println(msg);
        System.exit(1);
    }
}
