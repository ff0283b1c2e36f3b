package comp;

/**
* return expr: the value in $v0, then the function's return.
**/

public class ReturnNode extends Node {
    ExprNode expr;

    public ReturnNode(ExprNode expr) {
        this.expr = expr;
    }

    public void gen() {
        expr.gen(0);
        emit("or $v0, $t0, $zero");
        FuncDefNode.genReturn();
    }
}
