package comp;

/**
* A name: a local or parameter is addressed from $fp, a global by its label. An array's name, and
* a string global's, give its address; any other name its value.
**/

public class IdNode extends ExprNode {
    String name;

    public IdNode(String name) {
        this.name = name;
    }

    public void gen(int depth) {
        VarDecl vd = lookup(name);
        boolean local = locals.containsKey(name);
        if (vd != null && vd.isAddress(name))
            emit(local ? "addi " + tmp(depth) + ", $fp, " + offsets.get(name)
                 : "ori " + tmp(depth) + ", $zero, " + name);
        else
            emit("lw " + tmp(depth) + ", " + where());
    }

    /**
    * The operand that loads or stores the name's own word.
    **/
    String where() {
        return locals.containsKey(name) ? offsets.get(name) + "($fp)" : name;
    }
}
