package comp;

/**
* An assignment to a name or to an element.
**/

public class AssignNode extends Node {
    ExprNode target;  // An IdNode or an ArrayRefNode
    ExprNode expr;

    public AssignNode(ExprNode target, ExprNode expr) {
        this.target = target;
        this.expr = expr;
    }

    public void gen() {
        if (target instanceof ArrayRefNode) {
            ArrayRefNode ref = (ArrayRefNode) target;
            ref.genAddress(0);
            expr.gen(1);
            emit((ref.isByte() ? "sb" : "sw") + " $t1, 0($t0)");
        } else {
            expr.gen(0);
            emit("sw $t0, " + ((IdNode) target).where());
        }
    }
}
