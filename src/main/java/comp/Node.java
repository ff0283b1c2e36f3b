package comp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import util.Msg;

/**
* A node of the syntax tree. Code generation writes assembly into one shared buffer; a statement
* writes its code with gen().
**/

public abstract class Node {
    static Map strings = new LinkedHashMap(); // label -> string text, as written
    static int labelCount = 0;

    static StringBuffer out = new StringBuffer();
    static Map globals = new HashMap(); // name -> VarDecl
    static Map locals = new HashMap();  // name -> VarDecl, in the current function
    static Map offsets = new HashMap(); // local name -> offset from $fp
    static int frameSize = 0;           // bytes of locals in the current function

    public static void addString(String label, String text) {
        strings.put(label, text);
    }

    /**
    * A fresh label each call.
    **/
    public static String getLabel() {
        return "L" + (++labelCount);
    }

    static void emit(String ins) {
        out.append("\t" + ins + "\n");
    }

    /**
    * A label the compiler makes stands on a nop of its own.
    **/
    static void emitLabel(String label) {
        out.append(label + ":\tnop\n");
    }

    static String tmp(int depth) {
        if (depth > 9)
            Msg.fatal("Scc: expression too deep");
        return "$t" + depth;
    }

    /**
    * The declaration that a name stands for: a local or parameter, else a global, else null.
    **/
    static VarDecl lookup(String name) {
        VarDecl vd = (VarDecl) locals.get(name);
        return vd != null ? vd : (VarDecl) globals.get(name);
    }

    /**
    * Writes the string table, each entry once.
    **/
    static void genStrings() {
        for (Iterator it = strings.keySet().iterator(); it.hasNext();) {
            String label = (String) it.next();
            out.append(label + ":\t.asciiz \"" + strings.get(label) + "\"\n");
        }
    }

    public void gen() {
    }
}
