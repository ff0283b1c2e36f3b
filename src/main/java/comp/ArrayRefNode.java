package comp;

/**
* An element a[i]: the base (an array's address, or a pointer's value) plus i times the element
* size; a byte where the element type is char, else a word.
**/

public class ArrayRefNode extends ExprNode {
    IdNode id;
    ExprNode index;

    public ArrayRefNode(IdNode id, ExprNode index) {
        this.id = id;
        this.index = index;
    }

    boolean isByte() {
        VarDecl vd = lookup(id.name);
        return vd != null && vd.elementSize() == 1;
    }

    /**
    * Leaves the element's address in the temporary for depth.
    **/
    void genAddress(int depth) {
        id.gen(depth);
        index.gen(depth + 1);
        if (!isByte()) {
            emit("ori " + tmp(depth + 2) + ", $zero, 2");
            emit("sllv " + tmp(depth + 1) + ", " + tmp(depth + 1) + ", " + tmp(depth + 2));
        }
        emit("add " + tmp(depth) + ", " + tmp(depth) + ", " + tmp(depth + 1));
    }

    public void gen(int depth) {
        genAddress(depth);
        emit((isByte() ? "lb " : "lw ") + tmp(depth) + ", 0(" + tmp(depth) + ")");
    }
}
