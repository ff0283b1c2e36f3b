package comp;

import java.util.Iterator;

/**
* A call, as a statement or an expression. The temporaries in use are saved on the stack; the
* arguments are pushed left to right and popped after the jal; the result comes in $v0.
**/

public class CallNode extends ExprNode {
    String name;
    ArgList args;

    public CallNode(String name, ArgList args) {
        this.name = name;
        this.args = args;
    }

    static void push(String reg) {
        emit("addi $sp, $sp, -4");
        emit("sw " + reg + ", 0($sp)");
    }

    public void gen(int depth) {
        for (int i = 0; i < depth; i++)
            push(tmp(i));
        for (Iterator it = args.list.iterator(); it.hasNext();) {
            ((ExprNode) it.next()).gen(0);
            push("$t0");
        }
        emit("jal " + name);
        if (args.list.size() > 0)
            emit("addi $sp, $sp, " + 4 * args.list.size());
        for (int i = depth - 1; i >= 0; i--) {
            emit("lw " + tmp(i) + ", 0($sp)");
            emit("addi $sp, $sp, 4");
        }
        emit("or " + tmp(depth) + ", $v0, $zero");
    }

    public void gen() {
        gen(0);
    }
}
