package comp;

/**
* An integer constant.
**/

public class ValNode extends ExprNode {
    Integer value;

    public ValNode(Integer value) {
        this.value = value;
    }

    /**
    * Below 32768 one ori; else lui then ori, so that the addi that -O makes of an ori, which
    * sign-extends, keeps the value.
    **/
    public void gen(int depth) {
        int k = value.intValue();
        if (k >= 0 && k < 32768) {
            emit("ori " + tmp(depth) + ", $zero, " + k);
        } else {
            emit("lui " + tmp(depth) + ", " + (k >>> 16));
            emit("ori " + tmp(depth) + ", " + tmp(depth) + ", " + (k & 0xffff));
        }
    }
}
