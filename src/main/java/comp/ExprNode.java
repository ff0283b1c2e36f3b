package comp;

/**
* An expression: its code leaves its value in the temporary for its nesting depth, $t0, $t1, ...
**/

public abstract class ExprNode extends Node {
    public abstract void gen(int depth);
}
