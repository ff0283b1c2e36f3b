/*
 * Emits a conditional: the condition into $t0, then a branch to the else label when it is 0, the
 * then block, and a jump over the else block.
 */
package comp;

/**
* if (cond) then else; 0 is false.
**/

public class IfNode extends Node {
    ExprNode cond;
    BlockNode thenBlock;
    BlockNode elseBlock;

    public IfNode(ExprNode cond, BlockNode thenBlock, BlockNode elseBlock) {
        this.cond = cond;
        this.thenBlock = thenBlock;
        this.elseBlock = elseBlock;
    }

    public void gen() {
        String elseLabel = getLabel();
        String endLabel = getLabel();
        cond.gen(0);
        emit("beq $t0, $zero, " + elseLabel);
        thenBlock.gen();
        // Without this jump, the then block would run on into the else block.
        emit("j " + endLabel);
        emitLabel(elseLabel);
        elseBlock.gen();
        emitLabel(endLabel);
    }
}
