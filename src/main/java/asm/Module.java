package asm;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import util.Msg;
import util.Util;

public
class Module {
    public static boolean bare = false;
    int symTabSize;
    int refTabSize;
    int dataSize; // Data segment (individual module size)
    int textSize; // Text 
    Map refTable; // label -> List of byte offsets (int) 
                // that need to be updated.
    Map symTable; // Symbol table: label -> List of byte offsets
    Set targets = new HashSet();  // labels in this module used as
                                  // branch or jump targets.
    // Also used to print symbols for this module.
    /**
    * Module segments.
    **/
    byte data[];
    byte text[];

    // computed by linker
    int textOffset; // Addr offset in text segment 
                    // (before relocation) of this module 
    int dataOffset; // Offset in data segment of this module.
    String fileName = "?.o"; // For debugging
    
    public String toString() { return fileName; }

    private
    final void add(Map m, String key, Integer val) {
	List lst = (List) m.get(key);
	if (lst == null) {
	    lst = new ArrayList();
	}
	lst.add(val);
	m.put(key, lst);
    }

    public ArrayList getReferences(String symbol) {
        return (ArrayList) refTable.get(symbol);
    }

    /**
    * Patch the code at address offset such that symbol points to
    * symModule.
    **/

    public void patch(int offset, String symbol, Module symModule) {
        // A definition in this module takes precedence over the linker's global choice.
        if (symTable.containsKey(symbol)) 
            symModule = this;  // Symbol from this module.
        // The high byte of the big-endian word holds the 6-bit opcode in its top bits.
        int opcode = (text[offset] >> 2) & 63;
        int symOffset = symModule.getOffset(symbol);
        if (opcode == 4 || opcode == 5 || opcode == 6 || opcode == 7) { // beq bne blez  bgtz
            symModule.targets.add(symbol); // Lets us print symbol later
            // Branch offset in words from the following instruction: target 40 and branch at 20
            // give (40-20)/4 - 1 = 4.
            symOffset = (symOffset - offset)/4 - 1;
        } else if (opcode == 2 || opcode == 3) {                     // j jal
            symModule.targets.add(symbol);
            // Jumps take an absolute word address: textOffset 256 plus offset 16 gives 272/4 = 68.
            symOffset += symModule.textOffset;
            symOffset /= 4;
        } else if (opcode == 35 || opcode == 43) {             // lw sw
	    // In bare mode loads and stores are relocated against the text segment.
	    if (bare) {
		symOffset += symModule.textOffset;
	    } else
		symOffset += symModule.dataOffset;
        } else if (opcode == 13 || opcode == 8) {              // immediate operands
            symOffset += symModule.dataOffset;
        } else {
            Msg.fatal("Linker doesn't patch op: " + opcode);
        }
        // Only the low 16 bits are stored, in bytes 2 and 3; higher bits are dropped.
        text[offset + 3] = (byte) symOffset; // last byte
        text[offset + 2] = (byte) (symOffset >>> 8);               
    }

    public int getOffset(String symbol) { // offset int bytes (not words)
        ArrayList positions = (ArrayList) symTable.get(symbol);
        // Uses the first recorded offset when a label was listed more than once.
        return ((Integer)positions.get(0)).intValue();
    }

    private
    final Map parseTable(String tableString) {
        StringTokenizer st = new StringTokenizer(tableString);
	String label = null;
        Map map = new HashMap();
        while (st.hasMoreTokens()) {
	    String item = st.nextToken();
	    // Labels keep their trailing colon; numbers before any label are filed under a null key.
	    if (item.endsWith(":")) {
		label = item;
	    } else {
		add(map, label, new Integer(item));
	    }
        }
        return map;
    }

    /**
     * Same layout AsmFile.asm writes: four size ints, then symbol table, reference table, data and
     * text.
     */
    public void read(DataInputStream dis) throws IOException {
        this.symTabSize = dis.readInt();
        this.refTabSize = dis.readInt();
        this.dataSize = dis.readInt();
	this.textSize = dis.readInt();
	// Read symTabSize bytes
	byte b[] = new byte[symTabSize];
	dis.readFully(b);
	symTable = parseTable(new String (b));
	
	// Read refTabSize bytes
        b = new byte[refTabSize];
	dis.readFully(b);
        refTable = parseTable(new String(b));
	
	b = new byte[dataSize];
	dis.readFully(b);
	data = b;

	text = new byte [textSize];
	dis.readFully(text);
    }

    public void read(String filename) 
	throws java.io.IOException {
	this.fileName = filename;
	DataInputStream in = new DataInputStream(new FileInputStream(filename));
	try {
	    read(in);
	} finally {
	    in.close();
	}
    }

    public void printSyms(PrintWriter writer) {
	for (Iterator it = targets.iterator(); it.hasNext();) {
	    String label = (String) it.next();
	    // Printed as an absolute text address.
	    int offset = getOffset(label);
	    writer.println("  " + label + " 0x" + 
			   Integer.toHexString(offset + textOffset));
	}
    }
    public void print(PrintStream writer, boolean decode) {
        writer.println(fileName);
        writer.println("  SymTabSize: " + symTabSize);
        writer.println("   " + symTable);
        writer.println("  RefTabSize: " + refTabSize);
        writer.println("   " + refTable);
        writer.println("  DataSize: " + dataSize);
        writer.println("  TextSize: " + textSize);
        if (decode) {
            // Print TEXT segment
           DataInputStream dis = new DataInputStream(new ByteArrayInputStream(text)); 
            try {
                int offset = 0;
                // Ends when readInt throws at the end of the text; the exception is swallowed.
                while (true) {
                    int i = dis.readInt();
                    writer.println("  " + Util.paddedHexString(offset) + ' ' +
				   "0x" + Util.paddedHexString(i) + ": " +
				   AsmIns.decodeIns(i));
                    offset += 4;
                }
            } catch (Exception ex) { }
        }
    }

    public static void main(String args[]) throws Exception {
        Module module = new Module(args[0]);
        module.print(System.out, true);
    }

    public Module(String filename) throws IOException {    
	read(filename);
    }

}
