/*
 * Links object modules into one executable. main reads each named module, and add places them one
 * after another in text and data and records which module defines each symbol. patch rewrites
 * every reference through its defining module, findEntry computes the entry address, and dumpExe
 * writes the image and a symbol listing. The calls must run in this order, since patching and the
 * entry point depend on the offsets that add assigns.
 */
package asm;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import util.Msg;
import util.Version;

/**
* A simple linker that takes multiple assembled code modules
* and produces a single load module.  
**/

public class Linker {
    private static boolean verbose = false;
    private static boolean bare = false;
    private static String entry = "__start:";
    private static ArrayList moduleNames = new ArrayList(); // strings
    /**
     * Text address where the first module starts; main copies it into textSize before any add, so
     * every module's text offset is shifted by it.
     */
    private static int location = 0;

    List modules = new ArrayList();
    Map symTable = new HashMap(); // symbol -> defining Module
    // Data segment size in total
    int dataSize = 0;
    int textSize = 0;
    int entryPoint = 0;

    /**
    * Add an individual module.
    **/
    public void add(Module module) {
        module.textOffset = textSize; 
        module.dataOffset = dataSize; 
        textSize += module.textSize; 
        dataSize += module.dataSize;
        modules.add(module);

        // Add symbols to symTable
        for (Iterator it = module.symTable.keySet().iterator();
            it.hasNext();) {
            // A symbol defined in several modules maps to the last one added, since put
            // overwrites.
            symTable.put(it.next(), module); 
        }   
    }

    /**
    * Patch the code of each of the modules such that symbol
    * references map to correct addresses.  
    **/

    public void patch() {
        for (Iterator it = modules.iterator(); it.hasNext();) {
            Module module = (Module) it.next();  
            for (Iterator it2 = module.refTable.keySet().iterator(); it2.hasNext();) {
                String symbol = (String) it2.next();
                // Module.patch resolves symbols that the referencing module defines itself, so
                // this global lookup decides the target only for outside symbols.
                Module symModule = (Module) symTable.get(symbol); // Find where symbol is
                if (symModule == null) {
		      Msg.fatal("Linker: Undefined symbol: " + symbol);
                }
                    List positions = module.getReferences(symbol);
                    for (int j = 0; j < positions.size(); j++) {
                        module.patch(((Integer)positions.get(j)).intValue(), 
				     symbol, symModule);
                    }
            }
        }
    }

    public void print(boolean verbose) {
        for (Iterator it = modules.iterator(); it.hasNext();) {
            Module module = (Module) it.next();
            module.print(System.out, verbose);
        }
    }

    /**
    * Set the entry point address from the given label.
    **/
    public void findEntry(String entry) {
	Module module = (Module) symTable.get(entry);
	if (module == null) {
	    Msg.fatal("Linker: entry point undefined: " + entry);
	} else {
	    // Entry is textOffset plus the symbol's byte offset within its module; with --at 4096 and
	    // the entry at byte 8 of the first module this gives 0x1008.
	    entryPoint = module.textOffset + module.getOffset(entry);
	    System.out.println("Setting entry to : 0x" + 
			       Integer.toHexString(entryPoint));
	}
    }

    /**
    * Dump the exe.
    **/

    public void dumpExe(DataOutputStream dos, boolean bare) 
	throws IOException {
        // The header is five ints. textSize already includes the --at location, so when location
        // is nonzero it is the end address of text rather than its length.
        if (!bare) {
            dos.writeInt(textSize);
            dos.writeInt(dataSize);
            dos.writeInt(4 * 1024);
            dos.writeInt(4 * 1024);
            dos.writeInt(entryPoint); // Entry point
        }
        for (Iterator it = modules.iterator(); it.hasNext();) {
            Module module = (Module) it.next();
            dos.write(module.text);
        }
        if (!bare) {
            for (Iterator it = modules.iterator(); it.hasNext();) {
                Module module = (Module) it.next();
                dos.write(module.data);
            }
        }
        dos.flush();
        dos.close();
	// The symbol listing always goes to a.sym in the working directory and lists, per module, the
	// branch and jump targets recorded during patching.
	PrintWriter pw = new PrintWriter(new FileWriter("a.sym"));
	for (Iterator it = modules.iterator(); it.hasNext();) {
	    Module module = (Module) it.next();
	    pw.println(module);
	    module.printSyms(pw);
	}
	pw.close();
    }

    private final static void parseArgs(String args[]) {
	moduleNames.clear();
        for (int i = 0; i < args.length; i++) {
	    if (args[i].equals("--version")) {
		System.err.println("Version: " + Version.getFullVersion());
		System.exit(0);
	    }
            if (args[i].equals("--bare"))
                Linker.bare = Module.bare = true;	
            else if (args[i].equals("--verbose"))
                Linker.verbose = true;
	    else if (args[i].equals("--entry")) {
		i++;
		if (i == args.length) {
		    Msg.fatal("Linker: Not enough args.");
		}
		// A colon is appended because symbol table labels keep their trailing colon, so --entry
		// main looks up main:.
		entry = args[i] + ":";
	    } else if (args[i].equals("--at")) {
		i++;
		if (i == args.length) {
		    Msg.fatal("Linker: Not enough args.");
		}
		// Parsed as decimal; a non-numeric value throws NumberFormatException instead of reporting
		// through Msg.
		location = Integer.parseInt(args[i]);
	    }
	    else   // Should be some module name
		moduleNames.add(args[i]);
	}
	if (moduleNames.size() == 0) {
	    Msg.fatal("Linker: No input files.");
	}
    }

    public static void main(String args[]) throws Exception {
        parseArgs(args);

        Linker linker = new Linker();
	linker.textSize = location;
        for (int i = 0; i < moduleNames.size(); i++) {
            String name = (String) moduleNames.get(i);
            Module module = null;
            try {
                module = new Module(name);
            } catch (IOException ex) {
                Msg.fatal("Linker: Cannot open/read file: " + name);
            }
            System.out.println("Linker: " + module);
            linker.add(module);
        }
        linker.patch();
	linker.findEntry(entry);
        if (verbose)
            linker.print(true);
        DataOutputStream dos = new DataOutputStream
	    (new FileOutputStream("a.out"));
        linker.dumpExe(dos, bare);
    }
}
