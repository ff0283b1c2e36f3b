package comp;

/**
* A string literal: its value is the address of its entry in the string table.
**/

public class StringValNode extends ExprNode {
    String label;
    String text;

    public StringValNode(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public void gen(int depth) {
        emit("ori " + tmp(depth) + ", $zero, " + label);
    }
}
