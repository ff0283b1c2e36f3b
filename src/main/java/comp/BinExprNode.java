/*
 * Emits code for one binary operation: the left operand goes into the temporary for depth, the
 * right into the next, and the result replaces the left, so an enclosing expression finds it at
 * depth.
 */
package comp;

/**
* A binary operation; its code says which (see the PLUS rule in CUP$parser$actions).
**/

public class BinExprNode extends ExprNode {
    String op;
    int code;
    ExprNode left;
    ExprNode right;

    public BinExprNode(String op, int code, ExprNode left, ExprNode right) {
        this.op = op;
        this.code = code;
        this.left = left;
        this.right = right;
    }

    public void gen(int depth) {
        left.gen(depth);
        right.gen(depth + 1);
        String a = tmp(depth), b = tmp(depth + 1);
        String abb = a + ", " + a + ", " + b;
        switch (code) {
        case 0: emit("add " + abb); break;
        case 1: emit("sub " + abb); break;
        // After div, hi holds the remainder and lo the quotient (case 4); mult keeps only lo, the
        // low word.
        case 2: emit("div " + a + ", " + b); emit("mfhi " + a); break;
        case 3: emit("mult " + a + ", " + b); emit("mflo " + a); break;
        case 4: emit("div " + a + ", " + b); emit("mflo " + a); break;
        // xor is 0 exactly when the operands are equal, and sltiu with 1 maps 0 to 1 and anything
        // else to 0; case 6 gives the opposite.
        case 5: emit("xor " + abb); emit("sltiu " + a + ", " + a + ", 1"); break;
        case 6: emit("xor " + abb); emit("sltu " + a + ", $zero, " + a); break;
        case 7: emit("slt " + abb); break;
        case 8: emit("slt " + a + ", " + b + ", " + a); break;
        // Swapping slt's operands tests a > b, and xori with 1 negates it, so case 9 yields a <= b
        // and case 10 yields a >= b.
        case 9: emit("slt " + a + ", " + b + ", " + a); emit("xori " + a + ", " + a + ", 1"); break;
        case 10: emit("slt " + abb); emit("xori " + a + ", " + a + ", 1"); break;
        case 11: emit("sllv " + abb); break;
        case 13: emit("srav " + abb); break;
        case 14: emit("and " + abb); break;
        case 15: emit("or " + abb); break;
        case 16: emit("xor " + abb); break;
        }
    }
}
