/*
 * Compiles one source file to assembly. parseArgs takes the last argument as the input and derives
 * the output name from it; main then lexes and parses the file into a Module and writes its genAsm
 * text.
 */
package comp;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;

import util.Msg;
import util.Version;

/**
* The compiler: turns a source file of the C subset into an assembly source file.
**/

public class Scc {
    static String inFileName = null;
    static String outFileName = "out.s";

    public static void parseArgs(String args[]) {
        if (args.length == 0)
            Msg.fatal("Scc: No input file.");
        // --version counts only as the first argument; it prints and exits with status 0 before
        // any file is named.
        if (args[0].equals("--version")) {
            System.err.println("Version: " + Version.getFullVersion());
            System.exit(0);
        }
        // Any argument before the last ends the run with status 1.
        for (int i = 0; i < args.length - 1; i++)
            Msg.fatal("Unknown argument: " + args[i]);
        inFileName = args[args.length - 1];
        // prog.c becomes prog.s, as Asm makes prog.o of prog.s.
        outFileName = inFileName.substring(0, inFileName.length() - 1) + "s";
    }

    public static void main(String args[]) throws Exception {
        parseArgs(args);
        FileReader in = null;
        try {
            in = new FileReader(inFileName);
        } catch (FileNotFoundException ex) {
            // Msg.fatal exits, so the reader is set once the lexer is built.
            Msg.fatal("Scc: File not found: " + inFileName);
        }
        Yylex lexer = new Yylex(in);
        parser sccParser = new parser(lexer);
        sccParser.lexer = lexer;
        Module module = (Module) sccParser.parse().value;
        FileWriter out = new FileWriter(outFileName);
        out.write(module.genAsm());
        out.close();
    }
}
