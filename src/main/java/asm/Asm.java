/*
 * Command-line entry for the assembler. It reads the options, then scans and parses the source
 * file named by the last argument. It can print the parsed program, and it writes the object
 * module beside the source. The flags live in static fields that parseArgs sets before main reads
 * them.
 */
package asm;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import util.Msg;
import util.Version;

/**
* Simple assembler: turns an assembly source file into an object module.
**/

public class Asm {
    static String inFileName = null;
    static String outFileName = "out.o";
    static boolean bare = false; // Don't put size info at top of .o file
    static boolean verbose = false;
    static boolean opt = false;

    public static void parseArgs(String args[]) {
        if (args.length == 0) 
            Msg.fatal("Assembler: No input file.");
        if (args[0].equals("--version")) {
            System.err.println("Version: " + Version.getFullVersion());
            System.exit(0);
        }
        // Every argument but the last is a flag and the last is always the input file, so a flag
        // given last would be taken as the file name.
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("--bare"))
                bare = true;
            else if (args[i].equals("--verbose"))
                verbose = true;
            else if (args[i].equals("-O"))
                opt = true;
            else
                Msg.fatal("Unknown argument: " + args[i]);
        }
        inFileName = args[args.length - 1];
        // Only the last character is replaced with o, so prog.s becomes prog.o.
        outFileName = inFileName.substring(0, inFileName.length() - 1) + "o";
    }

    public static void main(String args[]) throws Exception {
        parseArgs(args);
        FileInputStream inStream = null;
        try {
            inStream = new FileInputStream(inFileName);
        } catch (FileNotFoundException ex) {
            Msg.fatal("Asm: File not found: " + inFileName);
        }
        Yylex scanner = new Yylex(inStream);
        parser asmParser = new parser(scanner);
        asmParser.setLexer(scanner);
        asmParser.parse();
        if (verbose) {
            asmParser.asmFile.print();
        }
        DataOutputStream outStream = new DataOutputStream
            (new FileOutputStream(outFileName));
        asmParser.asmFile.asm(outStream, bare, opt);
        outStream.close();
    }
}
