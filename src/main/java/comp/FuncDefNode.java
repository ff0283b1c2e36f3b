package comp;

/**
* A function definition. Its frame: the arguments above the saved $ra (4($fp)) and $fp (0($fp)),
* the locals below $fp; parameters and locals make one scope.
**/

public class FuncDefNode extends Node {
    String name;
    ParmList parms;
    BlockNode body;

    public FuncDefNode(String name, ParmList parms, BlockNode body) {
        this.name = name;
        this.parms = parms;
        this.body = body;
    }

    /**
    * Restores $sp, $fp and $ra and returns.
    **/
    static void genReturn() {
        emit("or $sp, $fp, $zero");
        emit("lw $fp, 0($sp)");
        emit("lw $ra, 4($sp)");
        emit("addi $sp, $sp, 8");
        emit("jr $ra");
    }

    public void gen() {
        locals.clear();
        offsets.clear();
        frameSize = 0;
        int n = parms.list.size();
        for (int i = 0; i < n; i++) {
            // The last argument pushed lies next to the saved registers.
            String parm = (String) ((VarDecl) parms.list.get(i)).names.get(0);
            locals.put(parm, parms.list.get(i));
            offsets.put(parm, Integer.valueOf(8 + 4 * (n - 1 - i)));
        }
        // The body comes first, so that its declarations give the frame's size.
        StringBuffer outer = out;
        out = new StringBuffer();
        body.gen();
        genReturn();
        String code = out.toString();
        out = outer;
        out.append(name + ":\taddi $sp, $sp, -8\n");
        emit("sw $ra, 4($sp)");
        emit("sw $fp, 0($sp)");
        emit("or $fp, $sp, $zero");
        if (frameSize > 0)
            emit("addi $sp, $sp, -" + frameSize);
        out.append(code);
    }
}
