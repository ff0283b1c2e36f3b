package comp;

import java.util.ArrayList;

/**
* A function's parameters, in order.
**/

public class ParmList {
    ArrayList list = new ArrayList();

    public void add(VarDecl parm) {
        list.add(parm);
    }
}
