/*
 * Emits a loop: the condition is tested at the top label on every pass, leaving for the end label
 * when $t0 is 0, and the body jumps back.
 */
package comp;

/**
* while (cond) body; 0 is false.
**/

public class WhileNode extends Node {
    ExprNode cond;
    BlockNode body;

    public WhileNode(ExprNode cond, BlockNode body) {
        this.cond = cond;
        this.body = body;
    }

    public void gen() {
        String topLabel = getLabel();
        String endLabel = getLabel();
        emitLabel(topLabel);
        cond.gen(0);
        emit("beq $t0, $zero, " + endLabel);
        body.gen();
        emit("j " + topLabel);
        emitLabel(endLabel);
    }
}
