package comp;

import java.util.Iterator;

/**
* A whole source file: its globals and its function definitions.
**/

public class Module extends Node {
    public BlockNode globals = new BlockNode();
    public BlockNode funcDefs = new BlockNode();

    public Module() {
    }

    /**
    * The module's assembly: globals, the string table, __start where main is defined, functions.
    **/
    public String genAsm() {
        out = new StringBuffer();
        for (Iterator it = globals.nodes.iterator(); it.hasNext();) {
            ((VarDecl) it.next()).genGlobal();
        }
        genStrings();
        for (Iterator it = funcDefs.nodes.iterator(); it.hasNext();) {
            if (((FuncDefNode) it.next()).name.equals("main")) {
                String halt = getLabel();
                out.append("__start:\tjal main\n");
                emitLabel(halt);
                emit("j " + halt);
            }
        }
        funcDefs.gen();
        return out.toString();
    }
}
