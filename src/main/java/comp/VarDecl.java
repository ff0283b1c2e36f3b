package comp;

import java.util.ArrayList;

/**
* A declaration of one or more names of one type: a global, a local or a parameter.
**/

public class VarDecl extends Node {
    public ArrayList names = new ArrayList();
    public boolean isExtern = false;
    String type;
    int size = 0;          // Elements of an array; 0 for a scalar
    ExprNode init;         // Initializer of the last name

    public VarDecl(String id) {
        names.add(id);
    }

    public VarDecl(String type, String id) {
        this(id);
        this.type = type;
    }

    public VarDecl(String type, String id, int size) {
        this(type, id);
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void add(String id) {
        names.add(id);
    }

    public void initWith(ExprNode init) {
        this.init = init;
    }

    /**
    * Bytes of one element reached by indexing: the declared type less its *.
    **/
    int elementSize() {
        return type.replace("*", "").equals("char") ? 1 : 4;
    }

    /**
    * The name an initializer belongs to.
    **/
    String lastName() {
        return (String) names.get(names.size() - 1);
    }

    /**
    * Whether the name denotes an address (an array, or a global that is a string) rather than a
    * value in memory.
    **/
    boolean isAddress(String name) {
        return size > 0 || (globals.get(name) == this && strings.containsKey(name));
    }

    /**
    * Data for a global; an extern emits nothing, and a string global is in the string table.
    **/
    void genGlobal() {
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.get(i);
            globals.put(name, this);
            if (isExtern || strings.containsKey(name))
                continue;
            if (size > 0)
                out.append(name + ":\t.space " + (size * elementSize()) + "\n");
            else
                out.append(name + ":\t.word " + (name.equals(lastName()) && init != null
                                                   ? ((ValNode) init).value : Integer.valueOf(0)) + "\n");
        }
    }

    /**
    * A local declaration reserves a slot for each name (words enough for an array) and stores
    * its initializer into the last name.
    **/
    public void gen() {
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.get(i);
            frameSize += size > 0 ? (size * elementSize() + 3) / 4 * 4 : 4;
            locals.put(name, this);
            offsets.put(name, Integer.valueOf(-frameSize));
        }
        if (init != null) {
            init.gen(0);
            emit("sw $t0, " + offsets.get(lastName()) + "($fp)");
        }
    }
}
